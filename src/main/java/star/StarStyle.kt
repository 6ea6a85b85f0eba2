package star

import com.talsano.surveys.entities.survey.theme.ColorScheme
import survey.base.BaseSurveyFragment

abstract class StarStyle<T : ColorScheme?> : BaseSurveyFragment<T>()

abstract class TextStyle<T : ColorScheme?> : BaseSurveyFragment<T>()
