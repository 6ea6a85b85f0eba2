/*
 * Settings of a text question: its logic rules, which may be null.
 */
package com.talsano.surveys.entities.survey.questions.question.text

import com.talsano.surveys.entities.survey.surveyLogic.text.SurveyPointTextLogic
import java.io.Serializable

data class SurveyPointTextSettings(val logic: List<SurveyPointTextLogic>?) : Serializable
