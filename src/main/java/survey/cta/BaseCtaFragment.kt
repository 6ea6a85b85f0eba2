/*
 * Shared base for call-to-action fragments. It works out the text on the action button and carries
 * out the action. openCtaLink first reports a successful action through answerSender. Then, for
 * link settings only, it opens the URL after a delay through startActivityDelayed, which hands off
 * to startActivitySafely so that a failed launch is caught instead of crashing.
 */
package survey.cta

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.survey.R
import com.talsano.surveys.entities.survey.questions.cta.ButtonCloseCtaSettings
import com.talsano.surveys.entities.survey.questions.cta.ButtonLinkCtaSettings
import com.talsano.surveys.entities.survey.questions.cta.ButtonNextCtaSettings
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import survey.base.CtaFragmentBase

abstract class BaseCtaFragment<T : ColorScheme?> : CtaFragmentBase<T>() {

    private fun startActivitySafely(activity: FragmentActivity, intent: Intent, showError: Boolean) {
        // Any exception from the launch is swallowed, for example when no installed app handles
        // the URI. The toast appears only when showError is true.
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            if (showError) {
                val errorMessage = getString(R.string.linkOpenError)
                Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun startActivityDelayed(activity: FragmentActivity, intent: Intent, showError: Boolean) {
        // Waits for the animationDuration resource plus 100 ms, so a resource value of 300 gives a
        // 400 ms delay.
        val delay = (activity.resources.getInteger(R.integer.animationDuration) + 100).toLong()
        Handler().postDelayed({ startActivitySafely(activity, intent, showError) }, delay)
    }

    protected fun openCtaLink(point: SurveyCtaSurveyPoint?, showError: Boolean) {
        // The success answer is sent before the settings are checked. It goes out for every
        // settings type, even when the link is blank and nothing opens.
        SurveyAnswer().apply { ctaSuccess = true }.also { answerSender.send(it) }
        val settings = point?.ctaSettings
        if (settings is ButtonLinkCtaSettings) {
            val link = settings.link
            if (link.isNullOrBlank()) return
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            startActivityDelayed(requireActivity(), intent, showError)
        }
    }

    protected fun resolveButtonText(point: SurveyCtaSurveyPoint?, defaultText: String?): String? {
        val settings = point?.ctaSettings
        val fallback = when (settings) {
            is ButtonNextCtaSettings -> context?.getString(R.string.ctaNextButton) ?: ""
            is ButtonCloseCtaSettings -> context?.getString(R.string.ctaCloseButton) ?: ""
            else -> context?.getString(R.string.ctaDefaultButton) ?: ""
        }
        val settingsText = point?.ctaSettings?.buttonText
        // Priority is the settings text, then defaultText, then the per-type string. For example,
        // next settings with blank text and a null default yield ctaNextButton, or an empty string
        // when there is no context.
        return if (settingsText.isNullOrBlank()) {
            if (defaultText.isNullOrBlank()) fallback else defaultText
        } else {
            settingsText
        }
    }
}
