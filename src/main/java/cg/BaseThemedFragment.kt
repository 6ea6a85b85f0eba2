package cg

import android.os.Bundle
import android.view.View
import com.talsano.surveys.entities.survey.theme.ColorScheme
import presentation.DisplayEngine
import presentation.displayEngine
import survey.cta.ThemedFragmentBase

/**
 * A design that submits an answer as soon as it is picked. It finds its views, is painted, then
 * shows its point.
 */
abstract class BaseThemedFragment<T : ColorScheme?> : ThemedFragmentBase<T>() {
    protected val answerSubmitter: DisplayEngine
        get() = displayEngine

    abstract fun initViews(root: View)

    abstract fun bindSurveyPoint(savedInstanceState: Bundle?)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are found first, so that painting and binding have them to work on.
        initViews(view)
        applySurveyColors()
        // Binding runs after painting, with the saved state so a recreated design can restore its
        // answer.
        bindSurveyPoint(savedInstanceState)
    }
}
