/*
 * Pins down how SurveyResultFactory.createResult turns a point and its SurveyAnswer list into an
 * AnswerResult. The result depends on the point type and on whether input is forwarded. Helpers
 * build raw answers and the expected result from a type, a value and ids.
 */
package app.survey

import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import org.junit.Assert.assertEquals
import org.junit.Test

class SurveyResultFactoryTest {
    /**
     * Builds a raw answer from the answer text, optional free content, answer id and field type.
     */
    private fun a(answer: String, content: String? = null, id: Long? = null, type: String? = null) =
        SurveyAnswer().also { it.answer = answer; it.content = content; it.questionAnswerId = id; it.answerType = type }
    private fun q(type: String) = SurveyQuestionSurveyPoint(1, type)
    private fun r(p: SurveyPoint, fwd: Boolean, vararg ans: SurveyAnswer) = SurveyResultFactory.createResult(p, ans.toList(), fwd)
    private fun res(t: String, v: String?, id: Long? = null, ids: Set<Long>? = null) = AnswerResult(t, id, ids, v)

    @Test
    fun singleChoiceFormatsOnlyPlainSingleWithForwarding() {
        val other = a("Other", "blue", 7)
        // Only a plain single question with forwarding appends the content, so Other with blue
        // becomes "Other: blue"; without forwarding, or for rating, the answer text stays alone.
        assertEquals(res("single", "Other: blue", 7), r(q("single"), true, other))
        assertEquals(res("single", "Other", 7), r(q("single"), false, other))
        assertEquals(res("rating", "Other", 7), r(q("rating"), true, other))
    }

    @Test
    fun multipleJoinsAnswersAndCollectsIds() {
        val ans = arrayOf(a("Other", "blue", 7), a("Red", id = 8))
        // Answers are joined with " | " in order and their ids collected into a set; with no
        // answers the value is null and the set is empty.
        assertEquals(res("multiple", "Other: blue | Red", ids = setOf(7, 8)), r(q("multiple"), true, *ans))
        assertEquals(res("multiple", "Other | Red", ids = setOf(7, 8)), r(q("multiple"), false, *ans))
        assertEquals(res("multiple", null, ids = emptySet()), r(q("multiple"), true))
    }

    @Test
    fun textNeedsForwardingDateAndNpsDoNot() {
        // A text value is sent only with forwarding, while date and NPS values are sent either
        // way.
        assertEquals(res("text", null), r(q("text"), false, a("hi")))
        assertEquals(res("text", "hi"), r(q("text"), true, a("hi")))
        assertEquals(res("date", "2024-01-02"), r(q("date"), false, a("2024-01-02")))
        assertEquals(res("nps", "9"), r(SurveyNpsSurveyPoint(2), false, a("9")))
    }

    @Test
    fun formJoinsNonBlankFieldsWhenForwarded() {
        val form = SurveyFormSurveyPoint(3, allFields = null)
        val fields = arrayOf(a("", "Oslo", type = "city"), a("", " ", type = "phone"), a("", "x@y.z", type = "email"))
        // The form value joins type: content for fields with non-blank content, so the phone field
        // holding a space is dropped; without forwarding, or with no non-blank field, the value is
        // null.
        assertEquals(res("form", "city: Oslo | email: x@y.z"), r(form, true, *fields))
        assertEquals(res("form", null), r(form, false, *fields))
        assertEquals(res("form", null), r(form, true, a("", null, type = "city")))
    }

    @Test
    fun otherPointsCarryOnlyTheirType() {
        // A matrix result keeps only its type, with no id, ids or value, even with forwarding.
        assertEquals(res("matrix", null), r(q("matrix"), true, a("Row", "col", 4)))
    }
}
