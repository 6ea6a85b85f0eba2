/*
 * Shared support for the flow tests: a fixed MICRO colour scheme and survey builder, main-looper
 * idling, listeners that log what they receive, and the SurveyFlow JUnit rule. SurveyFlow.start
 * sets the workspace, registers listeners and asks Surveys to show the survey. It then checks that
 * SurveyActivity was launched, builds that activity with Robolectric and idles the looper. after
 * removes the registered listeners when the test ends. The view, card and design accessors read
 * the started activity, so they work only after start.
 */
package app.survey

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.survey.*
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.survey.theme.ThemeType
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Tests compare rendered text colours against members of this scheme, such as answer and question.
 */
val flowScheme = MicroColorScheme(0xFF102030.toInt(), 0xFF405060.toInt(), 0xFF708090.toInt(), 0xFFFFFFFF.toInt())

/**
 * Every survey built here has the id s1, which the tests' expected ids and response URLs rely on.
 */
fun flowSurvey(vararg points: SurveyPoint, settings: SurveySettings = SurveySettings()) =
    Survey("s1", "Survey", points.toList(), SurveyTheme(ThemeType.MICRO, ThemeSettings(flowScheme)), settings)

/**
 * Runs the tasks already due on the paused main looper; delayed tasks wait for idleFor.
 */
fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

class FlowRecorder : SurveyListener() {
    // Answer events and string markers such as dismissed:s1, in arrival order.
    val log = mutableListOf<Any>()
    override fun onAnswerSent(event: SurveyAnswerEvent) { log += event }
    override fun onSurveyStarted(surveyId: String) { log += "started:$surveyId" }
    override fun onSurveyCompleted(surveyId: String) { log += "completed:$surveyId" }
    override fun onSurveyDismissed(surveyId: String) { log += "dismissed:$surveyId" }
}

/**
 * provider is matched against the workspace integrations to decide what this listener hears.
 */
class FlowIntegrationRecorder(override val provider: String) : IntegrationListener() {
    val log = mutableListOf<SurveyAnswerEvent>()
    override fun onAnswerSent(event: SurveyAnswerEvent) { log += event }
}

/** Starts SurveyActivity through Surveys as an app would and removes its listeners afterwards. */
class SurveyFlow : ExternalResource() {
    /**
     * Holds only the listeners added through start, so after removes exactly those.
     */
    private val added = mutableListOf<SurveyListener>()
    /**
     * Set by start; reading activity before start throws.
     */
    lateinit var controller: ActivityController<SurveyActivity>
    val activity get() = controller.get()

    fun start(survey: Survey, vararg listeners: SurveyListener, workspace: Workspace = Workspace(URL)): SurveyActivity {
        Surveys.setWorkspace(workspace)
        listeners.forEach { Surveys.addListener(it); added += it }
        val app = RuntimeEnvironment.getApplication()
        Surveys.showSurvey(app, survey)
        // showSurvey must have started SurveyActivity; the controller then builds a new instance
        // from the class alone.
        assertEquals(SurveyActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        controller = Robolectric.buildActivity(SurveyActivity::class.java).setup()
        idleMain()
        return activity
    }

    /**
     * Searches only inside the container inId, which defaults to the whole content view.
     */
    fun <T : View> view(id: Int, inId: Int = android.R.id.content): T = activity.findViewById<ViewGroup>(inId).findViewById(id)
    val card: Fragment get() = activity.supportFragmentManager.findFragmentById(android.R.id.content)!!
    /**
     * The question fragment hosted in the card fragment's middle spacer, or null when none is
     * there.
     */
    fun design(): Fragment? = card.childFragmentManager.findFragmentById(R.id.surveyMiddleSpacer)
    fun submit() { view<View>(R.id.submitButton, R.id.surveyBottomSpacer).performClick(); idleMain() }

    override fun after() = added.forEach(Surveys::removeListener)

    /**
     * A template with survey_id and response_uuid placeholders, which the response URL
     * expectations fill in.
     */
    companion object { const val URL = "https://panel.example/{survey_id}/{response_uuid}" }
}

/**
 * Measures and lays out at a fixed 1000 by 4000 pixels so that findViewHolderForAdapterPosition
 * finds view holders.
 */
fun RecyclerView.laidOut() = apply { measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)); layout(0, 0, 1000, 4000) }
