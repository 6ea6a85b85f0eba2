/*
 * Shows one checkbox answer with a title, a label and an error indicator, and checks its state
 * against a rule the caller supplies. `init` inflates the layout and wires the listeners.
 * `bindValidation` sets the title and stores the rule. Checking the box calls `validate`, which
 * runs the rule through `isValid` and shows or hides the error group. `applyColorScheme` tints the
 * container and label and installs the checkbox's background and button drawables.
 */
package survey.choice

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.survey.R
import com.talsano.surveys.entities.attributes.MicroTalsanoSelectionType
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.views.ValidationView
import survey.color.ColorOpacity
import survey.drawable.SelectionDrawables

class CheckboxAnswerView @JvmOverloads constructor(
    context: Context,
    attrsSet: AttributeSet? = null,
    defStyleAttrs: Int = 0,
) : FrameLayout(context, attrsSet, defStyleAttrs), ValidationView<Boolean> {

    private val errorGroup: Group
    private val titleView: TextView
    private val checkboxContainer: View
    private val checkBox: CheckBox
    private val labelView: TextView

    /**
     * Accepts either state until `bindValidation` replaces it, so `isValid` returns true by
     * default.
     */
    private var validator: (Boolean) -> Boolean = { true }

    init {
        val view = inflate(context, R.layout.checkbox_answer_view, this)
        errorGroup = view.findViewById(R.id.errorGroup)
        titleView = view.findViewById(R.id.title)
        checkboxContainer = view.findViewById(R.id.checkboxContainer)
        checkBox = view.findViewById(R.id.checkBox)
        labelView = view.findViewById(R.id.label)

        // Validation runs only when the box becomes checked; unchecking leaves the error group as
        // it was until `validate` is called again.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                validate()
            }
        }
        // Tapping the label flips the checkbox, which also fires the checked-change listener above
        // when it becomes checked.
        labelView.setOnClickListener { checkBox.toggle() }
    }

    override fun isValid(): Boolean = validator.invoke(checkBox.isChecked)

    override fun bindValidation(title: String?, validator: (Boolean) -> Boolean) {
        titleView.text = title
        this.validator = validator
    }

    override fun validate(): Boolean {
        val isValid = isValid()

        // The error stays hidden when the rule passes or the title is blank, so a failing rule
        // with a whitespace-only title shows nothing.
        errorGroup.visibility = if (isValid || titleView.text.isBlank()) {
            GONE
        } else VISIBLE

        return isValid
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        // The answer color at the answer-background opacity, applied with SRC_IN, recolors the
        // container's background while keeping that drawable's shape.
        val opacity = ColorOpacity.withOpacity(colorScheme.answer, MicroColorControlOpacity.AnswerBackground.opacityValue)
        checkboxContainer.background.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(opacity, BlendModeCompat.SRC_IN)
        labelView.setTextColor(colorScheme.answer)

        // The ripple drawable becomes the box's background, and the selection drawable for the
        // checkbox type becomes its button image.
        val checkBoxes = SelectionDrawables.createRippleDrawable(colorScheme)
        val checkedCheckBoxes =
            SelectionDrawables.createSelectionDrawable(context, colorScheme, MicroTalsanoSelectionType.Checkbox)
        checkBox.background = checkBoxes
        checkBox.setButtonDrawable(checkedCheckBoxes)
    }

    fun setInputLabel(label: String?) {
        // A null label clears the text instead of leaving the previous one.
        labelView.text = label ?: ""
    }
}
