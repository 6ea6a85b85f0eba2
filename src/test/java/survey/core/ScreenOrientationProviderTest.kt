/*
 * Checks that ScreenOrientationProvider reports only real orientation changes. Configuration
 * changes are fed through the Robolectric application's onConfigurationChanged, and the
 * orientationChanges stream is collected in order.
 */
package survey.core

import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE as LAND
import android.content.res.Configuration.ORIENTATION_PORTRAIT as PORT
import android.content.res.Configuration.ORIENTATION_SQUARE as SQUARE
import common.Logger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.Orientation

@RunWith(RobolectricTestRunner::class)
class ScreenOrientationProviderTest {
    @Test
    fun emitsOncePerRealOrientationChange() {
        val app = RuntimeEnvironment.getApplication()
        val seen = mutableListOf<Orientation>()
        ScreenOrientationProvider(app, Logger()).orientationChanges.observe { seen += it }
        fun change(o: Int, font: Float = 1f) =
            app.onConfigurationChanged(Configuration(app.resources.configuration).apply { orientation = o; fontScale = font })
        // Robolectric starts in portrait, so this change alters only the font scale and must emit
        // nothing.
        change(PORT, 1.5f)
        // A repeated landscape with a new font scale emits nothing, and SQUARE emits nothing
        // either, so only LANDSCAPE and then PORTRAIT are recorded.
        change(LAND); change(LAND, 2f); change(PORT); change(SQUARE)
        assertEquals(listOf(Orientation.LANDSCAPE, Orientation.PORTRAIT), seen)
    }
}
