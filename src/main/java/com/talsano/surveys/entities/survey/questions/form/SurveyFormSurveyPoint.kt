/*
 * A form point holding its fields; it parcels in its serialized form through SurveyPoint's
 * Creator.
 */
package com.talsano.surveys.entities.survey.questions.form

import com.talsano.surveys.entities.survey.questions.SurveyPoint
import java.io.Serializable

/**
 * allFields may be null, which the micro form treats as a form with no fields.
 */
data class SurveyFormSurveyPoint(
    override val id: Long,
    override val title: String? = null,
    override val introduction: String? = null,
    val allFields: List<SurveyFormField>?,
) : SurveyPoint() {
    /**
     * Fixed for this kind.
     */
    override val answerType: String get() = "form"

    companion object {
        @JvmField
        val CREATOR = SurveyPoint.Creator(SurveyFormSurveyPoint::class.java)
    }
}

/**
 * fieldType is "email", "confirmation", "security_info" or any plain text type.
 */
data class SurveyFormField(val id: Long, val fieldType: String, val required: Boolean, val label: String?) : Serializable
