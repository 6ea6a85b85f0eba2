package microstar

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import star.StarStyle

// The micro theme has no screen of its own for this kind: the design shows nothing and sends no answer.
class StarDesignFactory : StarStyle<MicroColorScheme>() {
    override fun applyColorScheme(colorScheme: MicroColorScheme) {}

    object Factory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint) = StarDesignFactory()
    }
}
