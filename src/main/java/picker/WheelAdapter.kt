/*
 * Feeds a RecyclerView one centred text row per string in data, each in the scheme's answer
 * colour; replacing data redraws every row.
 */
package picker

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

/**
 * The rows of a wheel picker, one value each, in the answer colour.
 */
internal class WheelAdapter(private val colorScheme: MicroColorScheme) : RecyclerView.Adapter<WheelAdapter.ViewHolder>() {
    var data: List<String> = emptyList()
        set(value) {
            field = value
            // The setter swaps the whole list at once, so without this call the RecyclerView would
            // keep showing rows bound from the old list.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val textView = TextView(parent.context).apply {
            // Rows are 40 dp tall, so at density 2 a row is 80 px.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (40 * resources.displayMetrics.density).toInt())
            gravity = Gravity.CENTER
            setTextColor(colorScheme.answer)
        }
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = data[position]
    }

    override fun getItemCount(): Int = data.size

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
