/*
 * Sends answer, completion and dismissal events to registered listeners, posting every callback to
 * the main handler so listeners run on that handler's thread. An integration listener gets events
 * only while its provider is enabled in the persisted workspace. Whether it sees typed input
 * depends on that integration's sendInputFields flag. Each listener gets its own answer event,
 * built by SurveyResultFactory with a response URL filled from the workspace template. A submitted
 * answer marked finished also triggers completion and marks the survey as shown.
 */
package app.survey

import android.os.Handler
import com.talsano.surveys.entities.survey.Workspace
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import survey.core.UrlTemplates

// Turns answers into events and broadcasts survey events to listeners on the main thread.
internal class SurveyManager(
    private val mainHandler: Handler,
    private val persistenceManager: PersistenceManager,
    private val workspaceLoader: WorkspaceLoader,
) {
    /**
     * Each add or remove assigns a new list instead of changing this one. Adding the same listener
     * twice registers it twice, and a removal drops only its first occurrence.
     */
    private var listeners: List<SurveyListener> = emptyList()
    private var responseInProgress = false

    fun addListener(listener: SurveyListener) {
        listeners = listeners + listener
    }

    fun removeListener(listener: SurveyListener) {
        listeners = listeners - listener
    }

    /**
     * Only listeners whose provider is enabled contribute. When two share a key, the
     * later-registered listener's value wins because putAll overwrites.
     */
    fun collectIntegrationPayloads(): Map<String, IntegrationPayload> =
        activeIntegrations.fold(mutableMapOf<String, IntegrationPayload>()) { accumulator, listener ->
            accumulator.putAll(listener.integrationPayloads)
            accumulator
        }

    fun onAnswerSubmitted(
        responseUuid: String,
        visitorUuid: String,
        detail: AnswerDetails,
    ) {
        responseInProgress = true
        // The event is built inside the posted block, so the workspace is read when the block
        // runs; if it is null then, checkNotNull throws on the handler thread.
        post {
            activeListeners.forEach { listener ->
                val forwardInput = listener !is IntegrationListener || shouldSendInputFields(listener)
                val event = buildResponseEvent(responseUuid = responseUuid, visitorUuid = visitorUuid, detail = detail, forwardInput = forwardInput)
                listener.onAnswerSent(event = event)
                listener.onAnswerRecorded(surveyId = detail.survey.id, questionId = detail.question.id, answer = event.result)
            }
        }
        // This runs at once rather than inside the post, but completion posts its own block, which
        // the handler queues after the answer block, so listeners see the answer before
        // completion.
        notifyIfFinished(surveyId = detail.survey.id, answers = detail.answers)
    }

    fun onSurveyCompleted(surveyId: String) {
        responseInProgress = false
        post { activeListeners.forEach { listener ->
            listener.onSurveyCompleted(surveyId = surveyId)
            listener.onSurveyCompletedEvent(event = SurveyCompletedEvent(surveyId = surveyId))
        } }
    }

    fun onSurveyDismissed(surveyId: String) {
        post { activeListeners.forEach { listener ->
            listener.onSurveyDismissed(surveyId = surveyId)
            listener.onSurveyDismissedEvent(event = SurveyDismissedEvent(surveyId = surveyId))
        } }
        // The survey is marked shown immediately, before the posted dismissal callbacks have run.
        releaseSurvey(surveyId)
    }

    private fun buildResponseEvent(
        responseUuid: String,
        visitorUuid: String,
        detail: AnswerDetails,
        forwardInput: Boolean,
    ): SurveyAnswerEvent {
        val result = SurveyResultFactory.createResult(question = detail.question, answers = detail.answers, forwardInput = forwardInput)
        val url = UrlTemplates.fillTemplate(workspace.panelAnswerUrlTemplate, detail.survey.id, responseUuid)
        return SurveyAnswerEvent(
            responseUuid = responseUuid,
            visitorUuid = visitorUuid,
            surveyId = detail.survey.id,
            surveyName = detail.survey.name,
            questionId = detail.question.id,
            questionTitle = detail.question.title.orEmpty(),
            result = result,
            responseUrl = url,
        )
    }

    private fun notifyIfFinished(surveyId: String, answers: List<SurveyAnswer>) {
        // finished is nullable, so only an explicit true counts; an empty answer list never
        // completes the survey.
        if (answers.any { it.finished == true }) {
            onSurveyCompleted(surveyId)
            releaseSurvey(surveyId)
        }
    }

    private fun releaseSurvey(surveyId: String) {
        persistenceManager.markSurveyShown(surveyId)
    }

    private fun shouldSendInputFields(listener: IntegrationListener): Boolean {
        val provider = listener.provider
        // The first workspace entry for the provider decides; with no entry the result is false.
        val integrationInput = workspace.integrations.firstOrNull { it.provider == provider }
        return integrationInput?.sendInputFields == true
    }

    private val activeIntegrations: List<IntegrationListener>
        get() {
            // This is recomputed on every access. activeListeners calls it once per integration
            // listener, so each check re-reads the workspace.
            val enabledProviders = workspace.integrations.filter { it.enabled }.map { it.provider }
            return listeners.filterIsInstance<IntegrationListener>().filter { it.provider in enabledProviders }
        }

    private val activeListeners: List<SurveyListener>
        get() = listeners.filter { listener -> listener !is IntegrationListener || listener in activeIntegrations }

    private val workspace: Workspace
        get() = checkNotNull(persistenceManager.workspace)

    private fun post(block: () -> Unit) {
        mainHandler.post(block)
    }
}
