/*
 * An NPS point carrying only id, title and introduction; its answer type is fixed.
 */
package com.talsano.surveys.entities.survey.questions.nps

import com.talsano.surveys.entities.survey.questions.SurveyPoint

data class SurveyNpsSurveyPoint(
    override val id: Long,
    override val title: String? = null,
    override val introduction: String? = null,
) : SurveyPoint() {
    override val answerType: String get() = "nps"

    companion object {
        /**
         * Static CREATOR field for Parcelable lookup.
         */
        @JvmField
        val CREATOR = SurveyPoint.Creator(SurveyNpsSurveyPoint::class.java)
    }
}
