package com.talsano.surveys.entities.views

/**
 * An input that checks its value of type T with the validator it is bound to.
 */
interface ValidationView<T> {
    fun isValid(): Boolean

    /**
     * The validator is given the input's current value, of type T.
     */
    fun bindValidation(title: String?, validator: (T) -> Boolean)

    /**
     * Checks the value and shows or hides the error; returns whether it is valid.
     */
    fun validate(): Boolean
}
