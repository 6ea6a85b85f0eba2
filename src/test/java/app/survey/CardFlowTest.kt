/*
 * Robolectric tests that start a survey through the SurveyFlow rule and check the card that shows
 * its first point: which card class is used, its title texts and colours, its height and top
 * margin, and whether the footer is visible, for default, fullscreen and matrix surveys.
 */
package app.survey

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.talsano.surveys.entities.survey.SurveySettings
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import survey.matrix.MatrixQuestionFragment
import survey.micro.views.MicroSurveyFragment
import survey.micro.views.MicroSurveyWithTitleFragment

@RunWith(RobolectricTestRunner::class)
class CardFlowTest {
    @get:Rule val flow = SurveyFlow()
    private val nps = SurveyNpsSurveyPoint(1, "How likely?", "Tell us")

    /**
     * The card's layout params are cast to margin params so that both height and top margin can be
     * checked.
     */
    private fun cardParams() = flow.view<CardView>(R.id.cardView).layoutParams as ViewGroup.MarginLayoutParams

    @Test fun titledCardShowsTextsInColoursCompactWithFooter() {
        flow.start(flowSurvey(nps))
        assertTrue(flow.card is MicroSurveyWithTitleFragment)
        val title = flow.view<TextView>(R.id.surveyTitle)
        assertEquals("How likely?", title.text.toString())
        assertEquals(flowScheme.question, title.currentTextColor)
        assertEquals("Tell us", flow.view<TextView>(R.id.surveyIntroduction).text.toString())
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, cardParams().height)
        assertEquals(flow.activity.resources.getDimension(R.dimen.cardTopMargin).toInt(), cardParams().topMargin)
        // This guards against a zero dimension, which would let the equality above pass even
        // though the card had no margin.
        assertTrue(cardParams().topMargin > 0)
        assertEquals(View.VISIBLE, flow.view<View>(R.id.surveyFooter).visibility)
    }

    @Test fun fullscreenCardFillsAndHidesFooter() {
        flow.start(flowSurvey(nps, settings = SurveySettings(fullscreen = true, hideFooter = true)))
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, cardParams().height)
        assertEquals(0, cardParams().topMargin)
        assertEquals(View.GONE, flow.view<View>(R.id.surveyFooter).visibility)
    }

    @Test fun matrixCardHasNoTitle() {
        flow.start(flowSurvey(SurveyQuestionSurveyPoint(2, "matrix", "Rate")))
        assertTrue(flow.card is MicroSurveyFragment)
        assertTrue(flow.design() is MatrixQuestionFragment)
        // A matrix card has no title view at all, so the lookup returns null rather than a hidden
        // view.
        assertNull(flow.activity.findViewById<View>(R.id.surveyTitle))
    }
}
