package com.talsano.surveys.entities.models

/**
 * How the submit button shows while the answer is not valid yet.
 */
enum class SubmitValidationType { HIDDEN, DISABLED }
