package microstar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import star.TextStyle
import survey.color.ColorOpacity

/**
 * The micro text answer: one text field, whose text is the answer.
 */
open class TextStyleImpl : TextStyle<MicroColorScheme>() {
    /**
     * Set in onCreateView, so applyColorScheme and collectAnswers may only run once the view
     * exists.
     */
    private lateinit var input: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        // The id lets the platform keep the typed text when the activity is recreated.
        EditText(inflater.context).also { input = it; it.id = android.R.id.edit }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        input.setTextColor(colorScheme.answer)
        // The hint is the answer colour faded to the dim opacity, so it reads apart from typed
        // text.
        input.setHintTextColor(ColorOpacity.withOpacity(colorScheme.answer, MicroColorControlOpacity.SurveyBackgroundDim.opacityValue))
    }

    override fun collectAnswers(): List<SurveyAnswer> {
        val text = input.text.toString()
        // Always exactly one answer, even when the field is empty; the text goes into both answer
        // and content.
        return listOf(SurveyAnswer().apply { answer = text; content = text })
    }
}
