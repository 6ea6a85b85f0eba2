/*
 * The micro emoji design: a ChoiceDesign painted in the micro colour scheme, bound to its point by
 * withPoint.
 */
package microemoji

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import emoji.EmojiStyle
import survey.choice.withPoint

// Shows the point's answers, one of which can be chosen.
class EmojiDesignFactory : EmojiStyle<MicroColorScheme>() {
    /**
     * Paints through the inherited paint.
     */
    override fun applyColorScheme(colorScheme: MicroColorScheme) = paint(colorScheme)

    object Factory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint) = EmojiDesignFactory().withPoint(surveyPoint)
    }
}
