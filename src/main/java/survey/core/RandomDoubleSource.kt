/*
 * Produces random doubles from 0 inclusive up to 100 exclusive.
 */
package survey.core

internal class RandomDoubleSource : DoubleSource {
    override fun next(): Double = Math.random() * 100
}
