package survey.color

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import kotlin.math.roundToInt

internal object ColorOpacity {
    /**
     * The colour with its alpha replaced by opacity, from 0 (clear) to 1 (opaque).
     */
    @ColorInt
    fun withOpacity(@ColorInt color: Int, opacity: Float): Int =
        ColorUtils.setAlphaComponent(color, (opacity * 255).roundToInt())

    /**
     * Alpha is opacity times 255, rounded: 0.5 gives 128, while opaque always gives 255.
     */
    @ColorInt
    fun opaque(@ColorInt color: Int): Int = withOpacity(color, 1f)

    /**
     * Black on light colours, white on dark ones.
     */
    @ColorInt
    fun contrastColor(@ColorInt color: Int): Int =
        if (ColorUtils.calculateLuminance(opaque(color)) > 0.5) Color.BLACK else Color.WHITE
}
