/*
 * Walks through the README example end to end without the SurveyFlow rule. It adds a listener,
 * sets the workspace, shows a two-point survey, builds SurveyActivity, taps a score, taps the
 * thank-you button and removes the listener. The listener turns each answer and the completion
 * into a line, which the test prints and compares to the expected list.
 */
package app.survey

import android.graphics.Color
import android.os.Looper
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.SurveySettings
import com.talsano.surveys.entities.survey.SurveyTheme
import com.talsano.surveys.entities.survey.ThemeSettings
import com.talsano.surveys.entities.survey.Workspace
import com.talsano.surveys.entities.survey.questions.cta.ButtonCloseCtaSettings
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.survey.theme.ThemeType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The README's example: an app adds a listener, hands in its workspace and shows a survey; the
 * test answers it as a person would and prints what the listener received.
 */
@RunWith(RobolectricTestRunner::class)
class ReadmeExampleTest {
    @Test
    fun example() {
        // Lines in arrival order: one for each answer, then the completion.
        val events = mutableListOf<String>()
        val listener = object : SurveyListener() {
            override fun onAnswerSent(event: SurveyAnswerEvent) {
                events += "answer to ${event.questionTitle}: ${event.result.value}"
            }

            override fun onSurveyCompleted(surveyId: String) {
                events += "completed $surveyId"
            }
        }
        // Added before showSurvey so the listener is in place before the first answer.
        Surveys.addListener(listener)
        Surveys.setWorkspace(Workspace(panelAnswerUrlTemplate = "https://panel.example/{survey_id}/{response_uuid}"))
        // Three numerical answers with ids and texts 1 to 3, then a close CTA; the CTA's own text
        // "Close" takes precedence over the submit text "Send".
        Surveys.showSurvey(
            RuntimeEnvironment.getApplication(),
            Survey(
                id = "welcome",
                name = "Welcome",
                points = listOf(
                    SurveyQuestionSurveyPoint(
                        1, "numerical_scale", "How likely are you to come back?",
                        answers = (1..3L).map { QuestionPointAnswer(it, "$it") },
                    ),
                    SurveyCtaSurveyPoint(2, "Thank you!", ctaSettings = ButtonCloseCtaSettings("Close")),
                ),
                theme = SurveyTheme(ThemeType.MICRO, ThemeSettings(MicroColorScheme(Color.BLUE, Color.BLACK, Color.BLUE, Color.WHITE))),
                settings = SurveySettings(submitText = "Send"),
            ),
        )

        // setup takes the activity through creation and resume, so its views exist.
        val activity = Robolectric.buildActivity(SurveyActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        // Child 2 is the third answer, so the value sent is "3"; a numerical tap sends without a
        // submit.
        activity.findViewById<RecyclerView>(R.id.micro_numerical_recycler).getChildAt(2).performClick()
        looper.idle()
        // Clicking the CTA button answers the last point with a null value and completes the
        // survey.
        activity.findViewById<Button>(R.id.submitButton).performClick()
        looper.idle()
        // Removed by hand, because no rule cleans up in this test.
        Surveys.removeListener(listener)

        events.forEach(::println)
        // The CTA's title appears as the question title of its answer event.
        assertEquals(listOf("answer to How likely are you to come back?: 3", "answer to Thank you!: null", "completed welcome"), events)
    }
}
