/*
 * setupBackground and applyTint work as a pair: the tint only takes effect on the GradientDrawable
 * that setupBackground installs.
 */
package survey.views

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * A rounded, clear background whose outline applyTint colours.
 */
internal fun setupBackground(view: View) {
    view.background = GradientDrawable().apply {
        cornerRadius = 8 * view.resources.displayMetrics.density
        setColor(Color.TRANSPARENT)
    }
}

/**
 * Does nothing unless the background is a GradientDrawable, as setupBackground sets; the stroke is
 * 2 dp wide.
 */
internal fun applyTint(view: View, color: Int) {
    (view.background as? GradientDrawable)?.setStroke((2 * view.resources.displayMetrics.density).toInt(), color)
}

/**
 * Colours text and links of HTML content alike.
 */
internal fun TextView.setHTMLText(color: Int) {
    setTextColor(color)
    setLinkTextColor(color)
}

internal fun TextView.setTextContent(text: String) {
    // The text is parsed as HTML, so its markup renders rather than showing as tags.
    this.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
