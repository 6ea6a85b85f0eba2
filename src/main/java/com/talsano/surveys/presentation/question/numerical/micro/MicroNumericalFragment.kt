/*
 * Screen for one numerical survey question. It reads the question from its arguments, hands it to
 * the view and turns a tapped answer into a submitted answer. initViews looks up the view, and it
 * must run before bindSurveyPoint, onResume or applyColorScheme touch the view, because
 * numericalView is lateinit. The fragment is itself the click listener: it is attached on resume
 * and detached on pause.
 */
package com.talsano.surveys.presentation.question.numerical.micro

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.survey.R
import cg.BaseThemedFragment
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import survey.core.DisplayUtils

class MicroNumericalFragment : BaseThemedFragment<MicroColorScheme>(), AnswerPointAdapter.OnItemClickListener {

    private lateinit var numericalView: MicroNumericalView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_micro_numerical, container, false)
    }

    override fun onItemClick(answer: QuestionPointAnswer) {
        // Sends both the answer's id and its display text, so the stored answer is the label
        // shown, for example "7".
        val surveyAnswer = SurveyAnswer().apply {
            questionAnswerId = answer.id
            this.answer = answer.possibleAnswer
        }
        answerSubmitter.submit(surveyAnswer)
    }

    override fun bindSurveyPoint(savedInstanceState: Bundle?) {
        arguments?.let {
            // API 33 and later use the typed lookup. Older versions use the untyped call with a
            // safe cast, so a value of another type gives null and nothing is shown.
            val surveyPoint = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("SURVEY_POINT", SurveyQuestionSurveyPoint::class.java)
            } else {
                it.getParcelable<Parcelable>("SURVEY_POINT") as? SurveyQuestionSurveyPoint
            }
            if (surveyPoint != null) {
                // A tablet layout forces a single row whatever the number of answers.
                val isLayoutHorizontal = DisplayUtils.isTabletLayout(resources)
                numericalView.showSurveyPoint(isLayoutHorizontal, surveyPoint)
            }
        }
    }

    override fun initViews(root: View) {
        numericalView = root.findViewById(R.id.fragment_micro_numerical_view)
    }

    override fun onResume() {
        super.onResume()
        numericalView.setOnItemClickListener(this)
    }

    override fun onPause() {
        super.onPause()
        numericalView.setOnItemClickListener(null)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        numericalView.applyColorScheme(colorScheme)
    }

    object Factory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint): MicroNumericalFragment {
            val fragment = MicroNumericalFragment()
            val args = Bundle()
            // This key must match the one read in bindSurveyPoint.
            args.putParcelable("SURVEY_POINT", surveyPoint)
            fragment.arguments = args

            return fragment
        }
    }
}
