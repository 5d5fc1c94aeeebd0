/*
 * Backs a select list with an ArrayAdapter over SelectOption objects, whose state field is the
 * only record of which options are selected. getView binds each row and sets a click listener that
 * calls optionClicked. optionClicked rewrites option states in place, reports to one of the two
 * listener interfaces depending on type, and calls notifyDataSetChanged so every visible row is
 * rebound through populateRowView. The options are never filtered, and disabled options are
 * reported to the list through isEnabled and areAllItemsEnabled.
 */
package com.zalsavel.ui.components.selectcomponent

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.zalsavel.ui.components.selectcomponent.SelectComponent.Type
import com.zalsavel.ui.components.selectcontrol.SelectControlComponent
import com.torlatro.sdk.R

/**
 * The options list is kept as given, with no copy made here, so state changes made on click land
 * on the caller's SelectOption objects. getCount and getItem read this list, not ArrayAdapter's
 * own storage.
 */
class SelectComponentAdapter(
    context: Context,
    private var options: List<SelectOption>,
    private val singleItemListener: OnSingleItemClicked,
    private val type: Type,
    private val multiItemListener: OnMultipleItemsSelected
) : ArrayAdapter<SelectOption>(context, R.layout.select_list_item) {

    interface OnSingleItemClicked {
        fun onSingleItemClicked(option: SelectOption, position: Int)
    }

    interface OnMultipleItemsSelected {
        fun onMultipleItemsSelected(selectedOptions: List<SelectOption>)
    }

    /**
     * Looks up a row's child views once per inflated row; getView keeps it in the row's tag so a
     * reused row skips findViewById.
     */
    inner class ViewHolder(view: View) {
        val textView: TextView = view.findViewById(R.id.select_item_text)
        val descriptionView: TextView = view.findViewById(R.id.select_item_description)
        val imageView: ImageView = view.findViewById(R.id.select_item_icon)
        val checkBox: SelectControlComponent = view.findViewById(R.id.select_item_checkbox)
        val radioButton: SelectControlComponent = view.findViewById(R.id.select_item_radiobutton)
    }

    /**
     * Returned by getFilter. performFiltering yields empty results and publishResults only
     * invalidates, so typed text never changes the options shown; convertResultToString turns a
     * picked item into its option name.
     */
    private val noFilter: Filter = object : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Options are never filtered.
            return FilterResults()
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            notifyDataSetInvalidated()
        }

        override fun convertResultToString(result: Any): String {
            return (result as SelectOption).name
        }
    }

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * SINGLE_RADIOBUTTON always sets SELECTED, while the other types toggle between SELECTED and
     * DEFAULT. Example in SINGLE with A selected: tapping B makes B SELECTED, reports B with its
     * index, then returns A to DEFAULT; tapping A instead clears it and leaves nothing selected.
     */
    private fun optionClicked(option: SelectOption) {

        option.state = when {
            type == Type.SINGLE_RADIOBUTTON || option.state != SelectOptionState.SELECTED -> SelectOptionState.SELECTED
            else -> SelectOptionState.DEFAULT
        }

        if (type == Type.MULTI) {
            // Reports the whole current selection after every toggle, not just the changed option.
            multiItemListener.onMultipleItemsSelected(getSelectedItems())
            notifyDataSetChanged()
        } else {
            // The listener runs before the other options are cleared, so during the callback a
            // second option can still read as SELECTED. indexOf returns the first equal entry.
            singleItemListener.onSingleItemClicked(option, options.indexOf(option))

            // Make sure only one item is selected in SINGLE_RADIOBUTTON and SINGLE
            options.filter { it.uuid != option.uuid }.forEach { item ->
                if (item.state == SelectOptionState.SELECTED) {
                    // Only SELECTED items are reset, so DISABLED options keep their state.
                    item.state = SelectOptionState.DEFAULT
                }
            }
            notifyDataSetChanged()
        }
    }

    private fun populateRowView(
        option: SelectOption,
        viewHolder: ViewHolder
    ) {
        viewHolder.textView.apply {
            text = option.name

            // Typeface.create starts from the view's current typeface, so the family is kept and
            // only the weight follows the state.
            typeface = when (option.state) {
                SelectOptionState.SELECTED -> Typeface.create(typeface, Typeface.BOLD)
                else -> Typeface.create(typeface, Typeface.NORMAL)
            }
        }

        // A null description hides the view; otherwise it is shown again, which matters for reused
        // rows.
        when (option.description) {
            null -> viewHolder.descriptionView.isGone = true
            else -> viewHolder.descriptionView.apply {
                text = option.description
                isVisible = true
            }
        }

        // Each type sets only its own control. SINGLE shows the icon when iconResId is set and
        // hides the image otherwise.
        when (type) {
            Type.SINGLE -> option.iconResId?.let {
                viewHolder.imageView.apply {
                    setImageResource(it)
                    contentDescription = option.name
                    isVisible = true
                }
            } ?: run { viewHolder.imageView.isGone = true }
            Type.SINGLE_RADIOBUTTON -> viewHolder.radioButton.apply {
                isChecked = option.state == SelectOptionState.SELECTED
                isVisible = true
                setDefaultContentDescription(option.name)
            }
            Type.MULTI -> viewHolder.checkBox.apply {
                isChecked = option.state == SelectOptionState.SELECTED
                isVisible = true
                setDefaultContentDescription(option.name)
            }
        }
    }

    fun getSelectedItems(): List<SelectOption> {
        return options.filter { it.state == SelectOptionState.SELECTED }
    }

    /**
     * Returns false as soon as any option is DISABLED, so the list checks isEnabled row by row.
     */
    override fun areAllItemsEnabled(): Boolean {
        return !options.any { it.state == SelectOptionState.DISABLED }
    }

    override fun getCount(): Int = options.size

    /**
     * Inflates a new row on each call and sets only the name and the enabled flag; no tag, click
     * listener, icon or control is bound here.
     */
    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {

        val view = layoutInflater.inflate(R.layout.select_list_item, parent, false)

        val vh = ViewHolder(view)
        val option = options[position]

        vh.textView.text = option.name

        view.isEnabled = option.state != SelectOptionState.DISABLED

        return view
    }

    override fun getFilter(): Filter = noFilter

    override fun getItem(position: Int): SelectOption = options[position]

    /**
     * Reuses convertView with the ViewHolder from its tag and inflates and tags a new row only
     * when none is given. The click listener is set again on every bind, so a reused row acts on
     * the option now at its position.
     */
    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val option = options[position]

        val view: View
        val vh = when {
            convertView == null -> {
                view = layoutInflater.inflate(R.layout.select_list_item, parent, false)
                ViewHolder(view).also { view.tag = it }
            }
            else -> {
                view = convertView
                convertView.tag as ViewHolder
            }
        }

        with(view) {
            isSelected = option.state == SelectOptionState.SELECTED
            isEnabled = option.state != SelectOptionState.DISABLED

            setOnClickListener { optionClicked(option) }
        }

        populateRowView(option, vh)

        return view
    }

    override fun isEnabled(position: Int): Boolean {
        return options[position].state != SelectOptionState.DISABLED
    }
}
