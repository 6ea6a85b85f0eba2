/*
 * Checks that the numerical scale switches layout with the answer count. Five answers give a
 * horizontal row with the Low and High labels at its sides. Six answers give a vertical list whose
 * first and last rows carry the end texts, and the side labels are hidden. Tapping a row sends
 * that row's answer at once, with no submit.
 */
package app.survey

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.rating.numerical.SurveyPointNumericalSettings
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NumericalFlowTest {
    @get:Rule val flow = SurveyFlow()

    private fun start(count: Int, vararg listeners: SurveyListener): RecyclerView {
        // The answer at index i has id 10 + i and text i, so index 2 is id 12 with text "2".
        val answers = (0 until count).map { QuestionPointAnswer(10L + it, "$it") }
        flow.start(flowSurvey(SurveyQuestionSurveyPoint(3, "numerical_scale", "Score", settings = SurveyPointNumericalSettings("Low", "High"), answers = answers)), *listeners)
        // Laid out so that view holders exist for the rows read below.
        return flow.view<RecyclerView>(R.id.micro_numerical_recycler).laidOut()
    }

    /**
     * The text view id differs between horizontal and vertical items, so it is passed in.
     */
    private fun RecyclerView.row(position: Int, id: Int) = findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id)
    private fun label(id: Int) = flow.view<TextView>(id)

    @Test fun fiveAnswersMakeRowWithSideLabels() {
        val list = start(5)
        assertEquals(LinearLayoutManager.HORIZONTAL, (list.layoutManager as LinearLayoutManager).orientation)
        assertEquals("0", list.row(0, R.id.item_micro_numerical_horizontal_text).text.toString())
        assertEquals(View.VISIBLE, label(R.id.micro_numerical_left_label).visibility)
        assertEquals("Low", label(R.id.micro_numerical_left_label).text.toString())
        assertEquals(View.VISIBLE, label(R.id.micro_numerical_right_label).visibility)
        assertEquals("High", label(R.id.micro_numerical_right_label).text.toString())
    }

    @Test fun sixAnswersMakeListWithEndTextsInRows() {
        val list = start(6)
        assertEquals(LinearLayoutManager.VERTICAL, (list.layoutManager as LinearLayoutManager).orientation)
        // End rows read value - label, such as "0 - Low" and "5 - High", while middle rows show
        // the value alone.
        assertEquals("0 - Low", list.row(0, R.id.item_micro_numerical_vertical_text).text.toString())
        assertEquals("2", list.row(2, R.id.item_micro_numerical_vertical_text).text.toString())
        assertEquals("5 - High", list.row(5, R.id.item_micro_numerical_vertical_text).text.toString())
        assertEquals(View.GONE, label(R.id.micro_numerical_left_label).visibility)
        assertEquals(View.GONE, label(R.id.micro_numerical_right_label).visibility)
    }

    @Test fun tapOnRowSendsItsAnswer() {
        val recorder = FlowRecorder()
        // Three answers keep the horizontal row, and tapping index 2 sends its answer with no
        // submit click.
        start(3, recorder).row(2, R.id.item_micro_numerical_horizontal_text).performClick()
        idleMain()
        val event = recorder.log.first() as SurveyAnswerEvent
        assertEquals(3L, event.questionId)
        // Id 12 and text "2" follow from the index rule in start.
        assertEquals(AnswerResult("numerical_scale", 12L, null, "2"), event.result)
    }
}
