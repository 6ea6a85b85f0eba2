package question

import com.talsano.surveys.entities.survey.theme.ColorScheme
import survey.base.BaseSurveyFragment

abstract class QuestionStyle<T : ColorScheme?> : BaseSurveyFragment<T>()

abstract class QuestionStyleBase<T : ColorScheme?> : BaseSurveyFragment<T>()
