/*
 * Checks what survey listeners receive. Each kind of point sends one answer event carrying its id,
 * type, value and a response URL built from the workspace template. Integration listeners hear
 * only enabled providers and get the typed value only where forwarding is allowed. Closing
 * dismisses the survey and answering the last point completes it, and both finish the activity.
 * Every test goes through the SurveyFlow rule and types into or submits the current design
 * fragment.
 */
package app.survey

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.talsano.surveys.entities.survey.Workspace
import com.talsano.surveys.entities.survey.WorkspaceIntegration
import com.talsano.surveys.entities.survey.questions.cta.ButtonNextCtaSettings
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormField
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.text.SurveyPointTextSettings
import com.talsano.surveys.presentation.question.date.micro.MicroDateView
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ListenerEventsTest {
    @get:Rule val flow = SurveyFlow()
    /**
     * A text question with null text settings, so no logic jump applies.
     */
    private val text = SurveyQuestionSurveyPoint(1, "text", "Say", settings = SurveyPointTextSettings(null))
    private fun type(value: String) {
        // The text point's root may be the EditText itself or a group whose first child is the
        // EditText; both shapes are handled.
        val v = flow.design()!!.requireView()
        (((v as? ViewGroup)?.getChildAt(0) ?: v) as EditText).setText(value)
    }
    private fun results(log: List<Any>) = log.filterIsInstance<SurveyAnswerEvent>().map { it.result.value }

    @Test fun eachKindOfPointReachesOnAnswerSent() {
        val recorder = FlowRecorder()
        val form = SurveyFormSurveyPoint(2, "Contact", allFields = listOf(SurveyFormField(20, "email", true, "Mail")))
        val date = SurveyQuestionSurveyPoint(4, "date", "When")
        // Five points in the order text, form, NPS, date, CTA; each submit below answers the
        // current one.
        flow.start(flowSurvey(text, form, SurveyNpsSurveyPoint(3, "NPS"), date, SurveyCtaSurveyPoint(5, "Bye", ctaSettings = ButtonNextCtaSettings("Done"))), recorder)
        type("hi"); flow.submit()
        type("a@b.co"); flow.submit()
        // The NPS point is submitted with no score chosen, so its value is null.
        flow.submit()
        // The date is read from the wheel's calendar before submitting, because the default date
        // is not fixed.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format((flow.design()!!.requireView() as MicroDateView).calendar.time)
        flow.submit()
        // The CTA's button sits in the middle spacer rather than the footer, so it is clicked
        // there.
        flow.view<View>(R.id.submitButton, R.id.surveyMiddleSpacer).performClick(); idleMain()
        val events = recorder.log.filterIsInstance<SurveyAnswerEvent>()
        assertEquals(listOf(1L, 2L, 3L, 4L, 5L), events.map { it.questionId })
        assertEquals(listOf("text", "form", "nps", "date", "cta"), events.map { it.result.answerType })
        assertEquals(listOf("hi", "email: a@b.co", null, day, null), results(events))
        events.forEach {
            assertEquals("s1", it.surveyId)
            // All events share one response uuid, taken from the first event, and the URL fills
            // the template with s1 and that uuid.
            assertEquals("https://panel.example/s1/${events[0].responseUuid}", it.responseUrl)
        }
    }

    private fun answerText(vararg listeners: SurveyListener) {
        // on is enabled without forwarding, fwd is enabled with forwarding, and off is disabled,
        // judging by what each listener receives below.
        val integrations = listOf(WorkspaceIntegration("on", true, false), WorkspaceIntegration("fwd", true, true), WorkspaceIntegration("off", false, true))
        flow.start(flowSurvey(text), *listeners, workspace = Workspace(SurveyFlow.URL, integrations))
        type("hello"); flow.submit()
    }

    @Test fun integrationListenersHearOnlyWhenEnabled() {
        val on = FlowIntegrationRecorder("on"); val off = FlowIntegrationRecorder("off")
        answerText(on, off)
        assertEquals(1, on.log.size)
        // The off integration is disabled, so its listener gets no events.
        assertTrue(off.log.isEmpty())
    }

    @Test fun inputForwardedOnlyWhenAllowed() {
        val plain = FlowRecorder(); val on = FlowIntegrationRecorder("on"); val fwd = FlowIntegrationRecorder("fwd")
        answerText(plain, on, fwd)
        assertEquals(listOf("hello"), results(plain.log))
        // The plain listener and fwd get the typed text, while on gets a null value because it
        // does not forward input.
        assertEquals(listOf(null), results(on.log))
        assertEquals(listOf("hello"), results(fwd.log))
    }

    @Test fun closeButtonDismissesAndFinishes() {
        val recorder = FlowRecorder()
        flow.start(flowSurvey(text), recorder)
        val close = flow.view<TextView>(R.id.closeButton, R.id.surveyHeader)
        assertEquals("Close", close.text.toString())
        assertEquals(flowScheme.question, close.currentTextColor)
        close.performClick(); idleMain()
        // Closing yields only the dismissed marker, with no answer and no completed callback.
        assertEquals(listOf<Any>("dismissed:s1"), recorder.log)
        assertTrue(flow.activity.isFinishing)
    }

    @Test fun lastAnswerCompletesAndFinishes() {
        val recorder = FlowRecorder()
        flow.start(flowSurvey(text, text.copy(id = 2)), recorder)
        // Submitting the first, unanswered text point logs one answer event and keeps the activity
        // open.
        flow.submit()
        assertEquals(1, recorder.log.size)
        assertFalse(flow.activity.isFinishing)
        flow.submit()
        // After the last point the log holds two answer events followed by completed:s1.
        assertEquals(listOf<Any>("completed:s1"), recorder.log.drop(2))
        assertEquals(2L, (recorder.log[1] as SurveyAnswerEvent).questionId)
        assertTrue(flow.activity.isFinishing)
    }
}
