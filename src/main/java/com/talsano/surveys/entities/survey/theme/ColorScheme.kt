package com.talsano.surveys.entities.survey.theme

import java.io.Serializable

/**
 * The colours a theme paints its screens with.
 */
interface ColorScheme : Serializable

/**
 * Colour ints of the micro theme.
 */
data class MicroColorScheme(val answer: Int, val question: Int, val button: Int, val background: Int) : ColorScheme

/**
 * Passed to the theme provider by Surveys.showSurvey.
 */
enum class ThemeType { MICRO, CLASSIC }
