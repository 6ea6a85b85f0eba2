/*
 * Conditions a date question's logic rule can test on its answer.
 */
package com.talsano.surveys.entities.survey.surveyLogic.date

enum class SurveyLogicDateCondition { QUESTION_IS_ANSWERED, QUESTION_IS_NOT_ANSWERED, HAS_ANY_VALUE }
