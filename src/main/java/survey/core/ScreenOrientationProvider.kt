/*
 * Tracks screen orientation for the app context. The orientation property reads the live
 * configuration on every access, while a registered ComponentCallbacks pushes changes into an
 * ObservableValue. Only landscape maps to LANDSCAPE, and every other configuration value maps to
 * PORTRAIT. The callback compares each new value against a cached last orientation, so
 * configuration changes that keep the same orientation emit nothing.
 */
package survey.core

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import common.Logger
import common.ObservableValue
import ui.Orientation

internal class ScreenOrientationProvider(
    private val appContext: Context,
    private val logger: Logger,
) : OrientationProvider {

    private val orientationFlow = ObservableValue<Orientation>()
    /**
     * This is seeded from the live getter. It works because appContext, a constructor property, is
     * already assigned when the initializer runs.
     */
    private var currentOrientation = this.orientation

    init {
        appContext.registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                val newOrientation = newConfig.orientation.toOrientation()
                if (newOrientation != currentOrientation) {
                    logger.log("screen orientation changed to: $newOrientation")
                    orientationFlow.value = newOrientation
                    currentOrientation = newOrientation
                }
            }

            override fun onLowMemory() {}
        })
    }

    override val orientation: Orientation
        get() = appContext.resources.configuration.orientation.toOrientation()

    override val orientationChanges: ObservableValue<Orientation>
        get() = orientationFlow

    private fun Int.toOrientation() = when (this) {
        Configuration.ORIENTATION_LANDSCAPE -> Orientation.LANDSCAPE
        else -> Orientation.PORTRAIT
    }
}
