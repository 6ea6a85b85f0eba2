package styles

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import survey.color.ColorOpacity

internal object MicroStyles {
    /**
     * Button text in the button colour, faded while the button is disabled.
     */
    fun textColors(colorScheme: MicroColorScheme): ColorStateList = ColorStateList(
        arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
        intArrayOf(
            ColorOpacity.withOpacity(colorScheme.button, MicroColorControlOpacity.SurveyBackgroundDim.opacityValue),
            ColorOpacity.opaque(colorScheme.button),
        ),
    )

    /**
     * A rounded outline in the button colour over a light tint of it, so the button text stays
     * readable.
     */
    fun buttonBackground(context: Context?, colorScheme: MicroColorScheme): Drawable = GradientDrawable().apply {
        // Without a context, sizes fall back to raw pixels at density 1.
        val density = context?.resources?.displayMetrics?.density ?: 1f
        // 8 dp corners; at density 3.0 that is a 24-pixel radius.
        cornerRadius = 8 * density
        // toInt truncates, so a 1 dp stroke at density 1.5 is 1 pixel wide.
        setStroke((1 * density).toInt(), colorScheme.button)
        setColor(ColorOpacity.withOpacity(colorScheme.button, MicroColorControlOpacity.AnswerBackground.opacityValue))
    }
}
