package com.talsano.surveys.infrastructure.network

/**
 * One answer as it is sent: the chosen answer's text and id, typed content, and flags.
 */
class SurveyAnswer {
    var answer: String = ""
    var content: String? = null
    var answerType: String? = null
    var questionAnswerId: Long? = null
    /**
     * These flags stay null until set, and null is kept distinct from false.
     */
    var finished: Boolean? = null
    var ctaSuccess: Boolean? = null
}
