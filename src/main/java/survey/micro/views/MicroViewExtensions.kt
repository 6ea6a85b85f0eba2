/*
 * Extension helpers shared by the micro survey fragments to size the card, chain views vertically,
 * show or hide the footer, and bind the header from the display engine.
 */
package survey.micro.views

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.survey.R
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.presentation.base.views.MicroSurveyFooter
import com.talsano.surveys.presentation.base.views.MicroSurveyHeader
import presentation.DisplayEngine

internal fun CardView.setCompactMode(isCompactMode: Boolean) {
    // The cast expects the parent to supply margin layout params. Compact mode wraps the content
    // height and uses the cardTopMargin dimension as top margin, while fullscreen matches the
    // parent with no margin.
    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
        val height = if (isCompactMode) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        val topMargin = if (isCompactMode) {
            resources.getDimension(R.dimen.cardTopMargin)
        } else {
            0f
        }
        this.height = height
        // setMargins also zeroes the side and bottom margins, and toInt truncates, so a 24.6 px
        // dimension becomes 24.
        setMargins(0, topMargin.toInt(), 0, 0)
    }
}

// Packs the given views into a chain from the bottom of the top view to the top of the bottom view.
internal fun ConstraintLayout.applyChainConstraints(
    @IdRes topViewId: Int,
    @IdRes bottomViewId: Int,
    viewIds: IntArray
) {
    val constraintSet = ConstraintSet().apply {
        // Cloning first keeps every constraint already in the layout, so applyTo changes only the
        // chained views; ConstraintSet requires at least two ids in the chain.
        clone(this@applyChainConstraints)
        createVerticalChain(topViewId, ConstraintSet.BOTTOM, bottomViewId, ConstraintSet.TOP, viewIds, null, ConstraintSet.CHAIN_PACKED)
    }
    constraintSet.applyTo(this)
}

internal fun MicroSurveyFooter.updateFooterVisibility(displayEngine: DisplayEngine) {
    visibility = if (displayEngine.isFooterHidden) View.GONE else View.VISIBLE
}

internal fun MicroSurveyHeader.bindHeader(displayEngine: DisplayEngine, surveyPoint: SurveyPoint) {
    val survey = displayEngine.survey
    val theme = survey?.theme?.settings
    bindTheme(theme, displayEngine.language)

    val surveyProgress = displayEngine.getProgress(surveyPoint)
    // A missing survey or settings means no progress bar, though progress is still computed and
    // passed to bindProgress.
    val showProgressBar = survey?.settings?.showProgressBar ?: false
    bindProgress(surveyProgress, showProgressBar)
}
