package presentation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import app.survey.AnswerDetails
import app.survey.SurveyActivity
import app.survey.SurveyManager
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import survey.logic.SurveyLogicEvaluator
import survey.logic.SurveyTargetFinder
import survey.question.TextQuestionPoint
import zaltavel.MicroThemeProvider
import java.util.UUID

/**
 * Shows one survey: which point is on screen, how the screens look (all read from the survey's
 * data), and where each answer goes. It outlives a recreated activity.
 */
class DisplayEngine internal constructor(
    val survey: Survey,
    internal val themeProvider: MicroThemeProvider,
    private val surveyManager: SurveyManager,
    private val visitorUuid: String,
) {
    /**
     * One id per engine, so every answer of this showing shares one response, across activity
     * recreation too.
     */
    private val responseUuid = UUID.randomUUID().toString()

    /**
     * The activity showing the survey, while there is one.
     */
    internal var host: SurveyActivity? = null

    /**
     * first() throws on a survey with no points.
     */
    var surveyPoint: SurveyPoint = survey.points.first()
        private set

    val language: String?
        get() = survey.settings?.language
    val isFullscreen: Boolean
        get() = survey.settings?.fullscreen ?: false
    val isFooterHidden: Boolean
        get() = survey.settings?.hideFooter ?: false
    internal val colorScheme: MicroColorScheme?
        get() = survey.theme?.settings?.colorScheme
    internal val displayConfiguration: DisplayConfiguration
        get() = DisplayConfiguration(survey.settings?.packContentAndSubmitTogether ?: false)

    /**
     * Percent of the survey done once this point is answered.
     */
    fun getProgress(point: SurveyPoint): Int = (survey.points.indexOf(point) + 1) * 100 / survey.points.size

    fun getTranslator(): Translator = Translator

    fun logicEngine(): SurveyTargetFinder = SurveyLogicEvaluator()

    fun close() {
        surveyManager.onSurveyDismissed(survey.id)
        // host is null between activities; the dismissal still reaches the manager.
        host?.finish()
    }

    fun submit(answer: SurveyAnswer) = submitAnswer(listOf(answer))

    /**
     * The call to action's name for submit.
     */
    fun send(answer: SurveyAnswer) = submit(answer)

    /**
     * Sends the answers of the point on screen, then shows the point they lead to: the text
     * logic's goTo, else the next in order. After the last one the survey completes.
     */
    fun submitAnswer(answers: List<SurveyAnswer>) {
        val point = surveyPoint
        // Only text questions follow logic here; every other point goes on in order.
        val goTo = (point as? SurveyQuestionSurveyPoint)?.takeIf { it.answerType == "text" }
            ?.let { TextQuestionPoint(it, this).createResult(null, answers).goTo }
        // A goTo matching no point falls back to the next point in order.
        val next = survey.points.firstOrNull { it.id == goTo } ?: survey.points.getOrNull(survey.points.indexOf(point) + 1)
        // Set before sending, so the manager receives the last point's answers already marked
        // finished.
        if (next == null) answers.forEach { it.finished = true }
        // Sent even when no point follows, so the last answers go out before the activity
        // finishes.
        surveyManager.onAnswerSubmitted(responseUuid, visitorUuid, AnswerDetails(survey, point, answers))
        if (next == null) {
            host?.finish()
        } else {
            surveyPoint = next
            // Without a host only surveyPoint changes.
            host?.showPoint()
        }
    }

    /**
     * Puts the point's design into the card's container, unless it holds one already (restored
     * with the activity).
     */
    fun bindSpacer(fragment: Fragment, @IdRes containerId: Int) = bind(fragment, containerId) { createDesign(surveyPoint) }

    /**
     * Puts the submit part into the card's container; a call to action's own button stands in for it.
     */
    fun bindPaddedSpacer(fragment: Fragment, @IdRes containerId: Int) = bind(fragment, containerId) {
        // No submit part for a call to action, so bind adds nothing.
        if (surveyPoint is SurveyCtaSurveyPoint) null
        else themeProvider.createSubmitDesign(survey.settings?.submitText.orEmpty(), isFooterHidden, survey.settings?.submitValidation)
    }

    private fun bind(parent: Fragment, containerId: Int, create: () -> Fragment?) {
        val fragments = parent.childFragmentManager
        // A container that already holds a fragment, restored with the activity, keeps it rather
        // than getting a second one.
        if (fragments.findFragmentById(containerId) != null) return
        // A null design leaves the container empty.
        val design = create() ?: return
        // commit runs later, so findFragmentById does not see the design until the transaction has
        // run.
        fragments.beginTransaction().replace(containerId, design).commit()
    }

    /**
     * Points of another kind get no design; an unknown answer type gets the generic question
     * design.
     */
    private fun createDesign(point: SurveyPoint): Fragment? = when (point) {
        is SurveyCtaSurveyPoint -> themeProvider.createCtaDesign(point, survey.settings?.submitText, isFooterHidden)
        is SurveyFormSurveyPoint -> themeProvider.createFormDesign(point)
        is SurveyNpsSurveyPoint -> themeProvider.createNpsDesign(point)
        is SurveyQuestionSurveyPoint -> when (point.answerType) {
            "numerical_scale" -> themeProvider.createNumericalDesign(point)
            "matrix" -> themeProvider.createRecallDesign(
                point,
                Translator.translate(point.introduction).orEmpty(),
                Translator.translate(point.title).orEmpty(),
            )
            "date" -> themeProvider.createDatePickerDesign(point)
            "text" -> TextQuestionPoint(point, this).createDesign()
            "single" -> themeProvider.createChoiceDesign(point)
            "multiple" -> themeProvider.createMultipleChoiceDesign(point)
            "smiley_scale" -> themeProvider.createEmojiDesign(point)
            "rating" -> themeProvider.createStarDesign(point)
            "csat" -> themeProvider.createScaleDesign(point)
            else -> themeProvider.createQuestionDesign(point)
        }
        else -> null
    }
}

/**
 * The survey data holds no translations, so every text shows as the survey gives it.
 */
object Translator {
    /**
     * Returns its input unchanged, null included.
     */
    fun translate(text: String?): String? = text
}

/**
 * The engine of the survey the fragment's activity shows.
 */
internal val Fragment.displayEngine: DisplayEngine
    get() = (requireActivity() as SurveyActivity).displayEngine
