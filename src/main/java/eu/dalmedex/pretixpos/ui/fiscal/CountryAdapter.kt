/*
 * Shows countries as a single-choice list of radio-button rows, holding the current choice in
 * selectedValue. Row clicks and radio toggles both go through onClick, which swaps the selection
 * and sends a CHECKED_CHANGE payload to the old and new rows so that only their radio buttons are
 * redrawn. submitList keeps its own reference to the list because onClick searches that list for
 * row positions. Until a list is submitted, a click changes selectedValue but no row is refreshed.
 */
package eu.dalmedex.pretixpos.ui.fiscal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.ListAdapter
import com.neovisionaries.i18n.CountryCode
import eu.dalmedex.pretixpos.databinding.ItemCountryNameBinding
import eu.dalmedex.pretixpos.ui.utils.BindingHolder

class CountryAdapter(selectedValue: CountryCode?) : ListAdapter<CountryCode, BindingHolder<ItemCountryNameBinding>>(CountryDiffCallback()),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    var selectedValue: CountryCode? = selectedValue
    private val CHECKED_CHANGE = 1
    var list: List<CountryCode>? = null

    override fun onBindViewHolder(holder: BindingHolder<ItemCountryNameBinding>, position: Int) {
        val item = getItem(position)
        holder.binding.cc = item
        // The listener is detached while setting isChecked so that rebinding a recycled row does
        // not fire onCheckedChanged and move the selection.
        holder.binding.radioButton.setOnCheckedChangeListener(null)
        holder.binding.radioButton.isChecked = item == selectedValue
        holder.binding.radioButton.setOnCheckedChangeListener(this)
    }

    override fun onBindViewHolder(holder: BindingHolder<ItemCountryNameBinding>, position: Int, payloads: MutableList<Any>) {
        if (payloads.size > 0) {
            // This is an optimized call that won't do anything other than updating the radio button
            if (payloads.any { it != CHECKED_CHANGE }) {
                super.onBindViewHolder(holder, position, payloads)
                return
            }
            val item = getItem(position)
            holder.binding.radioButton.setOnCheckedChangeListener(null)
            holder.binding.radioButton.isChecked = item == selectedValue
            holder.binding.radioButton.setOnCheckedChangeListener(this)
            return
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ItemCountryNameBinding> {
        val binding = ItemCountryNameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The binding is stored as the row's tag so onClick can recover the bound country from the
        // clicked view.
        binding.root.tag = binding
        binding.root.setOnClickListener(this)
        return BindingHolder(binding)
    }

    override fun onClick(v: View) {
        val binding = (v.tag as ItemCountryNameBinding)
        val old = selectedValue
        this.selectedValue = binding.cc
        list?.let { list ->
            if (old != null) {
                notifyItemChanged(list.indexOf(old), CHECKED_CHANGE)
            }
            this.selectedValue?.let {
                notifyItemChanged(list.indexOf(it), CHECKED_CHANGE)
            }
        }
    }

    override fun onCheckedChanged(v: CompoundButton, isChecked: Boolean) {
        // Assumes the radio button sits directly in the row root, whose tag holds the binding set
        // in onCreateViewHolder.
        onClick(v.parent as View)
    }

    override fun submitList(list: List<CountryCode>?) {
        this.list = list
        super.submitList(list)
    }
}
