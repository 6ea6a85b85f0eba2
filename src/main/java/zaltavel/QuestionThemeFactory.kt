/*
 * Declares one creation method per kind of survey element, from rating, NPS, scale and form
 * questions to banners, calls to action, submit buttons and recall screens. Most take the survey
 * point being shown. Only the answer, banner and submit methods do without one, taking a string
 * and flags or nothing at all. Every return type is nullable and out-projected on ColorScheme, so
 * an implementation may return a style bound to any ColorScheme subtype. ThemeProvider merges this
 * interface with ThemeController, which lets an implementation choose what to build from the theme
 * that was set.
 */
package zaltavel

import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.ColorScheme
import presentation.AnswerStyle
import presentation.AnswerFragment as SubmitStyle
import question.QuestionStyle
import question.QuestionStyleBase
import nps.NpsStyle
import nps.NpsScaleStyle
import scale.ScaleStyle
import field.FieldStyle
import cg.BaseThemedFragment as NumericalStyle
import ranking.RankingStyle
import ranking.SliderStyle
import survey.question.ThemedDisplayBase
import form.FormStyle
import emoji.EmojiStyle
import star.StarStyle
import star.TextStyle
import date.DatePickerStyle
import survey.cta.BaseCtaFragment
import survey.cta.ThemedFragmentBase
import survey.base.BaseSurveyFragment

/**
 * Provides fragments/fragment factories for each question scope depending on the current theme.
 */
interface QuestionThemeFactory {

    
    /**
     * Callers should be ready for null here and in every method below, since the type allows it.
     * The MicroThemeProvider implementation instead throws IllegalArgumentException whenever its
     * theme is not MICRO, so callers of that implementation must set the theme first or handle the
     * exception.
     */
    fun createQuestionDesign(surveyPoint: SurveyQuestionSurveyPoint): QuestionStyle<out ColorScheme>?

    
    fun createNpsDesign(surveyPoint: SurveyNpsSurveyPoint): NpsStyle<out ColorScheme>?

    
    fun createAnswerView(answerType: String): AnswerStyle<out ColorScheme>?

    
    fun createScaleDesign(surveyPoint: SurveyQuestionSurveyPoint): ScaleStyle<out ColorScheme>?

    
    fun createFieldDesign(surveyPoint: SurveyQuestionSurveyPoint): FieldStyle<out ColorScheme>?

    
    fun createNumericalDesign(surveyPoint: SurveyQuestionSurveyPoint): NumericalStyle<out ColorScheme>?

    
    fun createRankingDesign(surveyPoint: SurveyQuestionSurveyPoint): RankingStyle<out ColorScheme>?

    
    fun createMultipleChoiceDesign(surveyPoint: SurveyQuestionSurveyPoint): ThemedDisplayBase<out ColorScheme>?

    
    fun createFormDesign(surveyPoint: SurveyFormSurveyPoint): FormStyle<out ColorScheme>?

    
    fun createChoiceDesign(surveyPoint: SurveyQuestionSurveyPoint): QuestionStyleBase<out ColorScheme>?

    
    fun createBannerDesign(): ThemedFragmentBase<out ColorScheme?>?

    
    fun createEmojiDesign(surveyPoint: SurveyQuestionSurveyPoint): EmojiStyle<out ColorScheme>?

    
    fun createStarDesign(surveyPoint: SurveyQuestionSurveyPoint): StarStyle<out ColorScheme>?

    
    fun createSliderDesign(surveyPoint: SurveyQuestionSurveyPoint): SliderStyle<out ColorScheme>?

    
    fun createNpsScaleDesign(surveyPoint: SurveyNpsSurveyPoint): NpsScaleStyle<out ColorScheme>?

    
    fun createDatePickerDesign(surveyPoint: SurveyQuestionSurveyPoint): DatePickerStyle<out ColorScheme>?

    
    fun createCtaDesign(
        surveyPoint: SurveyCtaSurveyPoint,
        message: String?, hideFooter: Boolean
    ): BaseCtaFragment<out ColorScheme>?

    
    fun createSubmitDesign(
        submitText: String,
        hideFooter: Boolean,
        submitValidation: SubmitValidationType?
    ): SubmitStyle<out ColorScheme>?

    
    fun createTextDesign(surveyPoint: SurveyQuestionSurveyPoint): TextStyle<out ColorScheme>?

    
    fun createRecallDesign(
        surveyPoint: SurveyQuestionSurveyPoint,
        introductionAfterRecalling: String, titleAfterRecalling: String
    ): BaseSurveyFragment<out ColorScheme>?
}
