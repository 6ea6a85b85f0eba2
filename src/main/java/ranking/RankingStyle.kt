package ranking

import com.talsano.surveys.entities.survey.theme.ColorScheme
import survey.base.BaseSurveyFragment

abstract class RankingStyle<T : ColorScheme?> : BaseSurveyFragment<T>()

abstract class SliderStyle<T : ColorScheme?> : BaseSurveyFragment<T>()
