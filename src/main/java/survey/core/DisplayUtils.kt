/*
 * Reads display facts. It gives the window width in pixels, using window metrics on API 30 and
 * later and the display size on older versions. It also gives the tabletLayout boolean resource
 * for the current configuration.
 */
package survey.core

import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import app.survey.R

internal object DisplayUtils {

    @JvmStatic
    fun getScreenWidth(windowManager: WindowManager): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.bounds.width()
        } else {
            val point = Point()
            windowManager.defaultDisplay.getSize(point)
            point.x
        }
    }

    @JvmStatic
    fun isTabletLayout(resources: Resources): Boolean {
        return resources.getBoolean(R.bool.tabletLayout)
    }
}
