/*
 * Date picker made of day, month and year wheels whose shared state is the calendar field.
 * applyColorScheme must run before setup, because a wheel only keeps its data once setupView has
 * given it an adapter. Each wheel's change callback shifts one calendar field by the difference
 * between the new and old values. Month or year changes then rebuild the day list for the new
 * month length.
 */
package com.talsano.surveys.presentation.question.date.micro

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import app.survey.R

import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

import survey.color.ColorOpacity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

internal class MicroDateView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defAttrs: Int = 0
) : FrameLayout(context, attrs, defAttrs) {

	private val dayWheel: MicroWheelPickerView
	private val monthWheel: MicroWheelPickerView
	private val yearWheel: MicroWheelPickerView
	private val overlayView: View

	/**
	 * LLLL yields the standalone full month name in the device locale.
	 */
	private val monthFormat = SimpleDateFormat("LLLL", Locale.getDefault())
	private val startCalendar = Calendar.getInstance().apply { set(2020, 0, 1) }
	/**
	 * Walks twelve months from January 2020, so index i holds the name for Calendar.MONTH value i,
	 * matching how setupMonthWheel and the month callback look names up.
	 */
	private val months = (1..12).map {
		monthFormat.format(startCalendar.time).apply {
			startCalendar.add(Calendar.MONTH, 1)
		}
	}

	/**
	 * Holds the chosen date and is public, so it can be read after the user scrolls.
	 */
	val calendar: Calendar = Calendar.getInstance(Locale.getDefault())

	init {
		val root = View.inflate(context, R.layout.view_micro_datepicker, this)
		dayWheel = root.findViewById(R.id.dayWheel)
		monthWheel = root.findViewById(R.id.monthWheel)
		yearWheel = root.findViewById(R.id.yearWheel)
		overlayView = root.findViewById(R.id.micro_datepicker_color_overlay)
	}

	private fun populateDayWheel() {
		val days = (1..calendar.getActualMaximum(Calendar.DAY_OF_MONTH)).map {
			"$it"
		}
		dayWheel.setWheelData(days)
		dayWheel.setNewValue("${calendar.get(Calendar.DAY_OF_MONTH)}")
	}

	// Moves the calendar field by the difference between the new and the old value
	private fun addCalendarDelta(old: Int, new: Int, field: Int) {
		calendar.add(field, (new - old))
	}

	private fun setupDayWheel(onChangeValue: (new: String) -> Unit) {
		val days = (1..calendar.getActualMaximum(Calendar.DAY_OF_MONTH)).map {
			"$it"
		}
		dayWheel.setWheelData(days)
		dayWheel.setNewValue("${calendar.get(Calendar.DAY_OF_MONTH)}")
		dayWheel.onValueChanged = onChangeValue
	}

	private fun setupMonthWheel(onChangeValue: (new: String) -> Unit) {
		monthWheel.setWheelData(months)
		val newValue = months[calendar.get(Calendar.MONTH)]
		monthWheel.setNewValue(newValue)
		monthWheel.onValueChanged = onChangeValue
	}

	private fun setupYearWheel(onChangeValue: (newValue: String) -> Unit) {
		val currentYear = Calendar.getInstance().get(Calendar.YEAR)
		// Fixed span from 80 years back to 20 years ahead of today, 101 entries in all,
		// independent of the date passed to setup.
		val years = ((currentYear - 80)..(currentYear + 20)).map {
			"$it"
		}
		yearWheel.setWheelData(years)
		yearWheel.setNewValue("${calendar.get(Calendar.YEAR)}")
		yearWheel.onValueChanged = onChangeValue
	}

	fun applyColorScheme(colorScheme: MicroColorScheme) {
		overlayView.background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
			ColorOpacity.withOpacity(colorScheme.answer, MicroColorControlOpacity.DatePickerOverlay.opacityValue),
			BlendModeCompat.SRC_IN
		)
		dayWheel.setupView(colorScheme)
		monthWheel.setupView(colorScheme)
		yearWheel.setupView(colorScheme)
	}

	fun setup(date: Date?) {
		// when date is null the calendar keeps the current date it was created with
		date?.let { calendar.time = it }

		// Example: on 15 March, picking "20" adds 5 days, giving 20 March; day values never exceed
		// the month's length, so the month is never left.
		setupDayWheel { newValue ->
			addCalendarDelta(calendar.get(Calendar.DAY_OF_MONTH), newValue.toInt(), Calendar.DAY_OF_MONTH)
		}

		setupMonthWheel { month ->
			val currentMonth = months.indexOf(month)
			// Calendar.add clamps the day, so 31 January moved to February becomes 28 or 29
			// February, and the day wheel is then rebuilt to show the clamped day.
			addCalendarDelta(calendar.get(Calendar.MONTH), currentMonth, Calendar.MONTH)
			populateDayWheel()
		}

		setupYearWheel { newValue ->
			addCalendarDelta(calendar.get(Calendar.YEAR), newValue.toInt(), Calendar.YEAR)
			populateDayWheel()
		}
	}
}
