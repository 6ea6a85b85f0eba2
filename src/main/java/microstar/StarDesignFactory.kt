/*
 * Plugs the micro colour scheme into ChoiceDesign's single-answer list, whose paint does all the
 * colouring.
 */
package microstar

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import star.StarStyle
import survey.choice.withPoint

// Shows the point's answers, one of which can be chosen.
class StarDesignFactory : StarStyle<MicroColorScheme>() {
    override fun applyColorScheme(colorScheme: MicroColorScheme) = paint(colorScheme)

    object Factory {
        // withPoint stores the point in the arguments, so the design shows that point instead of
        // the engine's current one.
        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint) = StarDesignFactory().withPoint(surveyPoint)
    }
}
