/*
 * Custom view that lays out a numerical question's answers in one of two ways: a single row with
 * end labels, or a vertical list whose first and last rows carry the end-label text.
 * applyColorScheme must run before showSurveyPoint, because showSurveyPoint reads the lateinit
 * colorScheme when it builds the adapter. showSurveyPoint replaces the adapter, and the new one
 * starts with no listener, so setOnItemClickListener must be called after it for taps to be
 * reported.
 */
package com.talsano.surveys.presentation.question.numerical.micro

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.survey.R
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.rating.numerical.SurveyPointNumericalSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

class MicroNumericalView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var adapter: AnswerPointAdapter<*>? = null
    private lateinit var colorScheme: MicroColorScheme
    private val recyclerView: RecyclerView
    private val leftLabel: TextView
    private val rightLabel: TextView

    init {
        val root = View.inflate(context, R.layout.view_micro_numerical, this)
        recyclerView = root.findViewById(R.id.micro_numerical_recycler)
        leftLabel = root.findViewById(R.id.micro_numerical_left_label)
        rightLabel = root.findViewById(R.id.micro_numerical_right_label)
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
        leftLabel.setTextColor(colorScheme.answer)
        rightLabel.setTextColor(colorScheme.answer)
    }

    fun showSurveyPoint(isTabletLayout: Boolean, surveyPoint: SurveyQuestionSurveyPoint) {
        // Null answers become an empty list with zero rows. An empty list counts as five or fewer,
        // so it uses the horizontal layout.
        val answers = surveyPoint.answers.orEmpty()
        // A single row when forced or when there are at most five answers; otherwise a vertical list
        val useHorizontalLayout = isTabletLayout || answers.size <= 5
        setupRecyclerView(useHorizontalLayout)

        // Settings of any other type count as no settings, which leaves the labels and row
        // suffixes empty.
        val settings = surveyPoint.settings as? SurveyPointNumericalSettings
        adapter = if (useHorizontalLayout) {
            MicroAnswerAdapter(answers, colorScheme)
        } else {
            MicroSettingsAdapter(answers, colorScheme, settings)
        }
        recyclerView.adapter = adapter
        bindLabels(settings, useHorizontalLayout)
    }

    fun setOnItemClickListener(onItemClickListener: AnswerPointAdapter.OnItemClickListener?) {
        // Does nothing before the first showSurveyPoint, because no adapter exists yet.
        adapter?.listener = onItemClickListener
    }

    private fun setupRecyclerView(isLayoutHorizontal: Boolean) {
        val layoutParams = recyclerView.layoutParams as ConstraintLayout.LayoutParams
        // In ConstraintLayout a width of zero means match constraints, so the vertical list fills
        // the space between its constraints. The row wraps its content, but constrainedWidth still
        // keeps it inside its constraints.
        layoutParams.width = if (isLayoutHorizontal) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        layoutParams.constrainedWidth = isLayoutHorizontal
        // Keeps the vertical list inside its vertical constraints so that it scrolls instead of
        // growing past them.
        layoutParams.constrainedHeight = !isLayoutHorizontal
        layoutParams.bottomMargin =
            if (isLayoutHorizontal) resources.getDimensionPixelSize(R.dimen.micro_numerical_horizontal_bottom_margin) else 0
        recyclerView.layoutParams = layoutParams

        // The third argument is reverseLayout, so the vertical list is drawn from the bottom. With
        // answers 0 to 10, the first answer, 0, sits lowest.
        recyclerView.layoutManager = LinearLayoutManager(
            context,
            if (isLayoutHorizontal) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL,
            isLayoutHorizontal.not()
        )
    }

    private fun bindLabels(settings: SurveyPointNumericalSettings?, isLayoutHorizontal: Boolean) {
        // End labels appear only beside the row. In the vertical list, MicroSettingsAdapter puts
        // that text into the rows instead.
        leftLabel.visibility = if (isLayoutHorizontal) View.VISIBLE else View.GONE
        leftLabel.text = settings?.leftText ?: ""
        rightLabel.visibility = if (isLayoutHorizontal) View.VISIBLE else View.GONE
        rightLabel.text = settings?.rightText ?: ""
    }
}
