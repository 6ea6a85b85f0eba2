package micronps

import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import nps.NpsScaleStyle
import nps.NpsStyle

// The micro theme has no screen of its own for this kind: the design shows nothing and sends no answer.
class NpsDesignFactory : NpsStyle<MicroColorScheme>() {
    override fun applyColorScheme(colorScheme: MicroColorScheme) {}

    object Factory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyNpsSurveyPoint) = NpsDesignFactory()
    }
}

class NpsScaleStyleImpl : NpsScaleStyle<MicroColorScheme>() {
    override fun applyColorScheme(colorScheme: MicroColorScheme) {}
}
