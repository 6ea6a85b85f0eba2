/*
 * Chooses the next survey point from an answer by checking ordered branching rules, with one entry
 * point per question type. Each public find method sorts its rules by orderNumber and returns the
 * goTo of the first rule its private matcher accepts, or null. Because sortedBy is stable, rules
 * with equal orderNumber keep their input order. Matchers read a rule's condition and, where
 * present, an AND/OR operator. A null condition or operator makes that rule never match instead of
 * failing. No state is kept between calls, so one instance can serve any number of callers.
 */
package survey.logic

import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator
import com.talsano.surveys.entities.survey.surveyLogic.date.SurveyLogicDateCondition
import com.talsano.surveys.entities.survey.surveyLogic.date.SurveyPointDateLogic
import com.talsano.surveys.entities.survey.surveyLogic.form.SurveyLogicFormCondition
import com.talsano.surveys.entities.survey.surveyLogic.form.SurveyLogicFormGroup
import com.talsano.surveys.entities.survey.surveyLogic.form.SurveyPointFormLogic
import com.talsano.surveys.entities.survey.surveyLogic.matrix.SurveyPointMatrixLogic
import com.talsano.surveys.entities.survey.surveyLogic.matrix.isSatisfiedBy
import com.talsano.surveys.entities.survey.surveyLogic.multiple.SurveyLogicMultipleCondition
import com.talsano.surveys.entities.survey.surveyLogic.multiple.SurveyPointMultipleLogic
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyLogicRangeCondition
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyPointRangeLogic
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyLogicSingleCondition
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyPointSingleLogic
import com.talsano.surveys.entities.survey.surveyLogic.text.SurveyLogicTextCondition
import com.talsano.surveys.entities.survey.surveyLogic.text.SurveyPointTextLogic

/**
 * Stateless survey logic target evaluator.
 *
 * For each `findXTarget` method you pass:
 *  1. The current answer.
 *  2. The logic rules.
 * and this service:
 *  1. Sorts logic by `orderNumber` and finds the first matching rule.
 *  2. Returns that rule's `goTo` id (or null if nothing matched).
 */
class SurveyLogicEvaluator : SurveyTargetFinder {
    /**
     * Null, empty and whitespace-only strings all count as unanswered; for example "  " gives
     * false.
     */
    private fun String?.isAnswered(): Boolean = this?.isNotBlank() ?: false


    /**
     * The `?: return false` exits the whole function, so a date rule with no condition is skipped;
     * the answer is only checked for presence, never parsed as a date.
     */
    private fun matchesDate(answer: String?, logic: SurveyPointDateLogic): Boolean =
        when (logic.condition ?: return false) {
            SurveyLogicDateCondition.QUESTION_IS_ANSWERED -> answer.isAnswered()
            SurveyLogicDateCondition.QUESTION_IS_NOT_ANSWERED -> !answer.isAnswered()
            SurveyLogicDateCondition.HAS_ANY_VALUE -> true
        }

    private fun matchesFormGroup(answers: List<Pair<Long, String?>>, group: SurveyLogicFormGroup): Boolean =
        when (group.condition ?: return false) {
            SurveyLogicFormCondition.IS_FILLED_IN -> matchesFilledFields(answers, group)
            SurveyLogicFormCondition.IS_NOT_FILLED_IN -> matchesBlankFields(answers, group)
            SurveyLogicFormCondition.HAS_ANY_VALUE -> matchesGroupFields(answers, group)
        }

    /**
     * OR over an empty group list yields false from any(); the AND branch checks for emptiness
     * explicitly because all() on an empty list would be true.
     */
    private fun matchesFormLogic(answers: List<Pair<Long, String?>>, logic: SurveyPointFormLogic): Boolean =
        when (logic.logicOperator ?: return false) {
            SurveyLogicOperator.OR -> logic.groups.any { matchesFormGroup(answers, it) }
            SurveyLogicOperator.AND -> logic.groups.isNotEmpty() && logic.groups.all { matchesFormGroup(answers, it) }
        }

    /**
     * Checks only that each field id appears somewhere in the answers list, whatever its value, so
     * a field sent with a null or blank value still counts here.
     */
    private fun matchesGroupFields(answers: List<Pair<Long, String?>>, group: SurveyLogicFormGroup): Boolean =
        // A field id of -1 among the group's fields matches unconditionally
        if (group.fields.contains(-1L)) {
            true
        } else {
            when (group.fieldOperator ?: return false) {
                SurveyLogicOperator.OR -> group.fields.any { fieldId ->
                    answers.any { (id) -> id == fieldId }
                }

                SurveyLogicOperator.AND -> group.fields.isNotEmpty() && group.fields.all { fieldId ->
                    answers.any { (id) -> id == fieldId }
                }
            }
        }

    /**
     * A field missing from answers gives null through ?.second, which isAnswered treats as
     * unfilled; if an id appears twice, only its first pair is read. For example, fields [1,2]
     * with AND and answers [(1,"a"),(2," ")] fails because field 2 is blank.
     */
    private fun matchesFilledFields(answers: List<Pair<Long, String?>>, group: SurveyLogicFormGroup): Boolean =
        when (group.fieldOperator ?: return false) {
            SurveyLogicOperator.OR -> group.fields.any { fieldId ->
                answers.firstOrNull { (id) -> id == fieldId }?.second.isAnswered()
            }

            SurveyLogicOperator.AND -> group.fields.isNotEmpty() && group.fields.all { fieldId ->
                answers.firstOrNull { (id) -> id == fieldId }?.second.isAnswered()
            }
        }

    /**
     * Mirrors matchesFilledFields with the test negated: a field absent from answers counts as
     * blank, so OR with fields [7] and no answer for 7 matches.
     */
    private fun matchesBlankFields(answers: List<Pair<Long, String?>>, group: SurveyLogicFormGroup): Boolean =
        when (group.fieldOperator ?: return false) {
            SurveyLogicOperator.OR -> group.fields.any { fieldId ->
                !answers.firstOrNull { (id) -> id == fieldId }?.second.isAnswered()
            }

            SurveyLogicOperator.AND -> group.fields.isNotEmpty() && group.fields.all { fieldId ->
                !answers.firstOrNull { (id) -> id == fieldId }?.second.isAnswered()
            }
        }

    private fun matchesMultiple(answerIds: List<Long>, logic: SurveyPointMultipleLogic): Boolean =
        when (logic.condition ?: return false) {
            // Compares as sets, so order and repeats are ignored: answers [3,3,5] equal values
            // [5,3].
            SurveyLogicMultipleCondition.IS_EXACTLY -> answerIds.isNotEmpty() && answerIds.toSet() == logic.values.toSet()
            // containsAll needs every value present, so an empty answer fails; empty values are
            // rejected first.
            SurveyLogicMultipleCondition.INCLUDES_ALL -> logic.values.isNotEmpty() && answerIds.containsAll(logic.values)
            SurveyLogicMultipleCondition.INCLUDES_ANY -> answerIds.isNotEmpty() && answerIds.any { it in logic.values }
            // An empty answer never matches here, even though it includes none of the values.
            SurveyLogicMultipleCondition.DOES_NOT_INCLUDE_ANY -> answerIds.isNotEmpty() && answerIds.none { it in logic.values }
            SurveyLogicMultipleCondition.HAS_ANY_VALUE -> true
        }

    private fun matchesRange(value: Long, logic: SurveyPointRangeLogic): Boolean =
        when (logic.condition ?: return false) {
            SurveyLogicRangeCondition.IS -> value in logic.values
            // With an empty values list, IS_NOT accepts every value and IS accepts none.
            SurveyLogicRangeCondition.IS_NOT -> value !in logic.values
            // Needs exactly two values, read as an inclusive lower bound then upper bound; values
            // [3,7] accept 3 through 7, while [7,3] accepts nothing.
            SurveyLogicRangeCondition.IS_BETWEEN -> logic.values.size == 2 &&
                    value >= logic.values[0] && value <= logic.values[1]
            SurveyLogicRangeCondition.HAS_ANY_VALUE -> true
        }


    private fun matchesSingle(value: Long, logic: SurveyPointSingleLogic): Boolean =
        when (logic.condition ?: return false) {
            SurveyLogicSingleCondition.IS -> value in logic.values
            SurveyLogicSingleCondition.IS_NOT -> value !in logic.values
            SurveyLogicSingleCondition.HAS_ANY_VALUE -> true
        }

    private fun matchesText(answer: String?, logic: SurveyPointTextLogic): Boolean =
        when (logic.condition ?: return false) {
            // Matching lowercases both sides, so the value "Yes" matches the answer "oh YES".
            SurveyLogicTextCondition.ANSWER_CONTAINS -> when (logic.operator ?: return false) {
                SurveyLogicOperator.OR -> logic.values.isNotEmpty() && logic.values.any { answer?.lowercase()?.contains(it.lowercase()) == true }
                // all() on an empty values list is true, so an AND rule with no values matches any
                // answer, including null.
                SurveyLogicOperator.AND -> logic.values.all { value -> answer?.lowercase()?.contains(value.lowercase()) == true }
            }
            SurveyLogicTextCondition.ANSWER_DOES_NOT_CONTAIN -> when (logic.operator ?: return false) {
                // For a null answer the safe call yields null, which is neither true nor false, so
                // both does-not-contain branches reject a null answer.
                SurveyLogicOperator.OR -> logic.values.isNotEmpty() && logic.values.any { answer?.lowercase()?.contains(it.lowercase()) == false }
                // AND requires that no value appears: values ["a","b"] reject "cab" and accept
                // "xyz".
                SurveyLogicOperator.AND -> logic.values.all { value -> answer?.lowercase()?.contains(value.lowercase()) == false }
            }
            SurveyLogicTextCondition.QUESTION_IS_ANSWERED -> answer.isAnswered()
            SurveyLogicTextCondition.QUESTION_IS_NOT_ANSWERED -> !answer.isAnswered()
            SurveyLogicTextCondition.HAS_ANY_VALUE -> true
        }

    /**
     * sortedBy builds a new sorted list on each call, so the caller's list keeps its order.
     */
    override fun findDateTarget(answer: String?, logics: List<SurveyPointDateLogic>): Long? =
        logics.sortedBy { it.orderNumber }
            .firstOrNull { matchesDate(answer, it) }
            ?.goTo

    /**
     * Matching for matrix rules comes from the imported isSatisfiedBy extension applied to each
     * rule.
     */
    override fun findMatrixTarget(answer: Map<Long, Long>, logics: List<SurveyPointMatrixLogic>): Long? =
        logics.sortedBy { it.orderNumber }
            .firstOrNull { it.isSatisfiedBy(answer) }
            ?.goTo

    /**
     * Every form rule is checked against the same answers list of field id and value pairs.
     */
    override fun findFormTarget(answers: List<Pair<Long, String?>>, logics: List<SurveyPointFormLogic>): Long? =
        logics.sortedBy { it.orderNumber }
            .firstOrNull { matchesFormLogic(answers, it) }
            ?.goTo

    override fun findRangeTarget(value: Long, logics: List<SurveyPointRangeLogic>): Long? =
        logics.sortedBy { it.orderNumber }
            .firstOrNull { matchesRange(value, it) }
            ?.goTo

    override fun findTextTarget(answer: String?, logics: List<SurveyPointTextLogic>): Long? =
        logics.sortedBy { it.orderNumber }
            .firstOrNull { matchesText(answer, it) }
            ?.goTo

    /**
     * A null result means no rule matched, which is also the result when logics is empty.
     */
    override fun findSingleTarget(value: Long, logics: List<SurveyPointSingleLogic>): Long? =
        logics.sortedBy { it.orderNumber }
            .firstOrNull { matchesSingle(value, it) }
            ?.goTo

    /**
     * The answer ids go to matchesMultiple as given; repeats change no condition's outcome, since
     * each check uses membership or set equality.
     */
    override fun findMultipleTarget(answerIds: List<Long>, logics: List<SurveyPointMultipleLogic>): Long? =
        logics.sortedBy { it.orderNumber }
            .firstOrNull { matchesMultiple(answerIds, it) }
            ?.goTo
}
