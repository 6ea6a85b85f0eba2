/*
 * Tests MicroThemeProvider's theme guard and what its create calls build. The creators list holds
 * one call per design; each must throw IllegalArgumentException unless the theme is set to MICRO,
 * and return non-null once it is. The test then checks which fragment class createAnswerView picks
 * for several type strings, and that design fragments store their inputs in their arguments Bundle
 * under the listed keys.
 */
package zaltavel

import androidx.fragment.app.Fragment
import com.talsano.surveys.entities.models.SubmitValidationType.DISABLED
import com.talsano.surveys.entities.survey.questions.cta.ButtonNextCtaSettings
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.ThemeType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import survey.micro.views.MicroSurveyFragment
import survey.micro.views.MicroSurveyWithTitleFragment

@RunWith(RobolectricTestRunner::class)
class MicroThemeProviderTest {
    private val q = SurveyQuestionSurveyPoint(1, "single")
    private val nps = SurveyNpsSurveyPoint(2)
    private val cta = SurveyCtaSurveyPoint(4, ctaSettings = ButtonNextCtaSettings("Go"))
    private val p = MicroThemeProvider()
    /**
     * One lambda per create call, run without inspecting the result, so the same list serves both
     * the throwing check and the non-null check.
     */
    private val creators: List<() -> Any?> = listOf(
        { p.createQuestionDesign(q) }, { p.createNpsDesign(nps) }, { p.createAnswerView("single") },
        { p.createScaleDesign(q) }, { p.createFieldDesign(q) }, { p.createNumericalDesign(q) },
        { p.createRankingDesign(q) }, { p.createMultipleChoiceDesign(q) },
        { p.createFormDesign(SurveyFormSurveyPoint(3, allFields = null)) }, { p.createChoiceDesign(q) },
        { p.createBannerDesign() }, { p.createEmojiDesign(q) }, { p.createStarDesign(q) }, { p.createSliderDesign(q) },
        { p.createNpsScaleDesign(nps) }, { p.createDatePickerDesign(q) }, { p.createCtaDesign(cta, "site", true) },
        { p.createSubmitDesign("Send", true, DISABLED) }, { p.createTextDesign(q) }, { p.createRecallDesign(q, "intro", "title") },
    )

    /**
     * Reads each key from the fragment's arguments Bundle. The untyped Bundle.get is deprecated,
     * hence the suppression, and a null fragment or one without arguments throws.
     */
    private fun Fragment?.args(vararg keys: String) = keys.map { @Suppress("DEPRECATION") this!!.requireArguments().get(it) }

    @Test
    fun everyCreateThrowsUnlessThemeIsMicro() {
        // The states are applied to the same provider in turn: nothing set, MICRO set then
        // cleared, then CLASSIC. So clearTheme must undo setTheme.
        val states = listOf({}, { p.setTheme(ThemeType.MICRO); p.clearTheme() }, { p.setTheme(ThemeType.CLASSIC) })
        for (state in states) {
            state()
            creators.forEach { assertThrows(IllegalArgumentException::class.java) { it() } }
        }
    }

    @Test
    fun microCreatesCardsAndDesignsWithArguments() {
        p.setTheme(ThemeType.MICRO)
        creators.forEach { assertNotNull(it()) }
        // Lower-case matrix gets the fragment without a title, while Matrix and the empty type get
        // the titled one, so the type match is case-sensitive.
        assertEquals(MicroSurveyFragment::class.java, p.createAnswerView("matrix")!!.javaClass)
        listOf("Matrix", "").forEach { assertEquals(MicroSurveyWithTitleFragment::class.java, p.createAnswerView(it)!!.javaClass) }
        // The CTA point, message and footer flag are each stored under their own key and read back
        // unchanged.
        assertEquals(listOf(cta, "site", true), p.createCtaDesign(cta, "site", true).args("cta_point", "message", "hide_footer"))
        assertEquals(listOf("Send", true, DISABLED), p.createSubmitDesign("Send", true, DISABLED).args("submit", "hide_footer", "submit_validation_type"))
        // The numerical and recall designs use upper-case keys, unlike the CTA and submit designs.
        assertEquals(listOf(q), p.createNumericalDesign(q).args("SURVEY_POINT"))
        assertEquals(listOf(q, "intro", "title"), p.createRecallDesign(q, "intro", "title").args("SURVEY_POINT", "INTRODUCTION", "TITLE"))
    }
}
