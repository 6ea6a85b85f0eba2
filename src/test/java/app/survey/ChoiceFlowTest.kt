/*
 * Drives single, multiple, NPS and rating choice questions through a real SurveyActivity started
 * by the SurveyFlow rule. Each test taps radio buttons inside the design fragment's root view
 * group, submits, and reads the answer event that FlowRecorder captured. Submit validation is
 * DISABLED, so the submit button's enabled state shows whether the current choice counts as
 * complete.
 */
package app.survey

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.SurveySettings
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChoiceFlowTest {
    @get:Rule val flow = SurveyFlow()
    private val recorder = FlowRecorder()
    /**
     * The submit button is searched for only inside the bottom spacer container.
     */
    private val submit get() = flow.view<View>(R.id.submitButton, R.id.surveyBottomSpacer)

    private fun start(point: SurveyPoint) =
        flow.start(flowSurvey(point, settings = SurveySettings(submitValidation = SubmitValidationType.DISABLED)), recorder)
    private fun question(type: String) =
        SurveyQuestionSurveyPoint(7, type, "Pick", answers = listOf(QuestionPointAnswer(1, "Red"), QuestionPointAnswer(2, "Blue")))
    /**
     * Assumes each answer is a direct RadioButton child of the design fragment's root, in answer
     * order, so index 1 is the second answer, Blue.
     */
    private fun choice(n: Int) = (flow.design()!!.requireView() as ViewGroup).getChildAt(n) as RadioButton
    private fun tap(n: Int) { choice(n).performClick(); idleMain() }
    /**
     * Casts the first logged entry, so the answer event must be the first thing the recorder
     * receives.
     */
    private fun sent() = (recorder.log.first() as SurveyAnswerEvent).result

    @Test fun singleChoiceEnablesSubmitAndSendsChosenAnswer() {
        start(question("single"))
        assertEquals("Blue", choice(1).text.toString())
        assertEquals(flowScheme.answer, choice(1).currentTextColor)
        assertFalse(submit.isEnabled)
        tap(0)
        // Tapping 0 and then 1 shows that single choice leaves only the last tapped answer
        // checked.
        tap(1)
        assertTrue(submit.isEnabled)
        assertFalse(choice(0).isChecked)
        flow.submit()
        // Single choice reports answer id 2 and its text, with no id set.
        assertEquals(AnswerResult("single", 2L, null, "Blue"), sent())
    }

    @Test fun multipleChoiceSendsCheckedAnswers() {
        start(question("multiple"))
        tap(0)
        tap(1)
        tap(1)
        // Taps on answer 1 check it, uncheck it and check it again, so it ends checked alongside
        // answer 0.
        tap(1)
        assertTrue(choice(1).isChecked)
        flow.submit()
        // Multiple choice reports the ids as a set with no single id, and joins the texts with " |
        // " in answer order.
        assertEquals(AnswerResult("multiple", null, setOf(1L, 2L), "Red | Blue"), sent())
    }

    @Test fun npsSendsChosenScore() {
        start(SurveyNpsSurveyPoint(3, "Recommend us?"))
        // An NPS point renders 11 choices, and child n sends score n, so tapping child 9 sends
        // "9".
        assertEquals(11, (flow.design()!!.requireView() as ViewGroup).childCount)
        tap(9)
        flow.submit()
        assertEquals(AnswerResult("nps", null, null, "9"), sent())
    }

    @Test fun choiceSurvivesRecreation() {
        start(question("rating"))
        tap(1)
        // Recreation rebuilds the activity and its fragments, so the checked answer and the submit
        // state must be restored afterwards.
        flow.controller.recreate()
        idleMain()
        assertTrue(choice(1).isChecked)
        assertTrue(submit.isEnabled)
        flow.submit()
        assertEquals(AnswerResult("rating", 2L, null, "Blue"), sent())
    }
}
