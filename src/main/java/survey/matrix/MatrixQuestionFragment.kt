/*
 * Shows a matrix question as a list: an intro header with the introduction and title, then one row
 * per possible answer, each rated against the same scale. Rows come from saved instance state when
 * there is one, otherwise from the survey point in the arguments, and only the first row starts
 * expanded. The matrix adapter reports row expansions, which trigger a delayed smooth scroll, and
 * completion of all rows, which is passed on to the completion listener. `applyColorScheme` only
 * stores the scheme, so it must run before `onDataRestored`, because both adapters read it.
 */
package survey.matrix

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.survey.R
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.matrix.SurveyPointMatrixSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import survey.answers.PointAnswerMapper
import survey.base.BaseSurveyFragment

class MatrixQuestionFragment : BaseSurveyFragment<MicroColorScheme>() {

    private lateinit var colorScheme: MicroColorScheme
    private lateinit var recyclerView: RecyclerView
    /**
     * Null until `setupRecyclerView`; the `?.` accessors then yield no answers and "not
     * completed", but `onDataRestored` dereferences it with `!!`.
     */
    private var answersAdapter: MicroMatrixAdapter? = null
    private lateinit var mainHandler: Handler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Delayed scrolls are posted to this main-thread handler so they can all be dropped in
        // `onDestroyView`.
        mainHandler = Handler(Looper.getMainLooper())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.matrix_question, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes every pending scroll so none runs against a destroyed view.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun bindViews(view: View) {
        recyclerView = view.findViewById(R.id.recyclerView)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
    }

    override fun onDataRestored(savedInstanceState: Bundle?) {
        setupRecyclerView(savedInstanceState)
        // Reports the current completion at once, for example true when restored rows are all
        // answered.
        onCompleteListener?.onCompletionChanged(answersAdapter!!.isAllAnswered())
    }

    /**
     * Each map key becomes the question answer id, and the chosen value's id becomes the content
     * string; an empty or missing adapter yields an empty list.
     */
    override fun collectAnswers(): List<SurveyAnswer> =
        (answersAdapter?.getAnswers() ?: emptyMap()).map { entry ->
            SurveyAnswer().apply {
                questionAnswerId = entry.key
                content = entry.value.id.toString()
            }
        }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the adapter's current items so that a recreated fragment rebuilds from them rather
        // than from the arguments.
        answersAdapter?.items?.let { items ->
            outState.putParcelableArrayList(LIST_ITEMS, ArrayList(items))
        }

        super.onSaveInstanceState(outState)
    }

    override fun isCompleted(): Boolean = answersAdapter?.isAllAnswered() ?: false

    private fun setupRecyclerView(savedInstanceState: Bundle?) {
        val restoredItems = savedInstanceState?.let {
            // On API 33 and newer the typed getter is used; older versions fall back to the
            // untyped, deprecated call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList(LIST_ITEMS, MicroMatrixAnswerItem::class.java)
            } else {
                // noinspection deprecation
                it.getParcelableArrayList<MicroMatrixAnswerItem>(LIST_ITEMS)
            }
        }
        // A restored list wins even when it is empty; the arguments are read only when nothing was
        // saved.
        val answersItems = restoredItems ?: readPointAnswers()
        val linearLayoutManager = LinearLayoutManager(context)
        answersAdapter = createAdapter(answersItems, linearLayoutManager)

        recyclerView.layoutManager = linearLayoutManager
        // The header comes first, so each matrix row's list position is its adapter position plus
        // one.
        recyclerView.adapter = ConcatAdapter(buildIntroHeader(), answersAdapter!!)
    }

    private fun readPointAnswers(): List<MicroMatrixAnswerItem> {
        return arguments?.let {
            val surveyPoint = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(SURVEY_POINT, SurveyQuestionSurveyPoint::class.java)
            } else {
                // noinspection deprecation
                it.getParcelable<Parcelable>(SURVEY_POINT) as? SurveyQuestionSurveyPoint
            }
            surveyPoint?.let {
                val possibleAnswers = PointAnswerMapper.getPossibleAnswers(surveyPoint)
                // Settings of any other type give an empty scale, which every row then shares.
                val scale = (surveyPoint.settings as? SurveyPointMatrixSettings)?.scale ?: emptyList()

                // Only index 0 starts expanded; the fourth argument starts each row as null.
                possibleAnswers.mapIndexed { index, answer ->
                    MicroMatrixAnswerItem(
                        answer.id,
                        answer.possibleAnswer,
                        scale,
                        null,
                        isExpanded = (index == 0),
                    )
                }
            } ?: emptyList()
        } ?: emptyList()
    }

    private fun createAdapter(items: List<MicroMatrixAnswerItem>, linearLayoutManager: LinearLayoutManager) =
        MicroMatrixAdapter(items, colorScheme).apply {
            // This listener only ever reports true; `onDataRestored` sends the first completion
            // state.
            setOnExpandListener { position -> onScrollRequested(position, linearLayoutManager) }
            setOnAllAnsweredListener { onCompleteListener?.onCompletionChanged(true) }
        }

    private fun buildIntroHeader(): MicroIntroAdapter =
        MicroIntroAdapter(
            arguments?.getString(INTRODUCTION) ?: "",
            arguments?.getString(TITLE) ?: "",
            colorScheme,
        )

    private fun onScrollRequested(position: Int, layoutManager: LinearLayoutManager) {
        // Each request posts its own callback 400 ms later; none is cancelled until
        // `onDestroyView`.
        mainHandler.postDelayed({ scrollToPosition(position, layoutManager) }, DELAY_MILLIS)
    }

    private fun scrollToPosition(position: Int, layoutManager: LinearLayoutManager) {
        // The scroller brings the target row to the top of the list; for example, a row at adapter
        // position 2 is scrolled to list position 3.
        val scroller = CenteringSmoothScroller(requireContext())
        // + 1 because of list header
        scroller.targetPosition = position + 1
        layoutManager.startSmoothScroll(scroller)
    }

    object Factory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint, introduction: String, title: String): MatrixQuestionFragment {
            val fragment = MatrixQuestionFragment()
            val arguments = Bundle()
            arguments.putParcelable(SURVEY_POINT, surveyPoint)
            arguments.putString(INTRODUCTION, introduction)
            arguments.putString(TITLE, title)
            fragment.arguments = arguments
            return fragment
        }
    }

    companion object {
        private const val SURVEY_POINT = "SURVEY_POINT"
        private const val LIST_ITEMS = "LIST_ITEMS"
        private const val DELAY_MILLIS = 400L
        private const val INTRODUCTION = "INTRODUCTION"
        private const val TITLE = "TITLE"
    }
}
