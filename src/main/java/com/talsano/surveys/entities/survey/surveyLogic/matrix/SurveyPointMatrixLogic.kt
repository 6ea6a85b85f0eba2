package com.talsano.surveys.entities.survey.surveyLogic.matrix

import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator

/**
 * [rows] maps a row answer id to the column id that row must have.
 */
data class SurveyPointMatrixLogic(
    val orderNumber: Int,
    val goTo: Long?,
    val operator: SurveyLogicOperator?,
    val rows: Map<Long, Long>,
)

/**
 * [answer] maps each answered row id to its chosen column id. OR needs one listed row to match;
 * AND needs every listed row to match and is false for no rows. A null operator never matches.
 */
fun SurveyPointMatrixLogic.isSatisfiedBy(answer: Map<Long, Long>): Boolean =
    when (operator ?: return false) {
        /**
         * Example: rows {1 to 5} and answer {1 to 5, 2 to 6} give true for both OR and AND.
         */
        SurveyLogicOperator.OR -> rows.any { (row, column) -> answer[row] == column }
        /**
         * Without the emptiness check, all() would be true for an empty map.
         */
        SurveyLogicOperator.AND -> rows.isNotEmpty() && rows.all { (row, column) -> answer[row] == column }
    }
