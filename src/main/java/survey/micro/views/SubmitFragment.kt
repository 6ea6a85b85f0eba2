/*
 * Fragment holding the survey submit button and a divider. Factory.newInstance stores the button
 * text, a footer flag and an optional validation type in the arguments bundle. When the fragment
 * is created, those values are read back to wire the click, set the text and size the button on
 * tablets. Later, applyValidationType reacts to validity according to the stored type, and
 * applyColorScheme tints the button and divider.
 */
package survey.micro.views

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.survey.R
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import presentation.AnswerFragment
import presentation.ViewClickListener
import styles.MicroStyles
import survey.color.ColorOpacity
import survey.core.DisplayUtils

internal class SubmitFragment : AnswerFragment<MicroColorScheme>() {
    companion object {
        private const val EXTRA_SUBMIT = "submit"
        private const val EXTRA_HIDE_FOOTER = "hide_footer"
        private const val EXTRA_SUBMIT_VALIDATION_TYPE = "submit_validation_type"
    }

    object Factory {
        @JvmStatic
        fun newInstance(submitText: String?, hideFooter: Boolean, submitValidationType: SubmitValidationType?) =
            SubmitFragment().apply {
                val bundle = Bundle().apply {
                    putString(EXTRA_SUBMIT, submitText)
                    putBoolean(EXTRA_HIDE_FOOTER, hideFooter)
                    // A null type is allowed here and reads back as null, which makes
                    // applyValidationType do nothing.
                    putSerializable(EXTRA_SUBMIT_VALIDATION_TYPE, submitValidationType)
                }
                arguments = bundle
            }
    }

    private lateinit var submitButton: Button
    private lateinit var divider: View

    private fun setSubmitText(text: String) {
        submitButton.text = text
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.submit, container, false)

    override fun onFragmentCreated(savedInstanceState: Bundle?) {
        // Missing arguments or a null text both leave the button with an empty label.
        val submitText = arguments?.getString(EXTRA_SUBMIT).orEmpty()
        // getBoolean already returns false for a missing key, and the elvis covers a null
        // arguments bundle.
        val hideFooter = arguments?.getBoolean(EXTRA_HIDE_FOOTER) ?: false
        // These calls read submitButton, so bindViews must have run by this point or the lateinit
        // access throws.
        setupSubmitButton()
        setSubmitText(submitText)
        updateSubmitLayout(hideFooter)
    }

    override fun bindViews(view: View) {
        submitButton = view.findViewById(R.id.submitButton)
        divider = view.findViewById(R.id.divider)
    }

    override fun applyValidationType(isValid: Boolean) {
        val type: SubmitValidationType? = arguments?.let {
            // From API 33 the typed getSerializable is used. Older versions use the deprecated
            // form with a safe cast, so a value of another type also yields null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(
                    EXTRA_SUBMIT_VALIDATION_TYPE,
                    SubmitValidationType::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(EXTRA_SUBMIT_VALIDATION_TYPE) as? SubmitValidationType
            }
        }

        // HIDDEN removes both divider and button from the layout while the answer is invalid, and
        // DISABLED keeps them visible but unclickable. A null or any other type leaves them as
        // they are.
        when (type) {
            SubmitValidationType.HIDDEN -> {
                divider.visibility = if (isValid) View.VISIBLE else View.GONE
                submitButton.visibility = if (isValid) View.VISIBLE else View.GONE
            }

            SubmitValidationType.DISABLED -> {
                submitButton.isEnabled = isValid
            }

            else -> {}
        }
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        submitButton.setTextColor(MicroStyles.textColors(colorScheme))
        submitButton.background = MicroStyles.buttonBackground(context, colorScheme)
        divider.setBackgroundColor(
            ColorOpacity.withOpacity(colorScheme.question, MicroColorControlOpacity.Divider.opacityValue)
        )
    }

    private fun setupSubmitButton() = submitButton.setOnClickListener(object : ViewClickListener() {
        override fun onClick(v: View) {
            // Submitting from this button passes null to the controller.
            controller.submit(null)
        }
    })

    private fun updateSubmitLayout(hideFooter: Boolean) {
        // Only tablet layouts are adjusted. With the footer hidden the button wraps its text and
        // constrainedWidth keeps it within its constraints; otherwise it spans the full width.
        if (DisplayUtils.isTabletLayout(resources)) {
            submitButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
                width =
                    if (hideFooter) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
                constrainedWidth = hideFooter
            }
        }
    }
}
