/*
 * Builds the drawables that style ChoiceDesign's answer buttons: a ripple in the faded answer
 * colour, and a checked or unchecked mark whose shape follows the selection type.
 */
package survey.drawable

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import com.talsano.surveys.entities.attributes.MicroTalsanoSelectionType
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import survey.color.ColorOpacity

internal object SelectionDrawables {
    /**
     * The touch feedback of a selectable answer, in the answer colour.
     */
    fun createRippleDrawable(colorScheme: MicroColorScheme): Drawable = RippleDrawable(
        ColorStateList.valueOf(ColorOpacity.withOpacity(colorScheme.answer, MicroColorControlOpacity.AnswerBackground.opacityValue)),
        null,
        null,
    )

    /**
     * The button of a checkbox (square) or radio button (circle): an outline in the answer colour,
     * filled with it when checked.
     */
    fun createSelectionDrawable(context: Context, colorScheme: MicroColorScheme, type: MicroTalsanoSelectionType): Drawable {
        // Sizes are in dp and scaled by density, so at density 3 the mark is 60 px square with a 6
        // px stroke.
        val density = context.resources.displayMetrics.density
        fun mark(checked: Boolean) = GradientDrawable().apply {
            // Only Radio gives a circle; any other type, Checkbox included, gets a rectangle.
            shape = if (type == MicroTalsanoSelectionType.Radio) GradientDrawable.OVAL else GradientDrawable.RECTANGLE
            if (type == MicroTalsanoSelectionType.Checkbox) cornerRadius = 4 * density
            setSize((20 * density).toInt(), (20 * density).toInt())
            setStroke((2 * density).toInt(), colorScheme.answer)
            setColor(if (checked) colorScheme.answer else Color.TRANSPARENT)
        }
        return StateListDrawable().apply {
            // The checked state must be added first, because StateListDrawable picks the first
            // matching entry and the empty state set matches every state.
            addState(intArrayOf(android.R.attr.state_checked), mark(true))
            addState(intArrayOf(), mark(false))
        }
    }
}
