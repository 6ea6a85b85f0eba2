/*
 * Checks the call-to-action point's button. Its label comes from the CTA settings, then from the
 * survey's submit text, then from a default for each button kind. The link button opens a view
 * intent only after a 400 ms delay and swallows a failed launch. Each survey places the CTA before
 * an NPS point, and the CTA's button is looked up across the whole activity.
 */
package app.survey

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import com.talsano.surveys.entities.survey.SurveySettings
import com.talsano.surveys.entities.survey.questions.cta.*
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CtaFlowTest {
    @get:Rule val flow = SurveyFlow()
    /**
     * Shadow of the application, used to read started activities and to make unresolved launches
     * fail.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    private fun button(settings: CtaSettings, submitText: String = ""): Button {
        val cta = SurveyCtaSurveyPoint(1, "Go on", ctaSettings = settings)
        flow.start(flowSurvey(cta, SurveyNpsSurveyPoint(2), settings = SurveySettings(submitText = submitText)))
        // An empty bottom spacer shows that a CTA page adds no footer submit button.
        assertEquals(0, flow.view<ViewGroup>(R.id.surveyBottomSpacer).childCount)
        return flow.activity.findViewById(R.id.submitButton)
    }

    @Test fun buttonTextFromSettingsElseDefaultElseKind() {
        assertEquals("Go", button(ButtonNextCtaSettings("Go"), "Send").text.toString())
        // A blank settings text, a single space, falls back to the survey's submit text.
        assertEquals("Send", button(ButtonNextCtaSettings(" "), "Send").text.toString())
        // With a null settings text and no survey submit text, the default for the kind applies:
        // Next, Close or OK.
        assertEquals("Next", button(ButtonNextCtaSettings(null)).text.toString())
        assertEquals("Close", button(ButtonCloseCtaSettings(null)).text.toString())
        assertEquals("OK", button(ButtonLinkCtaSettings(null, "https://x.example")).text.toString())
    }

    @Test fun linkOpensAfterAnimationDelay() {
        button(ButtonLinkCtaSettings("Open", "https://x.example/a")).performClick()
        // 399 ms is one tick short of the delay, so nothing may have started yet; the next 1 ms
        // reaches 400 ms and fires the launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(399))
        assertNull(app.nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        val intent = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://x.example/a", intent.dataString)
    }

    @Test fun failedLaunchIsSwallowed() {
        button(ButtonLinkCtaSettings("Open", "nowhere://x")).performClick()
        // With checkActivities on, the shadow application throws when no activity resolves the
        // intent, which the unknown scheme causes; finally turns the check off again even if
        // idling fails.
        app.checkActivities(true)
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        } finally { app.checkActivities(false) }
        assertNull(app.nextStartedActivity)
        // Neither a started activity nor a toast appears, so the failure is dropped silently.
        assertNull(ShadowToast.getLatestToast())
    }
}
