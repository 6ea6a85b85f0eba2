/*
 * Sets a TextView's text and colour; null text shows as an empty string.
 */
package typography

import android.widget.TextView

internal object TextStyler {
    fun setText(textView: TextView, text: String?) {
        textView.text = text.orEmpty()
    }

    fun setTextColor(textView: TextView, color: Int) {
        textView.setTextColor(color)
    }
}
