package survey.choice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatRadioButton
import com.talsano.surveys.entities.attributes.MicroTalsanoSelectionType
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import presentation.displayEngine
import survey.answers.PointAnswerMapper
import survey.base.BaseSurveyFragment
import survey.drawable.SelectionDrawables

/**
 * Argument key for the point: withPoint writes it, onCreateView reads it.
 */
private const val SURVEY_POINT = "SURVEY_POINT"
/**
 * State key for the picked answer ids, saved in pick order.
 */
private const val PICKED = "PICKED"

/**
 * A design that shows its point's answers to choose from (an NPS point's are the scores 0 to 10):
 * one of them, any number, or all of them ranked in the order they are picked. Its answers are the
 * picked ones, in that order.
 */
abstract class ChoiceDesign<T : ColorScheme?> : BaseSurveyFragment<T>() {
    enum class Selection { SINGLE, MULTIPLE, RANKED }

    protected open val selection = Selection.SINGLE
    /**
     * Ids in pick order; in ranked selection an id's position gives its rank.
     */
    private val picked = mutableListOf<Long>()
    /**
     * Built in onCreateView; paint, pick and collectAnswers need the view created first.
     */
    private lateinit var choices: List<Pair<QuestionPointAnswer, RadioButton>>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A design made without a factory shows the point on screen.
        @Suppress("DEPRECATION")
        val answers = when (val point = arguments?.getParcelable(SURVEY_POINT) ?: displayEngine.surveyPoint) {
            is SurveyNpsSurveyPoint -> (0..10L).map { QuestionPointAnswer(it, "$it") }
            is SurveyQuestionSurveyPoint -> PointAnswerMapper.getPossibleAnswers(point)
            else -> emptyList()
        }
        // Each button picks its own answer's id, so answers sharing an id are picked and taken
        // back together.
        choices = answers.map { answer ->
            answer to AppCompatRadioButton(inflater.context).apply { setOnClickListener { pick(answer.id) } }
        }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            choices.forEach { addView(it.second) }
        }
    }

    /**
     * Paints the choices in the answer colour: a radio button for one answer, a checkbox otherwise.
     */
    protected fun paint(colorScheme: MicroColorScheme) {
        // Multiple and ranked selection both draw checkboxes.
        val type = if (selection == Selection.SINGLE) MicroTalsanoSelectionType.Radio else MicroTalsanoSelectionType.Checkbox
        choices.forEach { (_, button) ->
            button.setTextColor(colorScheme.answer)
            button.buttonDrawable = SelectionDrawables.createSelectionDrawable(button.context, colorScheme, type)
            button.background = SelectionDrawables.createRippleDrawable(colorScheme)
        }
    }

    override fun onDataRestored(savedInstanceState: Bundle?) {
        // Saved picks replace the current ones in saved order; with no saved state the picks stay
        // as they are.
        savedInstanceState?.getLongArray(PICKED)?.let { picked.clear(); picked += it.toList() }
        // Runs even when nothing was restored, so the card learns its completion state at the
        // start.
        showPicked()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLongArray(PICKED, picked.toLongArray())
    }

    /**
     * Ranked is complete only when every answer has a rank: 3 picked of 4 is incomplete. With no
     * choices, ranked is complete and the others are not.
     */
    override fun isCompleted(): Boolean = if (selection == Selection.RANKED) picked.size == choices.size else picked.isNotEmpty()

    /**
     * first throws if a picked id matches no choice, as after restoring saved picks onto a point
     * with other answers.
     */
    override fun collectAnswers(): List<SurveyAnswer> = picked.map { id ->
        val choice = choices.first { it.first.id == id }.first
        SurveyAnswer().apply { questionAnswerId = choice.id; answer = choice.possibleAnswer }
    }

    /**
     * One answer replaces the other; otherwise a tap picks an answer or takes it back.
     */
    private fun pick(id: Long) {
        when {
            // Single selection replaces the pick, so tapping the picked answer again keeps it
            // picked.
            selection == Selection.SINGLE -> { picked.clear(); picked += id }
            // remove returns false for an unpicked id, so a tap adds a new id at the end and takes
            // back one already picked.
            !picked.remove(id) -> picked += id
        }
        showPicked()
    }

    private fun showPicked() {
        choices.forEach { (answer, button) ->
            val rank = picked.indexOf(answer.id) + 1
            button.isChecked = rank > 0
            // Taking back a ranked answer moves every later one up: after picking A, B and C,
            // taking back A shows B as 1 and C as 2.
            button.text = if (selection == Selection.RANKED && rank > 0) "$rank. ${answer.possibleAnswer}" else answer.possibleAnswer
        }
        // Reported after every change, whether or not completion actually changed.
        onCompleteListener?.onCompletionChanged(isCompleted())
    }
}

/**
 * Hands the design the point it shows.
 */
fun <D : ChoiceDesign<*>> D.withPoint(point: SurveyPoint): D = apply {
    // Replaces any arguments already set, so call it before the fragment is added.
    arguments = Bundle().apply { putParcelable(SURVEY_POINT, point) }
}
