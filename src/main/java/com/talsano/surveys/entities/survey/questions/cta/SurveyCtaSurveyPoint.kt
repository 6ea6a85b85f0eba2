/*
 * A call-to-action point whose settings choose what its button does: go next, close, or follow a
 * link, each carrying its own label.
 */
package com.talsano.surveys.entities.survey.questions.cta

import com.talsano.surveys.entities.survey.questions.SurveyPoint
import java.io.Serializable

data class SurveyCtaSurveyPoint(
    override val id: Long,
    override val title: String? = null,
    override val introduction: String? = null,
    val ctaSettings: CtaSettings?,
) : SurveyPoint() {
    /**
     * Fixed for this kind, unlike question points, which are given theirs.
     */
    override val answerType: String get() = "cta"

    companion object {
        @JvmField
        val CREATOR = SurveyPoint.Creator(SurveyCtaSurveyPoint::class.java)
    }
}

/**
 * What the call to action's button does, and its own label.
 */
sealed class CtaSettings : Serializable {
    abstract val buttonText: String?
}

data class ButtonNextCtaSettings(override val buttonText: String?) : CtaSettings()

data class ButtonCloseCtaSettings(override val buttonText: String?) : CtaSettings()

data class ButtonLinkCtaSettings(override val buttonText: String?, val link: String?) : CtaSettings()
