/*
 * An ArrayAdapter of strings for a select dropdown. An optional placeholder takes position 0 and
 * is drawn in the dropdown as a zero-height row, so it takes no space in the list. selectedItem
 * counts the placeholder, and setItems resets it to 0, which is the placeholder when one is
 * present. The selected dropdown row gets the highlight text style, accent colour, activated state
 * and a tinted checkmark.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.extensions.getAttrColor
import java.util.ArrayList

class SumUpSelectAdapter(context: Context) : ArrayAdapter<String>(context, R.layout.sumup_select_view, ArrayList()) {

    /**
     * Non-null means position 0 holds the placeholder.
     */
    private var placeholderValue: String? = null
    /**
     * Counts the placeholder. For example, with placeholder "Pick" and items [a, b], choosing b
     * means index 2. The value is not range-checked.
     */
    var selectedItem: Int = 0
    /**
     * One drawable is shared by all rows; only the selected row shows it.
     */
    private val tickDrawable = ResourcesCompat.getDrawable(context.resources, R.drawable.sumup_ic_checkmark_16, null)
    private val primaryColor = context.getAttrColor(R.attr.circuitUi_tokens_foreground_Accent)
    private val bodyColor = context.getAttrColor(R.attr.sumupColorBody)

    init {
        tickDrawable?.also { DrawableCompat.setTint(it, primaryColor) }
    }

    fun setItems(newItems: List<String>, placeholderValue: String? = null) {
        this.placeholderValue = placeholderValue
        clear()

        placeholderValue?.let {
            add(it)
        }

        addAll(newItems)

        selectedItem = 0

        // Signals the hosting view to redraw after the clear and adds.
        notifyDataSetChanged()
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (placeholderValue != null && position == 0) {
            return TextView(context).apply {
                // A fresh, untagged view of height 0, so it is never reused by the branch below.
                height = 0
            }
        }

        // Reuses convertView only when it carries the true tag, which only views built by this
        // method below have.
        val view = convertView.takeIf { it?.tag as? Boolean == true }
            ?: LayoutInflater.from(context).inflate(R.layout.sumup_select_dropdown_view, parent, false)
        // The cast expects the dropdown layout's root to be an AppCompatTextView.
        val textView = view as AppCompatTextView
        textView.isVisible = true
        textView.text = getItem(position)
        textView.setTextAppearance(if (position == selectedItem) R.style.SumUpTextBody_1_Highlight else R.style.SumUpTextBody_1)
        val tileColor = if (position == selectedItem) primaryColor else bodyColor
        textView.setTextColor(tileColor)
        textView.isActivated = position == selectedItem
        val tick = if (position == selectedItem) {
            tickDrawable
        } else {
            null
        }
        // Only the selected row gets a tick, so in practice it is always tinted with primaryColor.
        tick?.also { DrawableCompat.setTint(it, tileColor) }
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, tick, null)
        // Marks this view as reusable for later dropdown rows.
        textView.setTag(true)

        // Turns off the parent's vertical scrollbar on every call.
        parent.isVerticalScrollBarEnabled = false
        return textView
    }
}
