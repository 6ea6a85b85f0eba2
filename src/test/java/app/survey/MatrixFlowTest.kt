/*
 * Runs a matrix question with two rows and two columns through SurveyActivity. Rows open one at a
 * time: choosing a column collapses that row to its selected value and opens the next. Submit
 * becomes enabled or visible only once every row is answered. Rows are reached through the
 * fragment's RecyclerView after forcing layout, and answers are read back from
 * MatrixQuestionFragment.collectAnswers.
 */
package app.survey

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.SurveySettings
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.matrix.MatrixColumn
import com.talsano.surveys.entities.survey.questions.question.matrix.SurveyPointMatrixSettings
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import survey.matrix.MatrixQuestionFragment

@RunWith(RobolectricTestRunner::class)
class MatrixFlowTest {
    @get:Rule val flow = SurveyFlow()
    /**
     * Column ids 100 and 101 come back as the answers' content strings.
     */
    private val columns = listOf(MatrixColumn(100, "Bad"), MatrixColumn(101, "Good"))

    private fun start(type: SubmitValidationType, vararg listeners: SurveyListener) = flow.start(flowSurvey(
        SurveyQuestionSurveyPoint(5, "matrix", "Rate", settings = SurveyPointMatrixSettings(columns),
            answers = listOf(QuestionPointAnswer(1, "Food"), QuestionPointAnswer(2, "Room"))),
        settings = SurveySettings(submitValidation = type)), *listeners)

    /** Matrix row n (from 0) sits below the intro header. */
    private fun row(n: Int): View = flow.view<RecyclerView>(R.id.recyclerView).laidOut().findViewHolderForAdapterPosition(n + 1)!!.itemView
    /**
     * An open row shows one child per column; a closed row has none.
     */
    private fun columnsOf(n: Int) = row(n).findViewById<ViewGroup>(R.id.llColumnsContainer)
    private fun choose(n: Int, column: Int) { columnsOf(n).getChildAt(column).performClick(); idleMain() }
    /**
     * Each answer pairs the row's answer id with the chosen column id as text.
     */
    private fun answers() = (flow.design() as MatrixQuestionFragment).collectAnswers().map { it.questionAnswerId to it.content }
    private val submit get() = flow.view<View>(R.id.submitButton, R.id.surveyBottomSpacer)

    @Test fun rowsOpenInTurnAndAnsweringAllEnablesSubmit() {
        val recorder = FlowRecorder()
        start(SubmitValidationType.DISABLED, recorder)
        assertEquals(2, columnsOf(0).childCount)
        assertEquals(0, columnsOf(1).childCount)
        assertFalse(submit.isEnabled)
        choose(0, 1)
        // Choosing Good, column index 1, collapses row 0, shows Good as its value and opens row 1.
        assertEquals(0, columnsOf(0).childCount)
        assertEquals("Good", row(0).findViewById<TextView>(R.id.tvSelectedValue).text.toString())
        assertEquals(2, columnsOf(1).childCount)
        assertFalse(submit.isEnabled)
        choose(1, 0)
        assertTrue(submit.isEnabled)
        // Food, id 1, got column 101 and Room, id 2, got column 100.
        assertEquals(listOf(1L to "101", 2L to "100"), answers())
        flow.submit()
        assertEquals(5L, (recorder.log.first() as SurveyAnswerEvent).questionId)
        // The survey has a single point, so submitting it finishes the activity.
        assertTrue(flow.activity.isFinishing)
    }

    @Test fun hiddenSubmitAppearsOnceComplete() {
        start(SubmitValidationType.HIDDEN)
        val divider = flow.view<View>(R.id.divider, R.id.surveyBottomSpacer)
        // With HIDDEN validation, the submit button and the divider both stay gone until every row
        // is answered.
        assertEquals(View.GONE, submit.visibility)
        assertEquals(View.GONE, divider.visibility)
        choose(0, 0)
        assertEquals(View.GONE, submit.visibility)
        choose(1, 0)
        assertEquals(View.VISIBLE, submit.visibility)
        assertEquals(View.VISIBLE, divider.visibility)
    }

    @Test fun rowsSurviveRecreation() {
        start(SubmitValidationType.DISABLED)
        choose(0, 1)
        flow.controller.recreate()
        idleMain()
        assertEquals("Good", row(0).findViewById<TextView>(R.id.tvSelectedValue).text.toString())
        assertEquals(2, columnsOf(1).childCount)
        // Only row 0's answer is restored and row 1 is open again, so submit stays disabled.
        assertEquals(listOf(1L to "101"), answers())
        assertFalse(submit.isEnabled)
    }
}
