/*
 * A date logic rule: its order number, condition and nullable goTo target.
 */
package com.talsano.surveys.entities.survey.surveyLogic.date

data class SurveyPointDateLogic(
    val orderNumber: Int,
    val goTo: Long?,
    val condition: SurveyLogicDateCondition?,
)
