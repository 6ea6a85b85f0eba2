package com.talsano.surveys.entities.colors

/**
 * Opacity, from 0 to 1, at which a control of the micro theme shows its colour.
 */
enum class MicroColorControlOpacity(val opacityValue: Float) {
    /**
     * Example: 0.1f is an alpha of about 26 out of 255.
     */
    AnswerBackground(0.1f),
    Divider(0.2f),
    SurveyBackgroundDim(0.5f),
    DatePickerOverlay(0.15f),
}
