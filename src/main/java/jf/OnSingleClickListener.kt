package jf

import android.os.SystemClock
import android.view.View

/**
 * Passes on one click and drops the ones that follow within a second, so a double tap acts once.
 */
abstract class OnSingleClickListener : View.OnClickListener {
    private var lastClick = 0L

    protected abstract fun onSingleClick(v: View)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // Zero means no click yet. Example: the second of two clicks 400 ms apart is dropped.
        if (lastClick != 0L && now - lastClick < 1000) return
        lastClick = now
        onSingleClick(v)
    }
}
