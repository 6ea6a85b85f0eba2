package scale

import com.talsano.surveys.entities.survey.theme.ColorScheme
import survey.base.BaseSurveyFragment

abstract class ScaleStyle<T : ColorScheme?> : BaseSurveyFragment<T>()
