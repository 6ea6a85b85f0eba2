/*
 * Supplies the micro-theme fragment or style object for each kind of survey element, but only
 * while the theme chosen through setTheme is MICRO. The single mutable field theme is shared by
 * every create method: setTheme stores the value, clearTheme resets it to null, and each create
 * method reads it first. Callers must therefore call setTheme(ThemeType.MICRO) before asking for
 * any design. Before that, after clearTheme, or with another theme set, every create method throws
 * IllegalArgumentException. Once past that check, a method either constructs a fresh object itself
 * or hands its arguments to the newInstance method of a nested Factory object.
 */
package zaltavel

import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.entities.survey.theme.ThemeType
import com.talsano.surveys.presentation.question.numerical.micro.MicroNumericalFragment.Factory as MicroNumericalFragmentFactory
import presentation.AnswerStyle
import presentation.AnswerFragment as SubmitStyle
import question.QuestionStyle
import question.QuestionStyleBase
import microquestion.RatingQuestionStyle
import nps.NpsStyle
import nps.NpsScaleStyle
import scale.ScaleStyle
import microscale.ScaleDesignFactory
import field.FieldStyle
import cg.BaseThemedFragment as NumericalStyle
import microfield.FieldStyleImpl
import ranking.RankingStyle
import ranking.SliderStyle
import microranking.RankingStyleImpl
import microranking.SliderDesignFactory
import survey.question.ThemedDisplayBase
import micromultiple.MultipleChoiceDesignFactory
import form.FormStyle
import microform.FormDesignFactory
import microquestion.ChoiceDesignFactory
import emoji.EmojiStyle
import microemoji.EmojiDesignFactory
import star.StarStyle
import star.TextStyle
import microstar.StarDesignFactory
import microstar.TextStyleImpl
import date.DatePickerStyle
import microdate.DatePickerDesignFactory
import micronps.NpsDesignFactory
import micronps.NpsScaleStyleImpl
import survey.cta.BaseCtaFragment
import survey.cta.MicroCtaFragment
import survey.cta.MicroThemeFragment
import survey.cta.ThemedFragmentBase
import survey.matrix.MatrixQuestionFragment
import survey.micro.views.MicroSurveyFragment
import survey.micro.views.MicroSurveyWithTitleFragment
import survey.micro.views.SubmitFragment
import survey.base.BaseSurveyFragment

class MicroThemeProvider : ThemeProvider {
	/**
	 * Null means no theme has been set yet or it was cleared, and the error message of every
	 * create method then prints "null" as the current theme.
	 */
	private var theme: ThemeType? = null

	override fun setTheme(themeType: ThemeType) {
		// This only stores the value and replaces any earlier one; designs already handed out are
		// not touched here.
		theme = themeType
	}

	override fun clearTheme() {
		// After this, every create method throws until setTheme is called again.
		theme = null
	}

	override fun createQuestionDesign(surveyPoint: SurveyQuestionSurveyPoint): QuestionStyle<out ColorScheme>? {
		// The check uses reference inequality, so only the ThemeType.MICRO instance itself passes,
		// while null or any other theme throws. The message embeds the current value, for example
		// ending in "current theme: null" after clearTheme. The same guard opens every create
		// method below.
		if (theme !== ThemeType.MICRO) {
			throw IllegalArgumentException("No support for this question type in current theme: $theme")
		}

		// The survey point is not read, and every call returns a new RatingQuestionStyle.
		return RatingQuestionStyle()
	}

	override fun createNpsDesign(surveyPoint: SurveyNpsSurveyPoint): NpsStyle<out ColorScheme>? {
		if (theme !== ThemeType.MICRO) {
			throw IllegalArgumentException("No support for this question type in current theme: $theme")
		}

		// The survey point is passed on unchanged, so the factory picks the concrete NPS style
		// from it.
		return NpsDesignFactory.Factory.newInstance(surveyPoint)
	}

	override fun createAnswerView(answerType: String): AnswerStyle<out ColorScheme>? {
		if (theme !== ThemeType.MICRO) {
			throw IllegalArgumentException("No support for this question type in current theme: $theme")
		}
		// The literal-first equals comparison is case-sensitive and accepts any string. Only
		// exactly "matrix" yields MicroSurveyFragment, while "Matrix", the empty string or any
		// other type gets MicroSurveyWithTitleFragment.
		return if ("matrix" == answerType) {
			MicroSurveyFragment()
		} else {
			MicroSurveyWithTitleFragment()
		}
	}

	override fun createScaleDesign(surveyPoint: SurveyQuestionSurveyPoint): ScaleStyle<out ColorScheme>? {
		if (theme !== ThemeType.MICRO) {
			throw IllegalArgumentException("No support for this question type in current theme: $theme")
		}
		return ScaleDesignFactory.Factory.newInstance(surveyPoint)
	}

	override fun createFieldDesign(surveyPoint: SurveyQuestionSurveyPoint): FieldStyle<out ColorScheme>? {
		if (theme !== ThemeType.MICRO) {
			throw IllegalArgumentException("No support for this question type in current theme: $theme")
		}

		// Like the question, ranking, NPS-scale and text designs, this ignores the survey point
		// and builds a new instance on each call.
		return FieldStyleImpl()
	}

	override fun createNumericalDesign(surveyPoint: SurveyQuestionSurveyPoint): NumericalStyle<out ColorScheme>? {
		if (theme !== ThemeType.MICRO) {
			throw IllegalArgumentException("No support for this question type in current theme: $theme")
		}

		// The declared return type NumericalStyle is an import alias for cg.BaseThemedFragment, so
		// callers receive that base type.
		return MicroNumericalFragmentFactory.newInstance(surveyPoint)
	}

	override fun createRankingDesign(surveyPoint: SurveyQuestionSurveyPoint): RankingStyle<out ColorScheme>? {
		if (theme !== ThemeType.MICRO) {
			throw IllegalArgumentException("No support for this question type in current theme: $theme")
		}
		return RankingStyleImpl()
	}

	override fun createMultipleChoiceDesign(surveyPoint: SurveyQuestionSurveyPoint): ThemedDisplayBase<out ColorScheme>? {
		if (theme !== ThemeType.MICRO) {
			throw IllegalArgumentException("No support for this question type in current theme: $theme")
		}

		return MultipleChoiceDesignFactory.Factory.newInstance(surveyPoint)
	}

	override fun createFormDesign(surveyPoint: SurveyFormSurveyPoint): FormStyle<out ColorScheme>? {
		if (theme !== ThemeType.MICRO) {
			throw IllegalArgumentException("No support for this question type in current theme: $theme")
		}

		return FormDesignFactory.Factory.newInstance(surveyPoint)
	}

	override fun createChoiceDesign(surveyPoint: SurveyQuestionSurveyPoint): QuestionStyleBase<out ColorScheme>? {
		if (theme !== ThemeType.MICRO) {
			throw IllegalArgumentException("No support for this question type in current theme: $theme")
		}

		return ChoiceDesignFactory.Factory.newInstance(surveyPoint)
	}

	override fun createBannerDesign(): ThemedFragmentBase<out ColorScheme?>? {
		if (theme !== ThemeType.MICRO) {
			throw IllegalArgumentException("No support for this question type in current theme: $theme")
		}

		// No survey point is involved, and a new MicroThemeFragment is created on every call, so a
		// caller that wants one shared banner must keep the returned object itself.
		return MicroThemeFragment()
	}

	override fun createEmojiDesign(surveyPoint: SurveyQuestionSurveyPoint): EmojiStyle<out ColorScheme>? {
		if (theme !== ThemeType.MICRO) {
			throw IllegalArgumentException("No support for this question type in current theme: $theme")
		}

		return EmojiDesignFactory.Factory.newInstance(surveyPoint)
	}

	override fun createStarDesign(surveyPoint: SurveyQuestionSurveyPoint): StarStyle<out ColorScheme>? {
		if (theme !== ThemeType.MICRO) {
			throw IllegalArgumentException("No support for this question type in current theme: $theme")
		}

		return StarDesignFactory.Factory.newInstance(surveyPoint)
	}

	override fun createSliderDesign(surveyPoint: SurveyQuestionSurveyPoint): SliderStyle<out ColorScheme>? {
		if (theme !== ThemeType.MICRO) {
			throw IllegalArgumentException("No support for this question type in current theme: $theme")
		}

		return SliderDesignFactory.Factory.newInstance(surveyPoint)
	}

	override fun createNpsScaleDesign(surveyPoint: SurveyNpsSurveyPoint): NpsScaleStyle<out ColorScheme>? {
		if (theme !== ThemeType.MICRO) {
			throw IllegalArgumentException("No support for this question type in current theme: $theme")
		}
		return NpsScaleStyleImpl()
	}

	override fun createDatePickerDesign(surveyPoint: SurveyQuestionSurveyPoint): DatePickerStyle<out ColorScheme>? {
		if (theme !== ThemeType.MICRO) {
			throw IllegalArgumentException("No support for this question type in current theme: $theme")
		}

		return DatePickerDesignFactory.Factory.newInstance(surveyPoint)
	}


	override fun createCtaDesign(
		surveyPoint: SurveyCtaSurveyPoint,
		message: String?,
		hideFooter: Boolean
	): BaseCtaFragment<out ColorScheme>? {
		if (theme !== ThemeType.MICRO) {
			throw IllegalArgumentException("No support for this question type in current theme: $theme")
		}
		// message may be null and is passed to the factory as given, together with the
		// hide-footer flag.
		return MicroCtaFragment.Factory.newInstance(surveyPoint, message, hideFooter)
	}

	override fun createSubmitDesign(
		submitText: String,
		hideFooter: Boolean,
		submitValidation: SubmitValidationType?
	): SubmitStyle<out ColorScheme>? {
		if (theme !== ThemeType.MICRO) {
			throw IllegalArgumentException("No support for this question type in current theme: $theme")
		}

		// SubmitStyle is an import alias for presentation.AnswerFragment. The nullable validation
		// type is forwarded as given, alongside the button text and the footer flag.
		return SubmitFragment.Factory.newInstance(submitText, hideFooter, submitValidation)
	}

	override fun createTextDesign(surveyPoint: SurveyQuestionSurveyPoint): TextStyle<out ColorScheme>? {
		if (theme !== ThemeType.MICRO) {
			throw IllegalArgumentException("No support for this question type in current theme: $theme")
		}

		return TextStyleImpl()
	}

	override fun createRecallDesign(
		surveyPoint: SurveyQuestionSurveyPoint,
		introductionAfterRecalling: String,
		titleAfterRecalling: String
	): BaseSurveyFragment<out ColorScheme>? {
		if (theme !== ThemeType.MICRO) {
			throw IllegalArgumentException("No support for this question type in current theme: $theme")
		}

		// The two recall strings are forwarded in the order introduction, then title. Both are
		// plain Strings, so the compiler will not catch them being passed in the wrong order at a
		// call site.
		return MatrixQuestionFragment.Factory.newInstance(surveyPoint, introductionAfterRecalling, titleAfterRecalling)
	}
}
