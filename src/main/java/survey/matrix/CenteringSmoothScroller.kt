package survey.matrix

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

// Smooth scroller that snaps the target item to the top of the list, at 75 ms per inch
class CenteringSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    /**
     * This returns ms per pixel; at 420 dpi that is about 0.18 ms per pixel.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float = 75f / displayMetrics.densityDpi

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
}
