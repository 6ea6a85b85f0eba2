/*
 * Returns a question point's possible answers, turning null answers into an empty list so callers
 * need no null check.
 */
package survey.answers

import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint

internal object PointAnswerMapper {
    fun getPossibleAnswers(point: SurveyQuestionSurveyPoint): List<QuestionPointAnswer> = point.answers.orEmpty()
}
