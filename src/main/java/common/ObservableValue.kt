package common

/**
 * A value that tells its observers each time it is set to a non-null value.
 */
class ObservableValue<T>(initial: T? = null) {
    private var observers: List<(T) -> Unit> = emptyList()

    var value: T? = initial
        set(newValue) {
            field = newValue
            // Setting null notifies no one. Setting an equal value notifies again.
            if (newValue != null) observers.forEach { it(newValue) }
        }

    fun observe(observer: (T) -> Unit) {
        observers = observers + observer
    }
}
