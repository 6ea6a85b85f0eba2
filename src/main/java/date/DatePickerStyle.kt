/*
 * Base of date picker designs; adds nothing to BaseSurveyFragment.
 */
package date

import com.talsano.surveys.entities.survey.theme.ColorScheme
import survey.base.BaseSurveyFragment

abstract class DatePickerStyle<T : ColorScheme?> : BaseSurveyFragment<T>()
