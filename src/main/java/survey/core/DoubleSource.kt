/*
 * Supplies doubles one at a time through a single-method interface that a lambda can implement.
 */
package survey.core

internal fun interface DoubleSource {
    fun next(): Double
}
