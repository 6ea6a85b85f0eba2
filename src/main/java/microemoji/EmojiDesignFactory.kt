package microemoji

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import emoji.EmojiStyle

// The micro theme has no screen of its own for this kind: the design shows nothing and sends no answer.
class EmojiDesignFactory : EmojiStyle<MicroColorScheme>() {
    override fun applyColorScheme(colorScheme: MicroColorScheme) {}

    object Factory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint) = EmojiDesignFactory()
    }
}
