package com.talsano.surveys.presentation.base.views

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.survey.R
import com.talsano.surveys.entities.survey.ThemeSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import java.util.Locale

/**
 * The top of a card: the survey's progress and the close button.
 */
internal class MicroSurveyHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
) : FrameLayout(context, attrs, defStyleAttrs) {

    private val closeButton: TextView
    private val progressBar: ProgressBar

    init {
        // With this view as root, the layout is attached here and this same view is returned.
        val root = View.inflate(context, R.layout.view_micro_header, this)
        closeButton = root.findViewById(R.id.closeButton)
        progressBar = root.findViewById(R.id.progressBar)
    }

    fun setOnCloseButtonListener(listener: OnClickListener) {
        closeButton.setOnClickListener(listener)
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        // The close button takes the question colour and the progress the answer colour.
        closeButton.setTextColor(colorScheme.question)
        progressBar.progressTintList = ColorStateList.valueOf(colorScheme.answer)
    }

    /**
     * Lays the header out in the direction of the survey's language. The theme's colours reach it
     * through applyColorScheme, which the card calls first.
     */
    @Suppress("UNUSED_PARAMETER")
    fun bindTheme(themeSettings: ThemeSettings?, language: String?) {
        // A null language leaves the inherited direction. Tags such as Arabic or Hebrew give
        // right-to-left.
        language?.let { layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.forLanguageTag(it)) }
    }

    fun bindProgress(progress: Int, show: Boolean) {
        // ProgressBar clamps the value to its range, which is 0 to 100 unless the layout sets
        // another maximum.
        progressBar.progress = progress
        // GONE rather than INVISIBLE, so a hidden bar takes no space.
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }
}
