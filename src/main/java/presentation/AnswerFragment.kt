package presentation

import android.os.Bundle
import android.view.View
import com.talsano.surveys.entities.survey.theme.ColorScheme
import survey.base.ThemeBase

/**
 * The submit part of a card: it binds its views, sets itself up, is painted, and shows whether
 * the card's answer is complete.
 */
abstract class AnswerFragment<T : ColorScheme?> : ThemeBase<T>() {
    /**
     * Only works while the parent is an AnswerStyle; any other parent fails the cast.
     */
    protected val controller: AnswerStyle<*>
        get() = requireParentFragment() as AnswerStyle<*>

    abstract fun bindViews(view: View)

    abstract fun onFragmentCreated(savedInstanceState: Bundle?)

    abstract fun applyValidationType(isValid: Boolean)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        onFragmentCreated(savedInstanceState)
        applySurveyColors()
        // Views are bound, set up and painted before the first validation state is shown.
        applyValidationType(controller.isCompleted())
    }
}
