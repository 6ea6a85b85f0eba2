/*
 * Puts the survey id and response uuid into every {survey_id} and {response_uuid} placeholder of a
 * URL template.
 */
package survey.core

internal object UrlTemplates {

    fun fillTemplate(templateUrl: String, surveyId: String, responseUuid: String): String {
        return templateUrl
            .replace("{survey_id}", surveyId)
            .replace("{response_uuid}", responseUuid)
    }
}
