package app.survey

// The names the sources read resources under.
typealias IdRes = R.id
typealias StringRes = R.string
typealias SurveyStrings = R.string
typealias IntegerRes = R.integer
typealias SurveyBooleans = R.bool
typealias DimenRes = R.dimen

/**
 * The layouts by the names the sources use; resource files take lowercase names only.
 */
object LayoutRes {
    val checkboxAnswerView get() = R.layout.checkbox_answer_view
    val disclaimerView get() = R.layout.disclaimer_view
    val microCtaFragment get() = R.layout.micro_cta_fragment
    val matrixQuestion get() = R.layout.matrix_question
    val microSurvey get() = R.layout.micro_survey
    val microSurveyWithTitle get() = R.layout.micro_survey_with_title
    val submit get() = R.layout.submit
    val fragment_micro_numerical get() = R.layout.fragment_micro_numerical
    val view_micro_numerical get() = R.layout.view_micro_numerical
    val item_micro_numerical_horizontal get() = R.layout.item_micro_numerical_horizontal
    val item_micro_numerical_vertical get() = R.layout.item_micro_numerical_vertical
}
