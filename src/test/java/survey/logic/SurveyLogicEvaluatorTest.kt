/*
 * Tests SurveyLogicEvaluator, which picks a branch target for each question kind. Every find
 * method takes an answer and a list of rules, each with an orderNumber and a target id. It returns
 * the target of the lowest-ordered rule whose condition matches the answer, or null when none
 * does. The tests cover each condition, null, blank and empty answers, AND over empty lists, and
 * rules with a null condition or operator.
 */
package survey.logic

import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator.AND
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator.OR
import com.talsano.surveys.entities.survey.surveyLogic.date.*
import com.talsano.surveys.entities.survey.surveyLogic.form.*
import com.talsano.surveys.entities.survey.surveyLogic.matrix.*
import com.talsano.surveys.entities.survey.surveyLogic.multiple.*
import com.talsano.surveys.entities.survey.surveyLogic.range.*
import com.talsano.surveys.entities.survey.surveyLogic.single.*
import com.talsano.surveys.entities.survey.surveyLogic.text.*
import com.talsano.surveys.entities.survey.surveyLogic.date.SurveyLogicDateCondition as DateCond
import com.talsano.surveys.entities.survey.surveyLogic.form.SurveyLogicFormCondition as FormCond
import com.talsano.surveys.entities.survey.surveyLogic.multiple.SurveyLogicMultipleCondition as MultiCond
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyLogicRangeCondition as RangeCond
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyLogicSingleCondition as SingleCond
import com.talsano.surveys.entities.survey.surveyLogic.text.SurveyLogicTextCondition as TextCond
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Each list starts with a catch-all rule of the highest orderNumber, so an unsorted search fails. */
class SurveyLogicEvaluatorTest {
    private val e = SurveyLogicEvaluator()

    @Test
    fun findDateTarget() {
        val logics = listOf(
            SurveyPointDateLogic(3, 30, DateCond.HAS_ANY_VALUE),
            SurveyPointDateLogic(1, 10, DateCond.QUESTION_IS_ANSWERED),
            SurveyPointDateLogic(2, 20, DateCond.QUESTION_IS_NOT_ANSWERED),
        )
        // A non-blank date matches both QUESTION_IS_ANSWERED and HAS_ANY_VALUE, and order 1 beats
        // order 3.
        assertEquals(10L, e.findDateTarget("2024-05-01", logics))
        // A whitespace-only answer counts as not answered.
        assertEquals(20L, e.findDateTarget(" ", logics))
        // HAS_ANY_VALUE matches even a null answer, so it catches what QUESTION_IS_ANSWERED
        // rejects.
        assertEquals(30L, e.findDateTarget(null, logics.take(2)))
        assertNull(e.findDateTarget(null, logics.subList(1, 2)))
    }

    @Test
    fun findSingleTarget() {
        val logics = listOf(
            SurveyPointSingleLogic(3, 30, SingleCond.HAS_ANY_VALUE, emptyList()),
            SurveyPointSingleLogic(1, 10, SingleCond.IS, listOf(1, 2)),
            SurveyPointSingleLogic(2, 20, SingleCond.IS_NOT, listOf(3)),
        )
        assertEquals(10L, e.findSingleTarget(2, logics))
        // 4 is not in [3], so IS_NOT matches. 3 is neither in [1, 2] nor outside [3], so it falls
        // to the catch-all.
        assertEquals(20L, e.findSingleTarget(4, logics))
        assertEquals(30L, e.findSingleTarget(3, logics))
        assertNull(e.findSingleTarget(3, logics.drop(1)))
    }

    @Test
    fun findRangeTarget() {
        val logics = listOf(
            SurveyPointRangeLogic(4, 40, RangeCond.HAS_ANY_VALUE, emptyList()),
            SurveyPointRangeLogic(1, 10, RangeCond.IS_BETWEEN, listOf(3, 7)),
            SurveyPointRangeLogic(2, 20, RangeCond.IS, listOf(0)),
            SurveyPointRangeLogic(3, 30, RangeCond.IS_NOT, listOf(0, 1, 2)),
        )
        // IS_BETWEEN bounds are inclusive.
        assertEquals(10L, e.findRangeTarget(3, logics))
        assertEquals(10L, e.findRangeTarget(7, logics))
        // 0 matches IS [0] but is in the IS_NOT list, so only the order-2 rule applies.
        assertEquals(20L, e.findRangeTarget(0, logics))
        assertEquals(30L, e.findRangeTarget(8, logics))
        // 2 lies outside 3..7, is not 0 and is in the IS_NOT list, so only the catch-all matches.
        assertEquals(40L, e.findRangeTarget(2, logics))
        assertNull(e.findRangeTarget(2, logics.drop(1)))
        // IS_BETWEEN needs exactly two bounds, low first.
        for (bounds in listOf(listOf(3L, 5, 7), listOf(5L), listOf(7L, 3))) {
            // 5 lies inside every one of these sets, so a null result shows the bounds were
            // rejected rather than compared.
            assertNull(e.findRangeTarget(5, listOf(SurveyPointRangeLogic(1, 10, RangeCond.IS_BETWEEN, bounds))))
        }
    }

    @Test
    fun findMultipleTarget() {
        val logics = listOf(
            SurveyPointMultipleLogic(5, 50, MultiCond.HAS_ANY_VALUE, emptyList()),
            SurveyPointMultipleLogic(1, 10, MultiCond.IS_EXACTLY, listOf(1, 2)),
            SurveyPointMultipleLogic(2, 20, MultiCond.INCLUDES_ALL, listOf(1, 3)),
            SurveyPointMultipleLogic(3, 30, MultiCond.INCLUDES_ANY, listOf(4)),
            SurveyPointMultipleLogic(4, 40, MultiCond.DOES_NOT_INCLUDE_ANY, listOf(1, 4)),
        )
        // IS_EXACTLY ignores duplicates and order.
        assertEquals(10L, e.findMultipleTarget(listOf(2, 1, 1), logics))
        // The extra 3 breaks IS_EXACTLY, but 1 and 3 are both present, so INCLUDES_ALL matches.
        assertEquals(20L, e.findMultipleTarget(listOf(3, 2, 1), logics))
        assertEquals(30L, e.findMultipleTarget(listOf(1, 4), logics))
        assertEquals(40L, e.findMultipleTarget(listOf(5), logics))
        // An empty selection does not satisfy DOES_NOT_INCLUDE_ANY, but HAS_ANY_VALUE still
        // matches it.
        assertEquals(50L, e.findMultipleTarget(emptyList(), logics))
        // Selection [1] fails every remaining rule: it lacks 2, lacks 3, lacks 4, and contains 1.
        assertNull(e.findMultipleTarget(listOf(1), logics.drop(1)))
        val exactlyNothing = SurveyPointMultipleLogic(1, 10, MultiCond.IS_EXACTLY, emptyList())
        // An empty selection does not match IS_EXACTLY with no values either.
        assertNull(e.findMultipleTarget(emptyList(), listOf(exactlyNothing)))
    }

    @Test
    fun findTextTarget() {
        val logics = listOf(
            SurveyPointTextLogic(5, 50, TextCond.HAS_ANY_VALUE, null, emptyList()),
            SurveyPointTextLogic(1, 10, TextCond.ANSWER_CONTAINS, OR, listOf("bad", "GREAT")),
            SurveyPointTextLogic(2, 20, TextCond.ANSWER_CONTAINS, AND, listOf("fast", "app")),
            SurveyPointTextLogic(3, 30, TextCond.QUESTION_IS_NOT_ANSWERED, null, emptyList()),
            SurveyPointTextLogic(4, 40, TextCond.QUESTION_IS_ANSWERED, null, emptyList()),
        )
        // Matching ignores case, so GREAT is found in Great app by the OR rule.
        assertEquals(10L, e.findTextTarget("Great app", logics))
        // Fast App holds neither bad nor great, but it holds fast and app in another case, so the
        // AND rule matches.
        assertEquals(20L, e.findTextTarget("Fast App", logics))
        assertEquals(30L, e.findTextTarget("", logics))
        assertEquals(40L, e.findTextTarget("fast", logics))
        // With QUESTION_IS_ANSWERED removed, the catch-all takes the answered case.
        assertEquals(50L, e.findTextTarget("fast", logics.take(4)))
        assertNull(e.findTextTarget("fast", logics.subList(1, 4)))
    }

    @Test
    fun doesNotContainFailsForNullAnswer() {
        val or = SurveyPointTextLogic(1, 10, TextCond.ANSWER_DOES_NOT_CONTAIN, OR, listOf("slow", "crash"))
        val and = or.copy(operator = AND)
        // With OR, lacking any one value is enough: Slow lacks crash.
        assertEquals(10L, e.findTextTarget("Slow", listOf(or)))
        assertNull(e.findTextTarget("slow crash", listOf(or)))
        // With AND, the answer must lack every value, and CRASH still counts as containing crash.
        assertEquals(10L, e.findTextTarget("fine", listOf(and)))
        assertNull(e.findTextTarget("CRASH", listOf(and)))
        assertNull(e.findTextTarget(null, listOf(or, and)))
    }

    @Test
    fun findMatrixTarget() {
        val logics = listOf(
            SurveyPointMatrixLogic(3, 30, OR, mapOf(1L to 10L)),
            SurveyPointMatrixLogic(1, 10, AND, mapOf(1L to 10L, 2L to 21L)),
            SurveyPointMatrixLogic(2, 20, OR, mapOf(3L to 10L, 2L to 20L)),
        )
        // Each rule entry must appear as the same key-value pair in the answer: AND needs all of
        // them, OR any one. Here 2 to 21 is missing, but 2 to 20 satisfies the order-2 rule.
        assertEquals(20L, e.findMatrixTarget(mapOf(1L to 10L, 2L to 20L), logics))
        assertEquals(10L, e.findMatrixTarget(mapOf(1L to 10L, 2L to 21L), logics))
        // Keys 1 and 3 are present but with other values, so no pair matches any rule.
        assertNull(e.findMatrixTarget(mapOf(1L to 11L, 3L to 20L), logics))
    }

    @Test
    fun findFormTarget() {
        val filled = SurveyLogicFormGroup(FormCond.IS_FILLED_IN, AND, listOf(1, 2))
        val blank = SurveyLogicFormGroup(FormCond.IS_NOT_FILLED_IN, OR, listOf(1, 2))
        val present = SurveyLogicFormGroup(FormCond.HAS_ANY_VALUE, AND, listOf(1, 3))
        val logics = listOf(
            SurveyPointFormLogic(3, 30, AND, listOf(blank, present)),
            SurveyPointFormLogic(1, 10, AND, listOf(filled, present)),
            SurveyPointFormLogic(2, 20, OR, listOf(filled, blank)),
        )
        // Field 2 is whitespace only, so filled fails and blank holds, and the order-2 OR rule
        // wins over order 3.
        assertEquals(20L, e.findFormTarget(listOf(1L to "Ann", 2L to " ", 3L to null), logics))
        // Field 3 is null yet still satisfies HAS_ANY_VALUE, so filled and present both hold for
        // the order-1 rule.
        assertEquals(10L, e.findFormTarget(listOf(1L to "Ann", 2L to "Bo", 3L to null), logics))
        // A field with no entry counts as not filled in.
        assertEquals(20L, e.findFormTarget(listOf(1L to "Ann"), logics))
        // Field id -1 matches unconditionally, even with no answers and no field operator.
        val anyField = SurveyLogicFormGroup(FormCond.HAS_ANY_VALUE, null, listOf(7, -1))
        assertEquals(40L, e.findFormTarget(emptyList(), listOf(SurveyPointFormLogic(1, 40, AND, listOf(anyField)))))
    }

    @Test
    fun andOverEmptyListIsFalse() {
        // A rule with AND and no groups matches nothing.
        assertNull(e.findFormTarget(emptyList(), listOf(SurveyPointFormLogic(1, 10, AND, emptyList()))))
        val noFields = SurveyLogicFormGroup(FormCond.HAS_ANY_VALUE, AND, emptyList())
        // A group with no fields is false, so even an OR rule over it is false.
        assertNull(e.findFormTarget(listOf(1L to "a"), listOf(SurveyPointFormLogic(1, 10, OR, listOf(noFields)))))
        assertNull(e.findMatrixTarget(emptyMap(), listOf(SurveyPointMatrixLogic(1, 10, AND, emptyMap()))))
        // The stated exception: text ANSWER_CONTAINS with AND and no values matches any answer, even null.
        val containsNothing = SurveyPointTextLogic(1, 10, TextCond.ANSWER_CONTAINS, AND, emptyList())
        assertEquals(10L, e.findTextTarget(null, listOf(containsNothing)))
    }

    @Test
    fun nullConditionOrOperatorNeverMatches() {
        assertNull(e.findDateTarget("x", listOf(SurveyPointDateLogic(1, 10, null))))
        assertNull(e.findSingleTarget(1, listOf(SurveyPointSingleLogic(1, 10, null, listOf(1)))))
        // A null operator fails even when the answer contains the value.
        assertNull(e.findTextTarget("a", listOf(SurveyPointTextLogic(1, 10, TextCond.ANSWER_CONTAINS, null, listOf("a")))))
        assertNull(e.findMatrixTarget(mapOf(1L to 2L), listOf(SurveyPointMatrixLogic(1, 10, null, mapOf(1L to 2L)))))
        val group = SurveyLogicFormGroup(null, OR, listOf(-1))
        // A null condition fails even with field -1, which otherwise matches unconditionally.
        assertNull(e.findFormTarget(emptyList(), listOf(SurveyPointFormLogic(1, 10, OR, listOf(group)))))
    }
}
