package microquestion

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import question.QuestionStyle
import question.QuestionStyleBase

// The micro theme has no screen of its own for this kind: the design shows nothing and sends no answer.
class RatingQuestionStyle : QuestionStyle<MicroColorScheme>() {
    override fun applyColorScheme(colorScheme: MicroColorScheme) {}
}

class ChoiceDesignFactory : QuestionStyleBase<MicroColorScheme>() {
    override fun applyColorScheme(colorScheme: MicroColorScheme) {}

    object Factory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint) = ChoiceDesignFactory()
    }
}
