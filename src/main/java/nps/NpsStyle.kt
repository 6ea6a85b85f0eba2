package nps

import com.talsano.surveys.entities.survey.theme.ColorScheme
import survey.base.BaseSurveyFragment

abstract class NpsStyle<T : ColorScheme?> : BaseSurveyFragment<T>()

abstract class NpsScaleStyle<T : ColorScheme?> : BaseSurveyFragment<T>()
