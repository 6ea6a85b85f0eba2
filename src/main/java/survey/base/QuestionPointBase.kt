package survey.base

import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import presentation.DisplayEngine
import survey.question.ThemedDisplayBase
import zaltavel.QuestionThemeFactory

/**
 * One kind of point: how its answers lead on and which design shows it.
 */
abstract class QuestionPointBase(val surveyPoint: SurveyPoint, val displayEngine: DisplayEngine) {
    /**
     * Read through the engine on every access; the theme provider serves as the factory.
     */
    protected val themeFactory: QuestionThemeFactory
        get() = displayEngine.themeProvider

    abstract fun createFlags(): QuestionFlags

    abstract fun createResult(answer: SurveyAnswer?, answers: List<SurveyAnswer>?): AnswerResult

    abstract fun createDesign(): ThemedDisplayBase<*>
}

/**
 * values holds the flags in the order they were passed.
 */
class QuestionFlags(vararg val values: Boolean)

/**
 * The answers given to a point, and the point the logic sends the survey to, if any.
 */
data class AnswerResult(val answers: List<SurveyAnswer>, val goTo: Long?, val pointId: Long)
