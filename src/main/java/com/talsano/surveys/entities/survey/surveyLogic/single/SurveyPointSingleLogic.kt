/*
 * A single-choice logic rule: order number, goTo target, condition and its values.
 */
package com.talsano.surveys.entities.survey.surveyLogic.single

data class SurveyPointSingleLogic(
    val orderNumber: Int,
    val goTo: Long?,
    val condition: SurveyLogicSingleCondition?,
    val values: List<Long>,
)
