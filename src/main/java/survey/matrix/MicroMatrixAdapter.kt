/*
 * Drives an accordion list of matrix rows: a row expands to show its column choices, and picking
 * one records it on the item, collapses that row and opens the next unanswered row below. All
 * state lives in the mutable MicroMatrixAnswerItem objects in items. Each change is followed by
 * notifyItemChanged so the holder rebinds from that state. Click handlers start a delayed
 * transition before changing anything, so the resulting relayout is animated. Listeners learn each
 * expanded position and when every row has an answer, and getAnswers reads the result out by item
 * id.
 */
package survey.matrix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.survey.R
import com.talsano.surveys.entities.survey.questions.question.matrix.MatrixColumn
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import survey.core.rootViewGroup

class MicroMatrixAdapter(val items: List<MicroMatrixAnswerItem>, private val colorScheme: MicroColorScheme) :
    RecyclerView.Adapter<MicroMatrixViewHolder>() {

    /**
     * Set in onAttachedToRecyclerView; until then animateHolder returns without animating.
     */
    private var recyclerView: RecyclerView? = null
    private var onAllAnswered: (() -> Unit)? = null
    private var onExpand: ((position: Int) -> Unit)? = null

    fun setOnAllAnsweredListener(listener: (() -> Unit)?) {
        onAllAnswered = listener
    }

    fun setOnExpandListener(listener: ((position: Int) -> Unit)?) {
        onExpand = listener
    }

    override fun onBindViewHolder(holder: MicroMatrixViewHolder, position: Int) {
        val item = items[position]
        // Both lambdas begin the transition before mutating the item, so the layout change from
        // the following rebind is captured and animated.
        holder.bind(
            item = item,
            onHeaderClick = { animateHolder(holder); toggleItem(item) },
            onColumnClick = { animateHolder(holder); selectColumn(it, item) }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MicroMatrixViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.m_matrix_question_item, parent, false)
        return MicroMatrixViewHolder(view, colorScheme)
    }

    override fun getItemCount(): Int = items.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    private fun collapse(item: MicroMatrixAnswerItem) {
        // indexOf relies on MicroMatrixAnswerItem.equals, which compares field values, so if two
        // items are equal the index of the first one is the one notified.
        val index = items.indexOf(item)
        item.isExpanded = false
        notifyItemChanged(index)
    }

    private fun expand(item: MicroMatrixAnswerItem) {
        val index = items.indexOf(item)
        item.isExpanded = true
        notifyItemChanged(index)
        // The listener receives the list position of the row that was just opened, after it has
        // been marked for rebinding.
        onExpand?.invoke(index)
    }

    // Expands the first unanswered item after the given one.
    private fun expandNext(item: MicroMatrixAnswerItem) {
        val startIndex = items.indexOf(item)

        // Only rows below are searched, and only the first unanswered one opens. With rows 0 to 3,
        // answering row 1 while row 2 is answered and row 3 is empty expands row 3. If all later
        // rows are answered, nothing opens, even when an earlier row is still empty.
        for (i in (startIndex + 1) until items.size) {
            val next = items[i]
            if (next.selectedAnswer == null) {
                expand(next)
                break
            }
        }
    }

    private fun selectColumn(column: MatrixColumn, item: MicroMatrixAnswerItem) {
        item.selectedAnswer = column
        collapse(item)
        expandNext(item)
        val index = items.indexOf(item)
        notifyItemChanged(index)
        // This fires on every selection made while all rows are answered, including later changes
        // of an answer, not just the first time the matrix becomes complete.
        if (isAllAnswered()) {
            onAllAnswered?.invoke()
        }
    }

    private fun toggleItem(item: MicroMatrixAnswerItem) {
        if (item.isExpanded) {
            collapse(item)
        } else {
            expand(item)
        }
    }

    private fun animateHolder(holder: MicroMatrixViewHolder) {
        val recyclerView = recyclerView ?: return
        val transition = AutoTransition()
        // Only the RecyclerView view itself is excluded, so the AutoTransition does not animate
        // the list's own bounds.
        transition.excludeTarget(recyclerView, true)

        TransitionManager.beginDelayedTransition(rootViewGroup(holder), transition)
    }

    fun isAllAnswered(): Boolean {
        // An empty list counts as fully answered, because all() over no elements is true.
        return items.all { it.selectedAnswer != null }
    }

    fun getAnswers(): Map<Long, MatrixColumn> {
        // Unanswered rows are left out. Keys are item ids, so if two rows share an id, the later
        // row's answer wins.
        return items.filter { it.selectedAnswer != null }.associate { it.id to it.selectedAnswer!! }
    }
}
