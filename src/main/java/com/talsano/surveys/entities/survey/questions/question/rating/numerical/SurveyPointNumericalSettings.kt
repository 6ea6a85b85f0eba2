/*
 * Optional texts for the left and right ends of a numerical scale.
 */
package com.talsano.surveys.entities.survey.questions.question.rating.numerical

import java.io.Serializable

data class SurveyPointNumericalSettings(val leftText: String?, val rightText: String?) : Serializable
