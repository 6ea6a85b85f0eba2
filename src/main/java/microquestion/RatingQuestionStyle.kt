/*
 * Two micro question designs, each painting through the inherited paint with the micro colour
 * scheme. Only ChoiceDesignFactory has a Factory.
 */
package microquestion

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import question.QuestionStyle
import question.QuestionStyleBase
import survey.choice.withPoint

// Both show the point's answers, one of which can be chosen.
class RatingQuestionStyle : QuestionStyle<MicroColorScheme>() {
    override fun applyColorScheme(colorScheme: MicroColorScheme) = paint(colorScheme)
}

class ChoiceDesignFactory : QuestionStyleBase<MicroColorScheme>() {
    override fun applyColorScheme(colorScheme: MicroColorScheme) = paint(colorScheme)

    object Factory {
        // Builds the design, then hands the point to withPoint.
        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint) = ChoiceDesignFactory().withPoint(surveyPoint)
    }
}
