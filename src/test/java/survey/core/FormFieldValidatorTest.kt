/*
 * Tests FormFieldValidator under Robolectric, which supplies a real application Context for string
 * resources. The form helper turns type strings into SurveyFormSurveyPoint fields with sequential
 * ids. The tests cover detection of required input, field type labels, and the validator and
 * boolean mapper chosen for each field type.
 */
package survey.core

import com.talsano.surveys.entities.survey.questions.form.SurveyFormField
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import survey.core.FormFieldValidator as V

@RunWith(RobolectricTestRunner::class)
class FormFieldValidatorTest {
    // "*" marks a required field.
    private fun form(vararg types: String) = SurveyFormSurveyPoint(1, allFields = types.mapIndexed { i, t ->
        SurveyFormField(i.toLong(), t.removeSuffix("*"), t.endsWith("*"), null)
    })

    @Test
    fun requiredInputIgnoresSecurityInfoAndConfirmation() {
        // Required security_info and confirmation fields do not count as required input, and the
        // text field is optional, so the result is false.
        assertFalse(V.hasRequiredInput(form("security_info*", "confirmation*", "text")))
        assertTrue(V.hasRequiredInput(form("security_info*", "email*")))
        // A form whose field list is null has no required input.
        assertFalse(V.hasRequiredInput(SurveyFormSurveyPoint(1, allFields = null)))
    }

    @Test
    fun fieldTypeLabels() {
        val ctx = RuntimeEnvironment.getApplication()
        // Only email and confirmation have labels here; any other type gets an empty string.
        assertEquals(listOf("Email", "Confirmation", ""), listOf("email", "confirmation", "text").map { V.getFieldTypeLabel(ctx, it) })
        // With no Context no label is resolved, even for a type that has one.
        assertEquals("", V.getFieldTypeLabel(null, "email"))
    }

    @Test
    fun validatorsAndMappers() {
        for (t in listOf("confirmation", "security_info")) {
            // Both the selector and the text validator accept whitespace-only text for these
            // types.
            assertTrue(V.getValidatorSelector(t)(" "))
            assertTrue(V.getTextValidatorForType(t)(" "))
        }
        for (t in listOf("text", "email")) {
            // Whitespace-only text fails for text and email, while any non-blank text passes the
            // selector, even when it is not an email address.
            assertFalse(V.getValidatorSelector(t)(" "))
            assertTrue(V.getValidatorSelector(t)("x"))
        }
        val text = V.getTextValidatorForType("text")
        assertEquals(listOf(false, true), listOf(" ", "x").map(text))
        val email = V.getTextValidatorForType("email")
        // The email validator needs an address form, so plain text and blanks both fail.
        assertEquals(listOf(true, false, false), listOf("a@b.co", "x", " ").map(email))
        // For confirmation the mapper passes the boolean through unchanged; for email it returns
        // true even for false.
        assertEquals(listOf(false, true), listOf(false, true).map(V.getBooleanMapper("confirmation")))
        assertTrue(V.getBooleanMapper("email")(false))
    }
}
