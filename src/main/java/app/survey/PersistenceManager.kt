package app.survey

import com.talsano.surveys.entities.survey.AnsweredSurveyPoint
import com.talsano.surveys.entities.survey.Workspace
import common.ObservableValue

/**
 * Holds the workspace and what the surveys left behind, for as long as the app runs.
 */
internal class PersistenceManager : SurveyStorage {
    var workspace: Workspace? = null
    private val shownSurveys = ObservableValue<Set<String>>(emptySet())
    private val answeredPoints = ObservableValue<Set<AnsweredSurveyPoint>>(emptySet())
    private var surveyVariables: Map<String, String> = emptyMap()

    override fun markSurveyShown(surveyId: String) {
        // orEmpty covers a null value. A new set is assigned on every call, so observers hear
        // again even when the id was already there.
        shownSurveys.value = shownSurveys.value.orEmpty() + surveyId
    }

    override fun saveSurveyVariables(variables: Map<String, String>) {
        // Entries for a key already saved are overwritten by the new value. Other saved keys are
        // kept.
        surveyVariables = surveyVariables + variables
    }

    override fun saveAnsweredPoint(point: AnsweredSurveyPoint) {
        answeredPoints.value = answeredPoints.value.orEmpty() + point
    }

    override fun observeShownSurveys(): ObservableValue<Set<String>> = shownSurveys

    override fun observeAnsweredPoints(): ObservableValue<Set<AnsweredSurveyPoint>> = answeredPoints

    /**
     * A survey counts as dismissed as soon as it has been marked shown.
     */
    override fun isSurveyDismissed(surveyId: String): Boolean = surveyId in shownSurveys.value.orEmpty()
}

/**
 * Where the workspace would be fetched from; an app hands it in through Surveys.setWorkspace.
 */
internal class WorkspaceLoader
