/*
 * A form logic rule: order number, nullable goTo target, and groups joined by logicOperator.
 */
package com.talsano.surveys.entities.survey.surveyLogic.form

import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator

data class SurveyPointFormLogic(
    val orderNumber: Int,
    val goTo: Long?,
    val logicOperator: SurveyLogicOperator?,
    val groups: List<SurveyLogicFormGroup>,
)
