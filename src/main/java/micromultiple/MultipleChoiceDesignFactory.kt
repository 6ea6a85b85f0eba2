/*
 * The micro multiple choice design: a ChoiceDesign whose selection is MULTIPLE, painted in the
 * micro colour scheme through the inherited paint and bound to its point by withPoint.
 */
package micromultiple

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import survey.choice.ChoiceDesign
import survey.choice.withPoint

// Shows the point's answers, any number of which can be checked.
class MultipleChoiceDesignFactory : ChoiceDesign<MicroColorScheme>() {
    override val selection = Selection.MULTIPLE

    override fun applyColorScheme(colorScheme: MicroColorScheme) = paint(colorScheme)

    object Factory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint) = MultipleChoiceDesignFactory().withPoint(surveyPoint)
    }
}
