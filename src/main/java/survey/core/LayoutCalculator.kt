/*
 * Splits a width into equal columns, each no wider than a maximum item width, and centers the
 * space left over as side padding.
 */
package survey.core

import kotlin.math.min

internal object LayoutCalculator {

    fun calculate(totalWidth: Int, horizontalPadding: Int, itemSpacing: Int, maxItemWidth: Int, columnCount: Int): LayoutMetricsResult {
        val totalSpacing = (columnCount - 1) * itemSpacing
        val contentWidth = totalWidth - (2 * horizontalPadding)
        val availableWidth = contentWidth - totalSpacing
        val totalItemsWidth = min(
            availableWidth.toDouble(),
            (maxItemWidth * columnCount).toDouble(),
        )
        val itemWidth = (totalItemsWidth / columnCount).toInt()
        // Example with width 1000, padding 20, spacing 10, max 200 and 3 columns: content is 960,
        // available is 940, items take min(940, 600) = 600, itemWidth is 200, and sidePadding is
        // (960 - 600 - 20) / 2 = 170.
        val sidePadding = ((contentWidth - totalItemsWidth - totalSpacing) / 2).toInt()
        return LayoutMetricsResult(itemWidth, itemSpacing, sidePadding)
    }

    data class LayoutMetricsResult(val itemWidth: Int, val itemSpacing: Int, val sidePadding: Int)
}
