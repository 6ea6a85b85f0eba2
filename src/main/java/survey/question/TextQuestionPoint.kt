/*
 * Text question point that supplies its flags, builds its answer result through the display
 * engine's logic engine, and creates its design through themeFactory.
 */
package survey.question

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.text.SurveyPointTextSettings
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import presentation.DisplayEngine
import survey.base.AnswerResult
import survey.base.QuestionFlags
import survey.base.QuestionPointBase

class TextQuestionPoint : QuestionPointBase {

    constructor(
        surveyPoint: SurveyQuestionSurveyPoint,
        displayEngine: DisplayEngine
    ) : super(surveyPoint, displayEngine)

    override fun createFlags(): QuestionFlags {
        // Seven positional booleans whose order must match the QuestionFlags constructor.
        return QuestionFlags(
            false,
            true,
            true,
            true,
            true,
            false,
            true
        )
    }

    override fun createResult(answer: SurveyAnswer?, answers: List<SurveyAnswer>?): AnswerResult {
        // Only the first answer's content drives the logic. An empty or null list gives null
        // content.
        val firstContent = answers?.firstOrNull()?.content
        // Throws ClassCastException unless the point is a SurveyQuestionSurveyPoint holding
        // SurveyPointTextSettings. Missing logic becomes an empty rule list.
        val logicRules = ((surveyPoint as SurveyQuestionSurveyPoint)
            .settings as SurveyPointTextSettings)
            .logic
            ?: emptyList()

        val decision = displayEngine.logicEngine().findTextTarget(firstContent, logicRules)
        // The non-null assertion throws when answers is null, even though the first-content lookup
        // above tolerated a null list.
        return AnswerResult(
            answers!!,
            decision,
            surveyPoint.id
        )
    }

    override fun createDesign(): ThemedDisplayBase<*> {
        // Throws if themeFactory returns null for this point.
        return themeFactory.createTextDesign(surveyPoint as SurveyQuestionSurveyPoint)!!
    }
}
