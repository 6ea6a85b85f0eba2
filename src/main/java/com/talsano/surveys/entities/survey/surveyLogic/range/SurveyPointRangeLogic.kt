/*
 * A range logic rule: order number, goTo target, condition and the values it compares.
 */
package com.talsano.surveys.entities.survey.surveyLogic.range

data class SurveyPointRangeLogic(
    val orderNumber: Int,
    val goTo: Long?,
    val condition: SurveyLogicRangeCondition?,
    val values: List<Long>,
)
