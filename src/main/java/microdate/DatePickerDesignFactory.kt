/*
 * A MicroDateView holds the picked date in its calendar. That calendar's time is saved across
 * recreation as epoch milliseconds under one key, given back to the view on restore, and formatted
 * into the single answer.
 */
package microdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.question.date.micro.MicroDateView
import date.DatePickerStyle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The micro date picker: its answer is the picked date as yyyy-MM-dd.
 */
class DatePickerDesignFactory : DatePickerStyle<MicroColorScheme>() {
    /**
     * Set in onCreateView; the colour, restore and save hooks all read it, so none may run before
     * the view exists.
     */
    private lateinit var dateView: MicroDateView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MicroDateView(inflater.context).also { dateView = it }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        dateView.applyColorScheme(colorScheme)
    }

    /**
     * With no saved state, or no saved date in it, setup gets null.
     */
    override fun onDataRestored(savedInstanceState: Bundle?) {
        // A recreated design gets back the date picked before, not today.
        dateView.setup(savedInstanceState?.takeIf { it.containsKey(DATE) }?.let { Date(it.getLong(DATE)) })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Epoch milliseconds, which onDataRestored turns back into a Date.
        outState.putLong(DATE, dateView.calendar.timeInMillis)
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device's locale is.
     */
    override fun collectAnswers(): List<SurveyAnswer> =
        listOf(SurveyAnswer().apply { answer = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dateView.calendar.time) })

    private companion object {
        const val DATE = "date"
    }

    object Factory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint) = DatePickerDesignFactory()
    }
}
