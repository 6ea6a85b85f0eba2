/*
 * A multiple-choice logic rule: order number, goTo target, condition and the ids it tests.
 */
package com.talsano.surveys.entities.survey.surveyLogic.multiple

data class SurveyPointMultipleLogic(
    val orderNumber: Int,
    val goTo: Long?,
    val condition: SurveyLogicMultipleCondition?,
    val values: List<Long>,
)
