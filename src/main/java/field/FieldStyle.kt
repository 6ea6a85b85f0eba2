/*
 * Base of field designs; adds nothing to BaseSurveyFragment.
 */
package field

import com.talsano.surveys.entities.survey.theme.ColorScheme
import survey.base.BaseSurveyFragment

abstract class FieldStyle<T : ColorScheme?> : BaseSurveyFragment<T>()
