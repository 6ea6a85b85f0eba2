/*
 * Supplies a current time as a Long millisecond count through one method.
 */
package survey.core

internal fun interface NowProvider {
    fun currentTimeMillis(): Long
}
