/*
 * Supplies a RecyclerView with exactly one row showing an introduction and a title. The row is
 * inflated from m_ms_intro_item and given the shared colour scheme, and it is bound with the same
 * two strings on every bind.
 */
package survey.matrix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.survey.R
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

class MicroIntroAdapter(surveyPointIntroduction: String, surveyPointTitle: String, private val colorScheme: MicroColorScheme)
    : RecyclerView.Adapter<MicroIntroViewHolder>() {
    private val introduction = surveyPointIntroduction
    private val title = surveyPointTitle

    override fun onBindViewHolder(holder: MicroIntroViewHolder, position: Int) {
        holder.bind(introduction, title)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MicroIntroViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.m_ms_intro_item, parent, false)
        return MicroIntroViewHolder(view, colorScheme)
    }

    /**
     * The count is fixed at one, so the position passed to onBindViewHolder is always 0 and is
     * never read.
     */
    override fun getItemCount() = 1
}
