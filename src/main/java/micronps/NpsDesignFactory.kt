/*
 * Two micro NPS designs, each painting through the inherited paint with the micro colour scheme.
 * NpsDesignFactory is built with its point through its Factory; NpsScaleStyleImpl has no factory.
 */
package micronps

import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import nps.NpsScaleStyle
import nps.NpsStyle
import survey.choice.withPoint

// Both show the scores 0 to 10, one of which can be chosen.
class NpsDesignFactory : NpsStyle<MicroColorScheme>() {
    override fun applyColorScheme(colorScheme: MicroColorScheme) = paint(colorScheme)

    object Factory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyNpsSurveyPoint) = NpsDesignFactory().withPoint(surveyPoint)
    }
}

class NpsScaleStyleImpl : NpsScaleStyle<MicroColorScheme>() {
    override fun applyColorScheme(colorScheme: MicroColorScheme) = paint(colorScheme)
}
