package app.survey

// Listener tied to a third-party integration; names its provider and can expose payloads.
open class IntegrationListener : SurveyListener() {
    /**
     * This must match a workspace integration's provider for the listener to receive events.
     */
    open val provider: String = ""
    open val integrationPayloads: Map<String, IntegrationPayload>
        get() = emptyMap()
}
