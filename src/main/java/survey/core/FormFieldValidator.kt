/*
 * Chooses rules for survey form fields based on the type string. It answers whether a form has any
 * required input, gives a field type's label, and returns validator or mapper functions. The types
 * confirmation and security_info skip text checks, email must also match a pattern, and every
 * other type must be non-blank. The returned functions are stateless singleton objects, so callers
 * can keep and reuse them.
 */
package survey.core

import android.content.Context
import android.util.Patterns
import app.survey.R
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint

internal object FormFieldValidator {

    /** Returns true when [formFields] contains at least one required field other than
     *  security info and confirmation fields. */
    fun hasRequiredInput(formFields: SurveyFormSurveyPoint): Boolean {
        // A form with no field list counts as having no required input.
        val fields = formFields.allFields ?: return false
        return fields.any { it.required && it.fieldType != "security_info" && it.fieldType != "confirmation" }
    }

    fun getFieldTypeLabel(context: Context?, formFieldType: String): String {
        // An unknown type or a null context gives an empty label.
        return when (formFieldType) {
            "email" -> context?.getString(R.string.emailLabel).orEmpty()
            "confirmation" -> context?.getString(R.string.confirmationLabel).orEmpty()
            else -> ""
        }
    }

    fun getValidatorSelector(formFieldType: String): (String) -> Boolean {
        return if (formFieldType == "confirmation" || formFieldType == "security_info")
            AcceptAnyValidator
        else
            NotBlankValidator
    }

    /**
     * For confirmation the boolean passes through unchanged, and every other type maps to true
     * whatever the input.
     */
    fun getBooleanMapper(formFieldType: String): (Boolean) -> Boolean {
        return if (formFieldType == "confirmation")
            IdentityBooleanMapper
        else
            ConstantTrueMapper
    }

    private object AcceptAnyValidator : (String) -> Boolean {
        override fun invoke(value: String): Boolean = true
    }

    private object NotBlankValidator : (String) -> Boolean {
        override fun invoke(value: String): Boolean = value.isNotBlank()
    }

    private object IdentityBooleanMapper : (Boolean) -> Boolean {
        override fun invoke(value: Boolean): Boolean = value
    }

    private object ConstantTrueMapper : (Boolean) -> Boolean {
        override fun invoke(value: Boolean): Boolean = true
    }

    /**
     * Unlike getValidatorSelector, this one also requires email input to match Android's email
     * address pattern.
     */
    fun getTextValidatorForType(formFieldType: String): (String) -> Boolean = when (formFieldType) {
        "email" -> EmailValidator
        "confirmation", "security_info" -> AcceptAnyTextValidator
        else -> RequiredTextValidator
    }

    private object RequiredTextValidator : (String) -> Boolean {
        override fun invoke(value: String): Boolean = value.isNotBlank()
    }

    private object EmailValidator : (String) -> Boolean {
        override fun invoke(value: String): Boolean {
            return value.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(value).matches()
        }
    }

    private object AcceptAnyTextValidator : (String) -> Boolean {
        override fun invoke(value: String): Boolean = true
    }
}
