package microranking

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import ranking.RankingStyle
import ranking.SliderStyle
import survey.choice.withPoint

// Ranks all of the point's answers in the order they are picked.
class RankingStyleImpl : RankingStyle<MicroColorScheme>() {
    /**
     * RANKED makes every answer take a place, in the order it is picked.
     */
    override val selection = Selection.RANKED

    /**
     * Painting is done by the inherited paint.
     */
    override fun applyColorScheme(colorScheme: MicroColorScheme) = paint(colorScheme)
}

// Shows the point's answers, one of which can be chosen.
class SliderDesignFactory : SliderStyle<MicroColorScheme>() {
    /**
     * Painting is done by the slider style's paint.
     */
    override fun applyColorScheme(colorScheme: MicroColorScheme) = paint(colorScheme)

    object Factory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint) = SliderDesignFactory().withPoint(surveyPoint)
    }
}
