/*
 * Base listener whose callbacks are all empty open methods, so subclasses override only the events
 * they need; each lifecycle event has one form taking a survey id and one taking an event object.
 */
package app.survey

// Listeners receive events about questions, responses and survey lifecycle changes.
open class SurveyListener {
    open fun onAnswerSent(event: SurveyAnswerEvent) {}
    open fun onAnswerRecorded(surveyId: String, questionId: Long, answer: AnswerResult) {}
    open fun onSurveyDismissedEvent(event: SurveyDismissedEvent) {}
    open fun onSurveyDismissed(surveyId: String) {}
    open fun onSurveyStartedEvent(event: SurveyStartedEvent) {}
    open fun onSurveyStarted(surveyId: String) {}
    open fun onSurveyCompletedEvent(event: SurveyCompletedEvent) {}
    open fun onSurveyCompleted(surveyId: String) {}
}
