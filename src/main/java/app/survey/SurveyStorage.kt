/*
 * Declares storage for shown survey ids, survey variables and answered points, with observable
 * views of the shown ids and answered points and a dismissed check per survey.
 */
package app.survey

import com.talsano.surveys.entities.survey.AnsweredSurveyPoint
import common.ObservableValue

// Storage for seen surveys, survey variables and answered survey points.
internal interface SurveyStorage {
    fun markSurveyShown(surveyId: String)
    fun saveSurveyVariables(variables: Map<String, String>)
    fun saveAnsweredPoint(point: AnsweredSurveyPoint)

    fun observeShownSurveys(): ObservableValue<Set<String>>
    fun observeAnsweredPoints(): ObservableValue<Set<AnsweredSurveyPoint>>
    fun isSurveyDismissed(surveyId: String): Boolean
}
