package survey.base

import androidx.fragment.app.Fragment
import com.talsano.surveys.entities.survey.theme.ColorScheme
import presentation.displayEngine

/**
 * Base of every design: a fragment painted with the colour scheme of the survey shown.
 */
abstract class ThemeBase<T : ColorScheme?> : Fragment() {
    /**
     * Receives the engine's scheme cast unchecked to T, and it may be null.
     */
    abstract fun applyColorScheme(colorScheme: T)

    /**
     * Paints the design in the colours of the survey shown.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun applySurveyColors() = applyColorScheme(displayEngine.colorScheme as T)
}
