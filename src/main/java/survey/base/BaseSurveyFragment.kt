package survey.base

import android.os.Bundle
import android.view.View
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import survey.question.ThemedDisplayBase

/**
 * A design whose answers the submit button sends. It binds its views, is painted, then restores
 * its data; it tells the card it sits in when its answer becomes complete or not.
 */
abstract class BaseSurveyFragment<T : ColorScheme?> : ThemedDisplayBase<T>() {
    /**
     * Null when the parent is not a card, so completion changes then reach no one.
     */
    protected val onCompleteListener: OnCompleteListener?
        get() = parentFragment as? OnCompleteListener

    open fun bindViews(view: View) {}

    open fun onDataRestored(savedInstanceState: Bundle?) {}

    open fun collectAnswers(): List<SurveyAnswer> = emptyList()

    /**
     * A design that does not override this always counts as complete.
     */
    open fun isCompleted(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        applySurveyColors()
        // Restoring runs last, so restored state lands on views already bound and painted.
        onDataRestored(savedInstanceState)
    }
}

fun interface OnCompleteListener {
    fun onCompletionChanged(isCompleted: Boolean)
}
