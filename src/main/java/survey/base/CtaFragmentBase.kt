/*
 * Gives call-to-action fragments the engine that receives their answers, and sets the order in
 * which their setup steps run.
 */
package survey.base

import android.os.Bundle
import android.view.View
import com.talsano.surveys.entities.survey.theme.ColorScheme
import presentation.DisplayEngine
import presentation.displayEngine
import survey.cta.ThemedFragmentBase

/**
 * A call to action: binds its views, paints them, then reads its arguments.
 */
abstract class CtaFragmentBase<T : ColorScheme?> : ThemedFragmentBase<T>() {
    protected val answerSender: DisplayEngine
        get() = displayEngine

    abstract fun bindViews(view: View)

    abstract fun applyArguments(args: Bundle?)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        // applySurveyColors must follow bindViews, because it paints the views bound there; the
        // arguments are read last.
        applySurveyColors()
        applyArguments(arguments)
    }
}
