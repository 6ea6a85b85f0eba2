/*
 * Covers date wheels, free text, text logic jumps and form fields. It starts SurveyActivity
 * through Surveys directly, without the SurveyFlow rule, and collects each answer's result value
 * in sent through a listener that is removed after every test. start sets the workspace, adds the
 * listener, shows the survey, builds the activity and idles the main looper, in that order, so the
 * views exist before a test touches them. Helpers find the first view of a class under the middle
 * spacer, drive wheel pickers through their value callbacks, and recreate the activity before
 * submitting.
 */
package app.survey

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.*
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.form.*
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.text.SurveyPointTextSettings
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator
import com.talsano.surveys.entities.survey.surveyLogic.text.*
import com.talsano.surveys.entities.survey.theme.*
import com.talsano.surveys.presentation.question.date.micro.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import survey.choice.CheckboxAnswerView
import java.text.SimpleDateFormat
import java.util.*

@RunWith(RobolectricTestRunner::class)
class DateTextFormFlowTest {
    // Result values in arrival order, holding null where a point sends no value.
    private val sent = mutableListOf<String?>()
    private val listener = object : SurveyListener() {
        override fun onAnswerSent(event: SurveyAnswerEvent) { sent += event.result.value }
    }
    private lateinit var act: SurveyActivity
    private lateinit var ctl: ActivityController<SurveyActivity>

    // Removes the listener that start added to Surveys, so it does not outlive the test.
    @After fun end() = Surveys.removeListener(listener)

    private fun start(vararg p: SurveyPoint, v: SubmitValidationType? = null) {
        Surveys.setWorkspace(Workspace("u"))
        Surveys.addListener(listener)
        val theme = SurveyTheme(ThemeType.MICRO, ThemeSettings(MicroColorScheme(1, 2, 3, 4)))
        Surveys.showSurvey(RuntimeEnvironment.getApplication(), Survey("s", "S", p.toList(), theme, SurveySettings(submitValidation = v)))
        ctl = Robolectric.buildActivity(SurveyActivity::class.java).setup()
        act = ctl.get()
        idle()
    }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    // Depth-first search: returns this view if it is an instance of c, otherwise the first match
    // among its children in order, or null when there is none.
    private fun <V : View> View.first(c: Class<V>): V? =
        if (c.isInstance(this)) c.cast(this) else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.first(c) }
    // Throws when no view of that type sits under the middle spacer, so a missing view fails the
    // test at once.
    private inline fun <reified V : View> mid(): V = act.findViewById<View>(R.id.surveyMiddleSpacer).first(V::class.java)!!
    // Recreation returns a new activity instance, which replaces act so that later lookups do not
    // read views from the old one; the current point is then submitted.
    private fun recreateAndSubmit() { act = ctl.recreate().get(); idle(); submit() }
    private fun submit() { act.findViewById<Button>(R.id.submitButton).performClick(); idle() }
    // Every question carries one text-logic rule: an answer containing "bug" jumps to point 3,
    // with OR over that single value.
    private fun q(id: Long, type: String) = SurveyQuestionSurveyPoint(id, type, "T$id", settings = SurveyPointTextSettings(
        listOf(SurveyPointTextLogic(1, 3L, SurveyLogicTextCondition.ANSWER_CONTAINS, SurveyLogicOperator.OR, listOf("bug")))))
    // Each pair becomes a field whose id is its index, whose type is the string, whose flag is the
    // boolean, and whose label is L followed by the type.
    private fun form(vararg f: Pair<String, Boolean>) =
        SurveyFormSurveyPoint(9, allFields = f.mapIndexed { i, (t, r) -> SurveyFormField(i.toLong(), t, r, "L$t") })
    private fun wheel(id: Int) = mid<MicroDateView>().findViewById<MicroWheelPickerView>(id)
    // Invokes the wheel's value callback directly instead of scrolling the wheel; the !! throws if
    // no callback is set.
    private fun pick(id: Int, v: String) = wheel(id).onValueChanged!!(v)
    // The day count is read from the day wheel's list adapter, so it reflects the rebuilt list.
    private fun days() = wheel(R.id.dayWheel).findViewById<RecyclerView>(R.id.wheel_picker_recyclerview).adapter!!.itemCount

    @Test fun monthAndYearChangesRebuildDayWheel() {
        start(q(1, "date"))
        pick(R.id.yearWheel, "2024")
        pick(R.id.monthWheel, "January")
        assertEquals(31, days())
        pick(R.id.monthWheel, "February")
        assertEquals(29, days())
        // January gives 31 days and February of leap year 2024 gives 29; switching only the year
        // to 2023 leaves February at 28, so a year change alone rebuilds the days.
        pick(R.id.yearWheel, "2023")
        assertEquals(28, days())
    }

    @Test fun pickedDateIsSentAsIsoDate() {
        start(q(1, "date"))
        pick(R.id.yearWheel, "2024")
        pick(R.id.monthWheel, "March")
        pick(R.id.dayWheel, "5")
        submit()
        // Month and day are zero-padded, so March 5 is sent as 2024-03-05.
        assertEquals(listOf("2024-03-05"), sent)
    }

    @Test fun answersSurviveRecreatedActivity() {
        start(q(1, "date"), q(2, "text"), form("email" to true))
        pick(R.id.yearWheel, "2024")
        // Each answer is given before a recreation and submitted after it, so it must survive
        // recreation.
        recreateAndSubmit()
        mid<EditText>().setText("hi")
        recreateAndSubmit()
        mid<EditText>().setText("a@b.co")
        recreateAndSubmit()
        // Only the year was picked, so the date keeps today's month and day; form values arrive as
        // type: value.
        assertEquals(listOf(SimpleDateFormat("2024-MM-dd", Locale.US).format(Date()), "hi", "email: a@b.co"), sent)
    }

    @Test fun typedTextIsSent() {
        start(q(1, "text"))
        mid<EditText>().setText("hello")
        submit()
        assertEquals(listOf("hello"), sent)
    }

    @Test fun textLogicJumpsToGoTo() {
        start(q(1, "text"), q(2, "text"), q(3, "text"))
        mid<EditText>().setText("a bug here")
        submit()
        // Showing the title of point 3 proves that "a bug here" matched the contains rule and
        // point 2 was skipped.
        assertEquals("T3", act.findViewById<TextView>(R.id.surveyTitle).text.toString())
    }

    @Test fun confirmationErrorShowsOnlyAfterValidate() {
        start(form("confirmation" to true))
        val box = mid<CheckboxAnswerView>()
        val error = box.findViewById<View>(R.id.errorGroup)
        // The error stays hidden until validate fails on the unchecked box, and disappears once
        // the box is checked.
        assertNotEquals(View.VISIBLE, error.visibility)
        assertFalse(box.validate())
        assertEquals(View.VISIBLE, error.visibility)
        box.findViewById<CheckBox>(R.id.checkBox).performClick()
        assertEquals(View.GONE, error.visibility)
    }

    @Test fun invalidRequiredEmailDisablesSubmit() {
        start(form("email" to true), v = SubmitValidationType.DISABLED)
        val button = act.findViewById<Button>(R.id.submitButton)
        assertFalse(button.isEnabled)
        mid<EditText>().setText("a@b")
        assertFalse(button.isEnabled)
        mid<EditText>().setText("a@b.co")
        assertTrue(button.isEnabled)
    }

    @Test fun formAnswersAreSentWithTypes() {
        start(form("email" to true, "security_info" to false, "confirmation" to true))
        mid<EditText>().setText("a@b.co")
        mid<CheckBox>().performClick()
        submit()
        // security_info is left untouched and does not appear in the value; the remaining fields
        // are joined with " | " as type: value, in field order.
        assertEquals(listOf("email: a@b.co | confirmation: true"), sent)
    }
}
