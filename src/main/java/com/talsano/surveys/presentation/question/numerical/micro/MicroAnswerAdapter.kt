/*
 * Shows each answer's text in the horizontal item layout and reports taps to the shared listener.
 * The view uses it for the single-row case. Each holder is tinted once when it is created, and its
 * text and click handler are set again on every bind.
 */
package com.talsano.surveys.presentation.question.numerical.micro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.survey.R
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import jf.OnSingleClickListener
import yg.ThemeUtils

class MicroAnswerAdapter(items: List<QuestionPointAnswer>, colorScheme: MicroColorScheme) :
    AnswerPointAdapter<MicroAnswerAdapter.MicroAnswerViewHolder>(items, colorScheme) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MicroAnswerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_micro_numerical_horizontal, parent, false)
        return MicroAnswerViewHolder(view, colorScheme)
    }

    override fun onBindViewHolder(holder: MicroAnswerViewHolder, position: Int) {
        // Passes the listener as it is at bind time. Each row keeps that reference until it is
        // bound again, so a later change to listener only reaches rows bound after it.
        holder.bind(items[position], listener)
    }

    inner class MicroAnswerViewHolder(itemView: View, colorScheme: MicroColorScheme) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.item_micro_numerical_horizontal_text)

        init {
            // Tinting runs once per holder, in init, and not on each rebind.
            ThemeUtils.applyTextColor(textView, colorScheme)
        }

        fun bind(answer: QuestionPointAnswer, listener: AnswerPointAdapter.OnItemClickListener?) {
            textView.text = answer.possibleAnswer

            textView.setOnClickListener(object : OnSingleClickListener() {
                public override fun onSingleClick(v: View) {
                    listener?.onItemClick(answer)
                }
            })
        }
    }
}
