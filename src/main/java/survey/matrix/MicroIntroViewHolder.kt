/*
 * Holds the intro row's title and introduction views. The colour scheme is applied once at
 * construction, and bind afterwards only replaces the text, so a recycled holder keeps its
 * styling.
 */
package survey.matrix

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.survey.R
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import survey.views.setHTMLText
import survey.views.setTextContent

class MicroIntroViewHolder(itemView: View, private val colorScheme: MicroColorScheme) :
    RecyclerView.ViewHolder(itemView) {
    private val introView: TextView = itemView.findViewById(R.id.tvIntro)
    private val titleView: TextView = itemView.findViewById(R.id.tvQuestionTitle)

    /**
     * Runs while the holder is constructed, so styling is in place before the first bind and is
     * not repeated when the holder is rebound.
     */
    init {
        applyColors()
    }

    private fun applyColors() {
        titleView.setHTMLText(colorScheme.question)
        introView.setHTMLText(colorScheme.question)
    }

    fun bind(surveyPointIntroduction: String, surveyPointTitle: String) {
        introView.setTextContent(surveyPointIntroduction)
        titleView.setTextContent(surveyPointTitle)
    }
}
