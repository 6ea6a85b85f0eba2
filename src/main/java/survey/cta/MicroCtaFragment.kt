/*
 * Compact call-to-action screen with one submit button and a divider. Factory packs the survey
 * point, message and footer flag into the fragment arguments. applyArguments reads them back to
 * set the button text, the click action and the tablet width. bindViews must run before
 * applyArguments and applyColorScheme, because both touch the lateinit views.
 */
package survey.cta

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import app.survey.R
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import styles.MicroStyles
import survey.base.ClickHandler
import survey.color.ColorOpacity
import survey.core.DisplayUtils

class MicroCtaFragment : BaseCtaFragment<MicroColorScheme>() {

    /**
     * The Bundle keys written here must match the keys read back in applyArguments.
     */
    object Factory {
        @JvmStatic
        fun newInstance(
            ctaPoint: SurveyCtaSurveyPoint,
            message: String?,
            hideFooter: Boolean
        ): MicroCtaFragment {
            return MicroCtaFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("cta_point", ctaPoint)
                    putString("message", message)
                    putBoolean("hide_footer", hideFooter)
                }
            }
        }
    }

    private lateinit var submitButton: Button
    private lateinit var divider: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.micro_cta_fragment, container, false)
    }

    override fun applyArguments(args: Bundle?) {
        // Reads from the fragment's own arguments. On API 33 and above the typed getter is used;
        // below that, the deprecated call plus a safe cast, so a missing or mismatched value
        // becomes null.
        val ctaPoint = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("cta_point", SurveyCtaSurveyPoint::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("cta_point") as? SurveyCtaSurveyPoint
            }
        }
        // Defaults to false when the fragment has no arguments.
        val hideFooter = arguments?.getBoolean("hide_footer") ?: false

        setButtonText(resolveButtonText(ctaPoint, arguments?.getString("message")))
        bindClickListener(ctaPoint)
        updateButtonWidth(hideFooter)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        // The text uses a fully opaque copy of the button color, while the divider uses the
        // question color at the Divider opacity.
        submitButton.setTextColor(ColorOpacity.opaque(colorScheme.button))
        submitButton.background = MicroStyles.buttonBackground(context, colorScheme)
        val border = ColorOpacity.withOpacity(colorScheme.question, MicroColorControlOpacity.Divider.opacityValue)
        divider.setBackgroundColor(border)
    }

    override fun bindViews(view: View) {
        submitButton = view.findViewById(R.id.submitButton)
        divider = view.findViewById(R.id.divider)
    }

    private fun setButtonText(text: String?) {
        submitButton.text = text
    }

    private fun bindClickListener(point: SurveyCtaSurveyPoint?) {
        submitButton.setOnClickListener(object : ClickHandler() {
            override fun onClicked(v: View) {
                // Passing false means a failed link launch shows no toast to the user.
                openCtaLink(point, false)
            }
        })
    }

    private fun updateButtonWidth(hideFooter: Boolean) {
        // Phones keep the width from the layout file; only tablet layouts are adjusted.
        if (!DisplayUtils.isTabletLayout(resources)) return
        // The cast requires the button to sit directly in a ConstraintLayout in
        // micro_cta_fragment.
        val params = submitButton.layoutParams as ConstraintLayout.LayoutParams
        params.width = if (hideFooter) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        // With the footer hidden, the button wraps its content and constrainedWidth keeps it
        // within its constraints. Otherwise it fills the parent.
        params.constrainedWidth = hideFooter
        submitButton.layoutParams = params
    }
}
