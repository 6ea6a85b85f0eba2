/*
 * Shows a disclaimer text with an icon on a tinted background. `init` inflates the layout and
 * finds the three child views. `setDisclaimerLabel` fills in the text. `applyColorScheme` recolors
 * the background, the icon and the text from the scheme's answer color.
 */
package survey.choice

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.survey.R
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import survey.color.ColorOpacity

class DisclaimerView @JvmOverloads constructor(
    context: Context,
    attrsSet: AttributeSet? = null,
    defStyleAttrs: Int = 0,
) : FrameLayout(context, attrsSet, defStyleAttrs) {

    private val backgroundView: View
    private val iconView: ImageView
    private val disclaimerText: TextView

    init {
        val view = inflate(context, R.layout.disclaimer_view, this)
        backgroundView = view.findViewById(R.id.backgroundView)
        iconView = view.findViewById(R.id.iconView)
        disclaimerText = view.findViewById(R.id.disclaimerText)
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        // Only the background gets the reduced answer-background opacity; the icon and the text
        // below use the full answer color.
        val opacity = ColorOpacity.withOpacity(colorScheme.answer, MicroColorControlOpacity.AnswerBackground.opacityValue)
        val blendMode = BlendModeCompat.SRC_IN
        // SRC_IN keeps the background drawable's shape and alpha but replaces its color with the
        // semi-transparent answer color.
        backgroundView.background.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(opacity, blendMode)

        // The same blend mode on the icon turns every opaque pixel into the answer color.
        iconView.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(colorScheme.answer, blendMode)
        disclaimerText.setTextColor(colorScheme.answer)
    }

    fun setDisclaimerLabel(label: String?) {
        disclaimerText.apply {
            // A null label shows as no text.
            text = label ?: ""
        }
    }
}
