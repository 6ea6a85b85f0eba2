/*
 * Reads its point from the fragment arguments, pairs each field with its view in views, and stacks
 * the views in one vertical column. Every edit and every restore reports completion to
 * onCompleteListener, and collectAnswers gives one answer per field, in field order, with the
 * field type and the content.
 */
package microform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import com.talsano.surveys.entities.survey.questions.form.SurveyFormField
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import form.FormStyle
import survey.choice.CheckboxAnswerView
import survey.choice.DisclaimerView
import survey.core.FormFieldValidator

/**
 * The micro form: one view per field. Confirmation fields are checkboxes, security info fields a
 * disclaimer, every other field a text field checked by the validator of its type.
 */
class FormDesignFactory : FormStyle<MicroColorScheme>() {
    /**
     * Set in onCreateView; every later method reads it, so none may run before the view exists.
     */
    private lateinit var views: List<Pair<SurveyFormField, View>>

    /**
     * Read from the arguments on each access; Factory.newInstance puts the point there, and
     * without it this throws.
     */
    @Suppress("DEPRECATION")
    private val point: SurveyFormSurveyPoint
        get() = requireArguments().getParcelable(SURVEY_POINT)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // With null or empty allFields, views is empty, so isCompleted is true whatever
        // hasRequiredInput says.
        views = point.allFields.orEmpty().mapIndexed { index, field ->
            field to when (field.fieldType) {
                "confirmation" -> CheckboxAnswerView(context).apply {
                    bindValidation(field.label, FormFieldValidator.getBooleanMapper(field.fieldType))
                    setInputLabel(FormFieldValidator.getFieldTypeLabel(context, field.fieldType))
                }
                "security_info" -> DisclaimerView(context).apply { setDisclaimerLabel(field.label) }
                else -> EditText(context).apply {
                    // A stable id per field lets the platform keep the typed text on recreation.
                    id = index + 1
                    // Falls back to the field's label when the type label is empty; a null label
                    // leaves no hint.
                    hint = FormFieldValidator.getFieldTypeLabel(context, field.fieldType).ifEmpty { field.label }
                    // Each edit re-checks the whole form, so the listener hears when a required
                    // field turns valid or invalid.
                    doAfterTextChanged { onCompleteListener?.onCompletionChanged(isCompleted()) }
                }
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            views.forEach { addView(it.second) }
        }
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        // Checkboxes and disclaimers paint themselves; text fields only take the answer colour.
        views.forEach { (_, view) ->
            when (view) {
                is CheckboxAnswerView -> view.applyColorScheme(colorScheme)
                is DisclaimerView -> view.applyColorScheme(colorScheme)
                is EditText -> view.setTextColor(colorScheme.answer)
            }
        }
    }

    override fun onDataRestored(savedInstanceState: Bundle?) {
        // Restored text may already complete the form, so completion is reported once here.
        onCompleteListener?.onCompletionChanged(isCompleted())
    }

    /**
     * Complete once every required text field holds a valid value.
     */
    override fun isCompleted(): Boolean = !FormFieldValidator.hasRequiredInput(point) || views.all { (field, view) ->
        !field.required || view !is EditText || FormFieldValidator.getTextValidatorForType(field.fieldType)(view.text.toString())
    }

    /**
     * For example, an email field and a confirmation field give two answers: the typed text, then
     * "true" or "false" from isValid; a security info field gets null content.
     */
    override fun collectAnswers(): List<SurveyAnswer> = views.map { (field, view) ->
        SurveyAnswer().apply {
            answerType = field.fieldType
            content = when (view) {
                is EditText -> view.text.toString()
                is CheckboxAnswerView -> view.isValid().toString()
                else -> null
            }
        }
    }

    companion object {
        private const val SURVEY_POINT = "SURVEY_POINT"
    }

    object Factory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyFormSurveyPoint) =
            FormDesignFactory().apply { arguments = Bundle().apply { putParcelable(SURVEY_POINT, surveyPoint) } }
    }
}
