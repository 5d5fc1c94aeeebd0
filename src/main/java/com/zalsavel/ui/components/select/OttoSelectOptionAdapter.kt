/*
 * Shows a mutable list of options as RecyclerView rows, with the row style set by the adapter's
 * fixed selectType. SINGLE rows show a trailing tick, SINGLE_RADIO_BUTTON rows show a radio button
 * and MULTIPLE rows show a checkbox in the leading slot. A click goes through optionClicked, which
 * changes the states in the shared list and then reports the option and its index to the optional
 * listener. The adapter sends no change notifications itself, so getSelectedItems reads the states
 * the clicks left behind.
 */
package com.zalsavel.ui.components.select

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.zalsavel.ui.components.listitem.OttoListItemComponent
import com.zalsavel.ui.components.selectcontrol.SelectControlComponent
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.torlatro.sdk.R

class OttoSelectOptionAdapter(
    val context: Context,
    val options: MutableList<OttoSelectOption>,
    val selectType: OttoSelectType = OttoSelectType.SINGLE,
    private var itemClickListener: OnItemClicked? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(
            R.layout.list_item_select_option,
            parent, false
        )
        // The leading layout is added once, when the holder is created; every row shares one view
        // type, so a reused holder always carries the control for this adapter's selectType.
        when (selectType) {
            OttoSelectType.SINGLE_RADIO_BUTTON -> {
                (itemView as OttoListItemComponent).setLeadingPrimaryCustomLayout(
                    R.layout.list_item_select_option_radiobutton)
            }
            OttoSelectType.MULTIPLE -> {
                (itemView as OttoListItemComponent).setLeadingPrimaryCustomLayout(
                    R.layout.list_item_select_option_checkbox)
            }
            else -> {}
        }
        return SelectOptionViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = options[position]
        val itemView = (holder as SelectOptionViewHolder).listItemView.apply {
            setAllDuplicateParentStates(true)
        }
        when (selectType) {
            OttoSelectType.SINGLE_RADIO_BUTTON, OttoSelectType.MULTIPLE -> {
                (itemView.leadingPrimaryCustomView as SelectControlComponent).apply {
                    setDuplicateParentStateEnabled(true)
                    setLabelText(item.name)
                    setHintText(item.description)
                    // The control ignores taps itself; the row's listener below flips isChecked by
                    // hand and then updates the option's state.
                    isClickable = false
                    isChecked = item.state == OttoSelectOptionState.SELECTED
                }

                itemView.isEnabled = item.state != OttoSelectOptionState.DISABLED
                itemView.setOnClickListener {
                    (itemView.leadingPrimaryCustomView as SelectControlComponent).apply {
                        isChecked = !isChecked
                    }
                    optionClicked(item)
                }
            }
            OttoSelectType.SINGLE -> {
                itemView.setLeadingPrimaryText(item.name)
                itemView.setLeadingSecondaryText(item.description)
                // The new typeface is derived from the current one, so a reused row that was bold
                // is set back to normal weight.
                itemView.leadingPrimaryTextView.typeface =
                    if (item.state == OttoSelectOptionState.SELECTED)
                        Typeface.create(itemView.leadingPrimaryTextView.typeface, Typeface.BOLD)
                    else Typeface.create(itemView.leadingPrimaryTextView.typeface, Typeface.NORMAL)

                // An option without an icon clears the one a reused row may still show.
                itemView.setLeadingIconDrawable(item.iconResId ?: 0)

                val iconTint = ResourcesCompat.getColorStateList(itemView.resources,
                    R.color.select_list_item_selector,
                    itemView.context.theme)
                val textTint = ResourcesCompat.getColorStateList(itemView.resources,
                    R.color.select_list_item_secondary_selector,
                    itemView.context.theme)

                itemView.setLeadingIconTint(iconTint)
                // The primary text takes the icon's colour selector, so the icon and the label
                // change colour together with the row's selected and enabled state.
                itemView.setLeadingPrimaryTextColor(iconTint)
                itemView.setLeadingSecondaryTextColor(textTint)

                itemView.setTrailingIconDrawable(R.drawable.otto_icon_simpleandarrows_tick_m)
                itemView.isSelected = item.state == OttoSelectOptionState.SELECTED
                itemView.isEnabled = item.state != OttoSelectOptionState.DISABLED
                // The tick is GONE rather than invisible when the row is not selected.
                itemView.trailingIconView.setVisibilityVisibleOrGone(itemView.isSelected)
                itemView.setOnClickListener {
                    optionClicked(item)
                }
            }
        }
    }

    private fun optionClicked(item: OttoSelectOption) {
        // The index is looked up by data-class equality at click time rather than captured at bind
        // time, so it follows the list's current order; it is -1 if the option is no longer in the
        // list.
        val position = options.indexOf(item)
        // MULTIPLE toggles only the clicked option: SELECTED becomes DEFAULT and anything else
        // becomes SELECTED, so a DISABLED option that is clicked turns SELECTED.
        if (selectType == OttoSelectType.MULTIPLE) {
            item.state = if (item.state == OttoSelectOptionState.SELECTED) {
                OttoSelectOptionState.DEFAULT
            } else {
                OttoSelectOptionState.SELECTED
            }
        } else {
            // Single selection: the clicked option becomes the only selected one
            item.state = OttoSelectOptionState.SELECTED
            // Other options are matched by uuid. For example, with A SELECTED and B DEFAULT,
            // clicking B leaves B SELECTED and A DEFAULT.
            val items = options.filter { it.uuid != item.uuid }
            items.forEach { selectedOption ->
                if (selectedOption.state == OttoSelectOptionState.SELECTED)
                    selectedOption.state = OttoSelectOptionState.DEFAULT
            }
        }
        // The listener receives the option after its state has already changed.
        itemClickListener?.onItemClick(item, position)
    }

    override fun getItemCount() = options.size

    /**
     * Returns a new list in adapter order; it is empty when nothing is selected.
     */
    fun getSelectedItems() = options.filter {
        it.state == OttoSelectOptionState.SELECTED
    }

    interface OnItemClicked {
        fun onItemClick(option: OttoSelectOption, position: Int)
    }

    class SelectOptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * onCreateViewHolder also casts the inflated root to OttoListItemComponent, so this lookup
         * is expected to find that root or a matching child.
         */
        val listItemView = view.findViewById<OttoListItemComponent>(
            R.id.list_item_option)
    }
}
