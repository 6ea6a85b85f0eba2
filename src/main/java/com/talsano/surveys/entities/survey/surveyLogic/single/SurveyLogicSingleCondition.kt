/*
 * Conditions a single-choice logic rule can test on the chosen answer.
 */
package com.talsano.surveys.entities.survey.surveyLogic.single

enum class SurveyLogicSingleCondition { IS, IS_NOT, HAS_ANY_VALUE }
