/*
 * Footer view that inflates its layout into itself and recolors its text and icon so they stay
 * readable on the survey's background color.
 */
package com.talsano.surveys.presentation.base.views

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import app.survey.R

import com.talsano.surveys.entities.survey.theme.MicroColorScheme

import survey.color.ColorOpacity

internal class MicroSurveyFooter @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttrs: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs) {

	private val textView: TextView
	private val iconView: ImageView

	init {
		val root = View.inflate(context, R.layout.view_micro_footer, this)
		textView = root.findViewById(R.id.textView)
		iconView = root.findViewById(R.id.iconView)
	}

	fun applyColorScheme(colorScheme: MicroColorScheme) {
		// One contrast color, derived from the background, is shared by the text and the icon;
		// SRC_IN keeps the icon's shape but replaces its pixels with that color.
		val textColor = ColorOpacity.contrastColor(colorScheme.background)
		textView.setTextColor(textColor)
		iconView.setColorFilter(textColor, PorterDuff.Mode.SRC_IN)
	}
}
