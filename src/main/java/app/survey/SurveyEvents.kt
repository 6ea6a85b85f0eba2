package app.survey

import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.infrastructure.network.SurveyAnswer

/**
 * What a listener learns of one answer: the answer type, the chosen answer id or ids, and its
 * value as text.
 */
data class AnswerResult(val answerType: String, val answerId: Long?, val answerIds: Set<Long>?, val value: String?)

/**
 * One answered question, with the visitor, the survey and where the response can be viewed.
 */
data class SurveyAnswerEvent(
    val responseUuid: String,
    val visitorUuid: String,
    val surveyId: String,
    val surveyName: String,
    val questionId: Long,
    val questionTitle: String,
    val result: AnswerResult,
    val responseUrl: String,
)

/**
 * The started, completed and dismissed events carry only the survey id.
 */
data class SurveyStartedEvent(val surveyId: String)

data class SurveyCompletedEvent(val surveyId: String)

data class SurveyDismissedEvent(val surveyId: String)

/**
 * The answers given to one point of a survey.
 */
internal class AnswerDetails(val survey: Survey, val question: SurveyPoint, val answers: List<SurveyAnswer>)
