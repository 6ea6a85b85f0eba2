/*
 * Base of form designs; adds nothing to BaseSurveyFragment.
 */
package form

import com.talsano.surveys.entities.survey.theme.ColorScheme
import survey.base.BaseSurveyFragment

abstract class FormStyle<T : ColorScheme?> : BaseSurveyFragment<T>()
