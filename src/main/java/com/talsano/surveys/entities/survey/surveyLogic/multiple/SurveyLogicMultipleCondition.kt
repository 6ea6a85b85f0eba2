/*
 * Conditions a multiple-choice logic rule can test on the chosen answers.
 */
package com.talsano.surveys.entities.survey.surveyLogic.multiple

enum class SurveyLogicMultipleCondition { IS_EXACTLY, INCLUDES_ALL, INCLUDES_ANY, DOES_NOT_INCLUDE_ANY, HAS_ANY_VALUE }
