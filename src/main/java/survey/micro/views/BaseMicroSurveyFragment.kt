/*
 * Base for micro survey screens: once the style is applied, it colors the hosting activity's
 * status bar and fills the fragment's root view with a dimmed answer color. Subclasses call
 * super.applyStyle first and then style their own views.
 */
package survey.micro.views

import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import presentation.AnswerStyle
import presentation.DisplayConfiguration
import presentation.DisplayEngine
import survey.color.ColorOpacity

internal abstract class BaseMicroSurveyFragment(@LayoutRes layoutId: Int) : AnswerStyle<MicroColorScheme>(layoutId) {
    private fun setStatusBarColor(@ColorInt statusBarColor: Int) {
        requireActivity().window.apply {
            // statusBarColor only takes effect while the window draws the system bar backgrounds,
            // and this flag turns that on.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            this.statusBarColor = statusBarColor
        }
    }

    private fun applyBackgroundDim(@ColorInt colorAnswer: Int) {
        val colorDim = ColorOpacity.withOpacity(colorAnswer, MicroColorControlOpacity.SurveyBackgroundDim.opacityValue)
        requireView().setBackgroundColor(colorDim)
    }

    override fun applyStyle(
        view: View,
        displayEngine: DisplayEngine,
        displayConfiguration: DisplayConfiguration,
        colorScheme: MicroColorScheme
    ) {
        // A compact (non-fullscreen) display gets a transparent status bar, and only fullscreen
        // tints it with the answer color.
        setStatusBarColor(if (!displayEngine.isFullscreen) Color.TRANSPARENT else colorScheme.answer)
        applyBackgroundDim(colorScheme.answer)
    }
}
