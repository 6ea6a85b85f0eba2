/*
 * Exposes the current screen orientation and an observable that reports changes to it.
 */
package survey.core

import common.ObservableValue
import ui.Orientation

internal interface OrientationProvider {
    val orientation: Orientation
    val orientationChanges: ObservableValue<Orientation>
}
