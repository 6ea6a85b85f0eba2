package presentation

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.survey.R
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import survey.base.BaseSurveyFragment
import survey.base.OnCompleteListener

/**
 * The card one point shows on: the point's design sits in its middle container, the submit part
 * in its bottom one.
 */
abstract class AnswerStyle<T : ColorScheme?>(@LayoutRes layoutId: Int) : Fragment(layoutId), OnCompleteListener {
    protected val presenter: DisplayEngine
        get() = displayEngine

    /**
     * The answers of the design on this card.
     */
    protected val answer: List<SurveyAnswer>
        get() = design?.collectAnswers().orEmpty()

    /**
     * Looked up on every access, so it is null until the design is added to the middle container.
     */
    private val design: BaseSurveyFragment<*>?
        get() = childFragmentManager.findFragmentById(R.id.surveyMiddleSpacer) as? BaseSurveyFragment<*>

    abstract fun applyStyle(view: View, displayEngine: DisplayEngine, displayConfiguration: DisplayConfiguration, colorScheme: T)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The unchecked cast assumes T matches the engine's scheme, which may also be null.
        @Suppress("UNCHECKED_CAST")
        applyStyle(view, displayEngine, displayEngine.displayConfiguration, displayEngine.colorScheme as T)
    }

    /**
     * Submits the given answer, or without one the design's answers.
     */
    fun submit(answer: SurveyAnswer?) = presenter.submitAnswer(answer?.let(::listOf) ?: this.answer)

    /**
     * With no design on the card there is nothing to fill in, so the card counts as complete.
     */
    fun isCompleted(): Boolean = design?.isCompleted() ?: true

    override fun onCompletionChanged(isCompleted: Boolean) {
        // A restored submit part may not have its views yet; it applies the state once it has.
        (childFragmentManager.findFragmentById(R.id.surveyBottomSpacer) as? AnswerFragment<*>)
            ?.takeIf { it.view != null }?.applyValidationType(isCompleted)
    }
}

/**
 * How a card lays out its parts.
 */
data class DisplayConfiguration(val packContentAndSubmitTogether: Boolean)
