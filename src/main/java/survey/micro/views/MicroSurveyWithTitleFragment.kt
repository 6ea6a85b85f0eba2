/*
 * Fragment for a micro survey card that also shows a translated title and introduction. Its
 * applyStyle follows the same sequence as the untitled card: base styling, view lookup in the
 * given view, close and submit listeners, and compact or fullscreen sizing. It then does optional
 * chain packing, tinting, spacer binding through the presenter, and finally text, header and
 * footer binding. The lateinit view fields, including the two text views, are filled only by
 * bindViews, so that call must stay ahead of every step that touches them.
 */
package survey.micro.views

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.survey.R
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.presentation.base.views.MicroSurveyFooter
import com.talsano.surveys.presentation.base.views.MicroSurveyHeader
import presentation.DisplayConfiguration
import presentation.DisplayEngine
import presentation.ViewClickListener
import typography.TextStyler

internal class MicroSurveyWithTitleFragment : BaseMicroSurveyFragment(R.layout.micro_survey_with_title) {
    private lateinit var viewContainer: CardView
    private lateinit var surveyContainer: ConstraintLayout
    private lateinit var surveyHeaderView: MicroSurveyHeader
    private lateinit var surveyTitleTextView: TextView
    private lateinit var surveyIntroductionTextView: TextView
    private lateinit var surveyFooterView: MicroSurveyFooter

    private fun bindViews(view: View) {
        viewContainer = view.findViewById(R.id.cardView)
        surveyContainer = view.findViewById(R.id.surveyContainer)
        with(view) {
            surveyHeaderView = findViewById(R.id.surveyHeader)
            surveyTitleTextView = findViewById(R.id.surveyTitle)
            surveyIntroductionTextView = findViewById(R.id.surveyIntroduction)
            surveyFooterView = findViewById(R.id.surveyFooter)
        }
    }

    private fun bindListeners(displayEngine: DisplayEngine) {
        surveyHeaderView.setOnCloseButtonListener(TitledCloseListener(displayEngine))
        surveyFooterView.setOnClickListener(object : ViewClickListener() {
            override fun onClick(v: View?) {
                // A footer click hands the fragment's current answer to the presenter's
                // submitAnswer.
                presenter.submitAnswer(answer)
            }
        })
    }

    private fun applyContentPacking(packContentTogether: Boolean, isCompactMode: Boolean) {
        // Chaining happens only for fullscreen display with packContentAndSubmitTogether set.
        // Fullscreen true and flag true goes on to chain the top and bottom spacers between header
        // and footer, while flag false or a compact card returns with the layout's constraints
        // untouched.
        if (!packContentTogether || isCompactMode) return

        surveyContainer.applyChainConstraints(
            R.id.surveyHeader, R.id.surveyFooter, intArrayOf(R.id.surveyTopSpacer, R.id.surveyBottomSpacer)
        )
    }

    private fun applyColorScheme(colorScheme: MicroColorScheme) {
        val colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            colorScheme.background,
            BlendModeCompat.SRC_IN
        )
        surveyContainer.background.colorFilter = colorFilter

        surveyHeaderView.applyColorScheme(colorScheme)
        // Title and introduction share the scheme's question color.
        TextStyler.setTextColor(surveyTitleTextView, colorScheme.question)
        TextStyler.setTextColor(surveyIntroductionTextView, colorScheme.question)
        surveyFooterView.applyColorScheme(colorScheme)
    }

    override fun applyStyle(
        view: View,
        displayEngine: DisplayEngine,
        displayConfiguration: DisplayConfiguration,
        colorScheme: MicroColorScheme
    ) {
        super.applyStyle(view, displayEngine, displayConfiguration, colorScheme)

        // Every later step reads the lateinit fields that this call fills.
        bindViews(view)
        bindListeners(displayEngine)

        // Fullscreen display never counts as compact, and a compact card wraps its content and is
        // never chained.
        val isCompactMode = !displayEngine.isFullscreen
        viewContainer.setCompactMode(isCompactMode)

        val packContentAndSubmitTogether = displayConfiguration.packContentAndSubmitTogether
        applyContentPacking(packContentAndSubmitTogether, isCompactMode)

        applyColorScheme(colorScheme)

        presenter.bindSpacer(this, R.id.surveyMiddleSpacer)
        presenter.bindPaddedSpacer(this, R.id.surveyBottomSpacer)

        // Both texts come from the survey point and pass through the display engine's translator
        // before TextStyler sets them.
        TextStyler.setText(surveyTitleTextView, displayEngine.getTranslator().translate(presenter.surveyPoint.title))
        TextStyler.setText(
            surveyIntroductionTextView,
            displayEngine.getTranslator().translate(presenter.surveyPoint.introduction)
        )
        surveyHeaderView.bindHeader(displayEngine, presenter.surveyPoint)
        surveyFooterView.updateFooterVisibility(displayEngine)
    }

    /**
     * Close clicks go straight to the display engine and do not pass through the presenter.
     */
    private class TitledCloseListener(
        private val displayEngine: DisplayEngine
    ) : ViewClickListener() {
        override fun onClick(view: View?) {
            displayEngine.close()
        }
    }
}
