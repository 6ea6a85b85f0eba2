/*
 * Maps a question point and its submitted answers to an AnswerResult, choosing a builder by point
 * class and answerType. forwardInput decides whether free-text content the respondent typed is
 * included or withheld.
 */
package app.survey

import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.infrastructure.network.SurveyAnswer

object SurveyResultFactory {
    private fun buildFormResult(point: SurveyPoint, answers: List<SurveyAnswer>, forwardInput: Boolean): AnswerResult {
        // With forwardInput false, form content is always null. For example, contents "a" and a
        // blank one give "<answerType>: a", and all-blank contents give null.
        val content = if (forwardInput) joinAnswerContents(answers).ifEmpty { null } else null
        return AnswerResult(point.answerType, null, null, content)
    }

    private fun buildMultipleResult(point: SurveyPoint, answers: List<SurveyAnswer>, forwardInput: Boolean): AnswerResult {
        val ids = answers.mapNotNull { it.questionAnswerId }.toSet()
        // Example with forwardInput true: "Red" with no content and "Other" with content "teal"
        // give "Red | Other: teal". An empty list gives null content and an empty id set.
        val content = joinAnswers(answers, forwardInput).ifEmpty { null }
        return AnswerResult(point.answerType, null, ids, content)
    }

    private fun buildSingleResult(point: SurveyPoint, answers: List<SurveyAnswer>, forwardInput: Boolean): AnswerResult {
        // Only "single" answers get their content appended; smiley_scale, csat, numerical_scale
        // and rating keep the raw answer text.
        val shouldFormat = point.answerType.equals("single") && forwardInput
        val content = if (shouldFormat) formatAnswerText(answers[0]) else answers[0].answer
        return AnswerResult(point.answerType, answers[0].questionAnswerId, null, content)
    }

    private fun buildTextResult(point: SurveyPoint, answers: List<SurveyAnswer>, forwardInput: Boolean): AnswerResult {
        // Content is withheld only for "text" questions when forwardInput is false; NPS and date
        // answers are always forwarded.
        val shouldForward = point !is SurveyQuestionSurveyPoint || point.answerType != "text" || forwardInput
        val content = if (shouldForward) answers[0].answer else null
        return AnswerResult(point.answerType, null, null, content)
    }

    private fun isTextOrDate(point: SurveyPoint): Boolean =
        point is SurveyQuestionSurveyPoint && (point.answerType.equals("text") || point.answerType.equals("date"))

    private fun formatAnswerText(answer: SurveyAnswer): String {
        val content = answer.content
        val suffix = if (content != null) ": $content" else ""
        return answer.answer + suffix
    }

    private fun joinAnswers(answers: List<SurveyAnswer>, forwardInput: Boolean): String =
        answers.joinToString(separator = " | ") { if (forwardInput) formatAnswerText(it) else it.answer }

    private fun joinAnswerContents(answers: List<SurveyAnswer>): String {
        // isNullOrBlank drops both null and whitespace-only contents.
        val contentAnswers = answers.filter { !it.content.isNullOrBlank() }
        return contentAnswers.joinToString(" | ") { "${it.answerType}: ${it.content}" }
    }

    private fun isFormPoint(point: SurveyPoint): Boolean = point is SurveyFormSurveyPoint

    private fun isMultipleChoicePoint(point: SurveyPoint): Boolean =
        point is SurveyQuestionSurveyPoint && point.answerType == "multiple"

    private fun isSingleChoicePoint(point: SurveyPoint, answers: List<SurveyAnswer>): Boolean {
        if (answers.isEmpty() || point !is SurveyQuestionSurveyPoint) return false
        val supportedTypes = arrayOf("single", "smiley_scale", "csat", "numerical_scale", "rating")
        return supportedTypes.contains(point.answerType)
    }

    private fun hasNpsOrTextAnswer(point: SurveyPoint, answers: List<SurveyAnswer>): Boolean =
        answers.isNotEmpty() && (point is SurveyNpsSurveyPoint || isTextOrDate(point))

    /**
     * Branch order matters. A "multiple" question always reaches its builder, even with no
     * answers. The single, NPS and text branches require at least one answer because their
     * builders read answers[0]. Anything unmatched, such as a text question with no answers, gets
     * a result holding only its type.
     */
    fun createResult(question: SurveyPoint, answers: List<SurveyAnswer>, forwardInput: Boolean): AnswerResult =
        when {
            isSingleChoicePoint(question, answers) -> buildSingleResult(question, answers, forwardInput)
            isMultipleChoicePoint(question) -> buildMultipleResult(question, answers, forwardInput)
            hasNpsOrTextAnswer(question, answers) -> buildTextResult(question, answers, forwardInput)
            isFormPoint(question) -> buildFormResult(question, answers, forwardInput)
            else -> AnswerResult(question.answerType, null, null, null)
        }
}
