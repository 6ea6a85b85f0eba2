/*
 * Scrolling wheel picker built on a RecyclerView with a LinearSnapHelper, so each fling settles
 * with one item centered. When scrolling stops, the centered position is compared with
 * selectedIndex, and onValueChanged fires only if it moved. setupView must be called before
 * setWheelData or setNewValue, since both act only on an existing adapter.
 */
package com.talsano.surveys.presentation.question.date.micro

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import app.survey.R

import com.talsano.surveys.entities.survey.theme.MicroColorScheme

import picker.WheelAdapter

internal class MicroWheelPickerView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defAttrs: Int = 0
) : FrameLayout(context, attrs, defAttrs) {

	private val recyclerView = View.inflate(context, R.layout.view_micro_wheel_picker, this).findViewById<RecyclerView>(R.id.wheel_picker_recyclerview)
	/**
	 * The cast assumes the inflated layout gives the RecyclerView a LinearLayoutManager; any other
	 * type throws here.
	 */
	private val layoutManager = recyclerView.layoutManager as LinearLayoutManager
	private val snapHelper: LinearSnapHelper

	private var selectedIndex = 0
	var onValueChanged: ((newValue: String) -> Unit)? = null

	private var adapter: WheelAdapter? = null

	init {
		snapHelper = LinearSnapHelper().also {
			it.attachToRecyclerView(recyclerView)
		}
		recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrollStateChanged(wheelPickerView: RecyclerView, newState: Int) {
				when (newState) {
					RecyclerView.SCROLL_STATE_IDLE -> {
						val centerPosition = findCenterPosition(snapHelper, wheelPickerView)
						if (selectedIndex != centerPosition) {
							adapter?.data?.get(centerPosition)?.let {
								onValueChanged?.invoke(it)
								selectedIndex = centerPosition
							}
						}
					}
				}
			}
		})
	}

	fun setNewValue(newValue: String) {
		adapter?.data?.indexOf(newValue)?.let { index ->
			selectedIndex = index
			layoutManager.scrollToPosition(index)
		}
	}

	fun setWheelData(data: List<String>) {
		adapter?.data = data
	}

	fun setupView(colorScheme: MicroColorScheme) {
		// Each call installs a new adapter, and data given to an earlier adapter is not carried
		// over.
		adapter = WheelAdapter(colorScheme).also {
			recyclerView.adapter = it
		}
	}

	// Adapter position of the item the snap helper centers on, or -1 if there is none
	private fun findCenterPosition(linearSnapHelper: SnapHelper, wheelPickerView: RecyclerView): Int {
		val layoutMgr = wheelPickerView.layoutManager ?: return -1
		val centerView = linearSnapHelper.findSnapView(layoutMgr) ?: return -1
		return layoutMgr.getPosition(centerView)
	}
}
