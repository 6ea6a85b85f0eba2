/*
 * Base for the numerical answer lists. It keeps the answers and color scheme for subclasses, takes
 * its row count from the answer list, and holds one click listener that subclasses hand to each
 * row.
 */
package com.talsano.surveys.presentation.question.numerical.micro

import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

abstract class AnswerPointAdapter<T : RecyclerView.ViewHolder>(
    protected val items: List<QuestionPointAnswer>,
    protected val colorScheme: MicroColorScheme
) : RecyclerView.Adapter<T>() {

    /**
     * Null means taps on rows do nothing.
     */
    var listener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    interface OnItemClickListener {
        fun onItemClick(answer: QuestionPointAnswer)
    }
}
