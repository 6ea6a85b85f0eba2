package app.survey

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import presentation.DisplayEngine

/**
 * Shows the survey that Surveys.showSurvey started, one card per point.
 */
class SurveyActivity : FragmentActivity() {
    /**
     * Throws IllegalStateException if Surveys.showSurvey has not set an engine in this process.
     */
    internal val displayEngine: DisplayEngine
        get() = checkNotNull(Surveys.displayEngine)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        displayEngine.host = this
        // A recreated activity gets its cards back from the fragment manager.
        if (savedInstanceState == null) showPoint()
    }

    override fun onDestroy() {
        // Clears the host only while it still points here. A newer activity that has taken over
        // keeps its own host.
        if (displayEngine.host === this) displayEngine.host = null
        super.onDestroy()
    }

    internal fun showPoint() {
        // Throws if the theme provider has no view for this answer type.
        val card = checkNotNull(displayEngine.themeProvider.createAnswerView(displayEngine.surveyPoint.answerType))
        supportFragmentManager.beginTransaction().replace(android.R.id.content, card).commit()
    }
}
