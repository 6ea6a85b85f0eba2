/*
 * Vertical-list adapter that puts each answer's text in a row. It adds the left-end text to the
 * first answer and the right-end text to the last. Settings may be null, and then the rows show
 * only the answer text. Taps go to the shared listener as it was when the row was bound.
 */
package com.talsano.surveys.presentation.question.numerical.micro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.survey.R
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.rating.numerical.SurveyPointNumericalSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import jf.OnSingleClickListener
import yg.ThemeUtils

class MicroSettingsAdapter(
    items: List<QuestionPointAnswer>,
    colorScheme: MicroColorScheme,
    private val settings: SurveyPointNumericalSettings?
) : AnswerPointAdapter<MicroSettingsAdapter.MicroSettingsViewHolder>(items, colorScheme) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MicroSettingsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_micro_numerical_vertical, parent, false)
        return MicroSettingsViewHolder(view, colorScheme)
    }

    override fun onBindViewHolder(holder: MicroSettingsViewHolder, position: Int) {
        holder.bind(items[position], settings, listener)
    }

    inner class MicroSettingsViewHolder(itemView: View, colorScheme: MicroColorScheme) :
        RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.item_micro_numerical_vertical_text)

        init {
            ThemeUtils.applyTextColor(textView, colorScheme)
        }

        fun bind(item: QuestionPointAnswer, settings: SurveyPointNumericalSettings?, listener: AnswerPointAdapter.OnItemClickListener?) {
            textView.text = when {
                // First and last are found by comparing ids with the ends of the list. A single
                // answer therefore takes only the left text, and any other item with the first
                // item's id gets it too. For example, answers 1 to 7 with leftText "Bad" give "1 -
                // Bad" on the first row.
                item.id == items.firstOrNull()?.id -> item.possibleAnswer + (
                    if (settings != null && !settings.leftText.isNullOrBlank()) " - " + settings.leftText else ""
                    )

                // Null or blank end text adds no suffix, so with a blank rightText the last row
                // shows just "7".
                item.id == items.lastOrNull()?.id -> item.possibleAnswer + (
                    if (settings != null && !settings.rightText.isNullOrBlank()) " - " + settings.rightText else ""
                    )

                else -> item.possibleAnswer
            }
            textView.setOnClickListener(object : OnSingleClickListener() {
                public override fun onSingleClick(v: View) {
                    listener?.onItemClick(item)
                }
            })
        }
    }
}
