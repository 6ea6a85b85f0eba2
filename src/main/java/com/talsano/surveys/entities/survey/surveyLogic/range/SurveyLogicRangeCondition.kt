/*
 * Conditions a range logic rule can test against its values.
 */
package com.talsano.surveys.entities.survey.surveyLogic.range

enum class SurveyLogicRangeCondition { IS, IS_NOT, IS_BETWEEN, HAS_ANY_VALUE }
