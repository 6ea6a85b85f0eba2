package com.talsano.surveys.entities.survey

import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.survey.theme.ThemeType

/**
 * A survey: its points in the order they show, its theme and how its screens behave.
 */
data class Survey(
    val id: String,
    val name: String,
    val points: List<SurveyPoint>,
    val theme: SurveyTheme? = null,
    val settings: SurveySettings? = null,
)

/**
 * Settings null means the survey gives no colour scheme.
 */
data class SurveyTheme(val type: ThemeType, val settings: ThemeSettings?)

data class ThemeSettings(val colorScheme: MicroColorScheme)

/**
 * Every flag defaults to false. A null language leaves the header's layout direction as it is.
 */
data class SurveySettings(
    val showProgressBar: Boolean = false,
    val fullscreen: Boolean = false,
    val hideFooter: Boolean = false,
    val language: String? = null,
    val packContentAndSubmitTogether: Boolean = false,
    val submitText: String = "",
    val submitValidation: SubmitValidationType? = null,
)

/**
 * The workspace the surveys belong to, with the template of a response's panel URL.
 */
data class Workspace(val panelAnswerUrlTemplate: String, val integrations: List<WorkspaceIntegration> = emptyList())

/**
 * A third-party integration; sendInputFields null counts as false.
 */
data class WorkspaceIntegration(val provider: String, val enabled: Boolean, val sendInputFields: Boolean? = null)

/**
 * Equal by value, so saving the same survey and point twice keeps one entry in a set.
 */
data class AnsweredSurveyPoint(val surveyId: String, val pointId: Long)
