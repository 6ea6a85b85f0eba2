/*
 * Renders one matrix row as a header (title, chosen value, arrow) plus, when the item is expanded,
 * one inflated radio-style view per column. Colours that do not depend on the item are set once
 * through initColors. bind then rebuilds everything item-dependent, clearing and re-adding the
 * column views each time so a recycled holder never shows another row's columns. Clicks are only
 * forwarded to the adapter's lambdas; the holder never changes the item, so the adapter must
 * rebind after each change for the view to update.
 */
package survey.matrix

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.survey.R
import com.talsano.surveys.entities.attributes.MicroTalsanoSelectionType
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.questions.question.matrix.MatrixColumn
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import survey.color.ColorOpacity
import survey.drawable.SelectionDrawables
import survey.views.applyTint
import survey.views.setupBackground

class MicroMatrixViewHolder(itemView: View, private val colorScheme: MicroColorScheme): RecyclerView.ViewHolder(itemView)  {

    private val headerView: View = itemView.findViewById(R.id.clHeader)
    private val titleView: TextView = itemView.findViewById(R.id.tvMatrixTitle)
    private val selectedValueView: TextView = itemView.findViewById(R.id.tvSelectedValue)
    private val arrowView: ImageView = itemView.findViewById(R.id.ivArrow)
    private val dividerView: View = itemView.findViewById(R.id.vDivider)
    private val columnsContainer: LinearLayout = itemView.findViewById(R.id.llColumnsContainer)

    init {
        initColors()
    }

    fun bind(item: MicroMatrixAnswerItem, onHeaderClick: () -> Unit, onColumnClick: (column: MatrixColumn) -> Unit) {
        titleView.text = item.title
        // Collapsed rows show the title on a single line with an end ellipsis; expanded rows show
        // it in full.
        titleView.setTextExpanded(item.isExpanded)
        titleView.setTextColor(colorScheme.answer)

        val selectedAnswer = item.selectedAnswer
        selectedValueView.text = selectedAnswer?.name ?: ""
        selectedValueView.setTextExpanded(item.isExpanded)
        // GONE rather than INVISIBLE, so an unanswered row's header reserves no space for the
        // value.
        selectedValueView.visibility = if (item.selectedAnswer == null) View.GONE else View.VISIBLE

        // The arrow is rotated 90 degrees when the row is open and 270 when it is closed.
        arrowView.rotation = if (item.isExpanded) 90f else 270f

        // The listener is reassigned on every bind, so a recycled header always calls the lambda
        // for the item currently bound.
        headerView.setOnClickListener { onHeaderClick() }

        // Always cleared, so a collapsed row ends with no column views and an expanded row
        // rebuilds its columns from scratch.
        columnsContainer.removeAllViews()

        if (item.isExpanded) {
            addColumnViews(item, onColumnClick)
        }
    }

    private fun addColumnViews(
        answerItem: MicroMatrixAnswerItem,
        onColumnClick: (column: MatrixColumn) -> Unit
    ) {
        for (column in answerItem.columns) {
            val columnView = LayoutInflater.from(itemView.context)
                .inflate(R.layout.m_matrix_row_column_item, columnsContainer, false)
            columnsContainer.addView(columnView)
            // Selection is decided by equals against the stored answer, so any column equal to it
            // is shown as selected.
            val selected = answerItem.selectedAnswer == column
            setupColumnView(columnView, column, selected, onColumnClick)
        }
    }

    private fun setupColumnView(
        view: View,
        column: MatrixColumn,
        selected: Boolean,
        onColumnClick: (column: MatrixColumn) -> Unit
    ) {
        val radioButton: AppCompatRadioButton = view.findViewById(R.id.rbColumn)
        val textView: TextView = view.findViewById(R.id.tvMatrixColumn)
        val backgroundView: View = view.findViewById(R.id.vBackground)

        setupBackground(view)

        // Selected columns are tinted with the answer colour; unselected ones get a transparent
        // tint.
        tintView(view, selected)

        // The whole column view is clickable, not only the radio button, and it passes its own
        // column back to the adapter.
        view.setOnClickListener { onColumnClick(column) }

        setAnswerBackground(backgroundView, colorScheme)
        textView.setTextStyle(selected)

        textView.text = column.name

        radioButton.background = SelectionDrawables.createRippleDrawable(colorScheme)
        radioButton.buttonDrawable = getRadioButtonDrawable(colorScheme)
        // The checked state is taken from the item's stored answer on each bind, so it follows the
        // adapter's state.
        radioButton.isChecked = selected
    }

    private fun tintView(view: View, selected: Boolean) {
        val tintColor = if (selected) colorScheme.answer else Color.TRANSPARENT

        applyTint(view, tintColor)

    }

    private fun TextView.setTextExpanded(expanded: Boolean) {
        // With Int.MAX_VALUE lines and no ellipsize, expanded text wraps without being cut.
        maxLines = if (expanded) Int.MAX_VALUE else 1
        ellipsize = if (expanded) null else android.text.TextUtils.TruncateAt.END
    }

    private fun getRadioButtonDrawable(colorScheme: MicroColorScheme): Drawable? {
        return SelectionDrawables.createSelectionDrawable(itemView.context, colorScheme, MicroTalsanoSelectionType.Radio)
    }

    private fun setAnswerBackground(backgroundView: View, colorScheme: MicroColorScheme) {
        backgroundView.setBackgroundColor(
            ColorOpacity.withOpacity(
                colorScheme.answer, MicroColorControlOpacity.AnswerBackground.opacityValue
            )
        )
    }

    private fun TextView.setTextStyle(isSelected: Boolean) {
        // A text appearance style can carry its own text colour, so the scheme colour is set again
        // after it.
        TextViewCompat.setTextAppearance(this, if (isSelected) R.style.MicroAnswerTextSelected else R.style.MicroAnswerText)
        setTextColor(colorScheme.answer)
    }

    private fun initColors() {
        setupBackground(headerView)

        // The divider uses the answer colour at the answer-background opacity, the same mix
        // setAnswerBackground gives each column background.
        val borderColor = ColorOpacity.withOpacity(colorScheme.answer, MicroColorControlOpacity.AnswerBackground.opacityValue)
        dividerView.setBackgroundColor(borderColor)
        selectedValueView.setTextColor(colorScheme.button)
        // A single-colour ColorStateList gives the arrow the same tint in every state.
        arrowView.imageTintList = ColorStateList.valueOf(colorScheme.answer)
    }

}
