/*
 * A text logic rule: its condition, the strings it compares and the operator joining them;
 * Serializable so it can sit inside text settings.
 */
package com.talsano.surveys.entities.survey.surveyLogic.text

import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator
import java.io.Serializable

data class SurveyPointTextLogic(
    val orderNumber: Int,
    val goTo: Long?,
    val condition: SurveyLogicTextCondition?,
    val operator: SurveyLogicOperator?,
    val values: List<String>,
) : Serializable
