package microranking

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import ranking.RankingStyle
import ranking.SliderStyle

// The micro theme has no screen of its own for this kind: the design shows nothing and sends no answer.
class RankingStyleImpl : RankingStyle<MicroColorScheme>() {
    override fun applyColorScheme(colorScheme: MicroColorScheme) {}
}

class SliderDesignFactory : SliderStyle<MicroColorScheme>() {
    override fun applyColorScheme(colorScheme: MicroColorScheme) {}

    object Factory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint) = SliderDesignFactory()
    }
}
