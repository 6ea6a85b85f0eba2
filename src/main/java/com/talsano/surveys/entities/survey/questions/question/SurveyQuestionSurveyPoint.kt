package com.talsano.surveys.entities.survey.questions.question

import com.talsano.surveys.entities.survey.questions.SurveyPoint
import java.io.Serializable

/**
 * A question: its answerType names the kind (single, multiple, text, date, matrix,
 * numerical_scale...), settings hold the kind's own settings.
 */
data class SurveyQuestionSurveyPoint(
    override val id: Long,
    override val answerType: String,
    override val title: String? = null,
    override val introduction: String? = null,
    val settings: Serializable? = null,
    val answers: List<QuestionPointAnswer>? = null,
) : SurveyPoint() {
    /**
     * settings is typed Serializable so that any kind's settings can travel inside the parcelled
     * point.
     */
    companion object {
        @JvmField
        val CREATOR = SurveyPoint.Creator(SurveyQuestionSurveyPoint::class.java)
    }
}

/**
 * Serializable because it is written out together with its point.
 */
data class QuestionPointAnswer(val id: Long, val possibleAnswer: String) : Serializable
