/*
 * Declares one lookup per logic kind, each matching an answer against that kind's rules to choose
 * the next point; DisplayEngine's logicEngine hands out SurveyLogicEvaluator as the
 * implementation.
 */
package survey.logic

import com.talsano.surveys.entities.survey.surveyLogic.date.SurveyPointDateLogic
import com.talsano.surveys.entities.survey.surveyLogic.form.SurveyPointFormLogic
import com.talsano.surveys.entities.survey.surveyLogic.matrix.SurveyPointMatrixLogic
import com.talsano.surveys.entities.survey.surveyLogic.multiple.SurveyPointMultipleLogic
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyPointRangeLogic
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyPointSingleLogic
import com.talsano.surveys.entities.survey.surveyLogic.text.SurveyPointTextLogic

/**
 * Finds the goTo target of the first matching logic rule, or null when none matches.
 */
interface SurveyTargetFinder {
    /**
     * Each kind takes its answer in its own shape: text for dates and texts, a map of ids for
     * matrices, id and text pairs for forms, one Long value for ranges and single choice, and the
     * chosen ids for multiple choice.
     */
    fun findDateTarget(answer: String?, logics: List<SurveyPointDateLogic>): Long?

    fun findMatrixTarget(answer: Map<Long, Long>, logics: List<SurveyPointMatrixLogic>): Long?

    fun findFormTarget(answers: List<Pair<Long, String?>>, logics: List<SurveyPointFormLogic>): Long?

    fun findRangeTarget(value: Long, logics: List<SurveyPointRangeLogic>): Long?

    fun findTextTarget(answer: String?, logics: List<SurveyPointTextLogic>): Long?

    fun findSingleTarget(value: Long, logics: List<SurveyPointSingleLogic>): Long?

    fun findMultipleTarget(answerIds: List<Long>, logics: List<SurveyPointMultipleLogic>): Long?
}
