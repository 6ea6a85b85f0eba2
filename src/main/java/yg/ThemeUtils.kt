/*
 * Colours a TextView with the scheme's answer colour, whatever text it shows.
 */
package yg

import android.widget.TextView
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

internal object ThemeUtils {
    fun applyTextColor(textView: TextView, colorScheme: MicroColorScheme) {
        textView.setTextColor(colorScheme.answer)
    }
}
