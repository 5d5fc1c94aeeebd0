/*
 * Shows signature providers as a single-choice list of radio rows, with the chosen one held in
 * selectedValue. A tap on a row or its radio button routes to onClick, which swaps selectedValue.
 * It then notifies the old and new rows with the CHECKED_CHANGE payload, so only their radio state
 * is rebound and not the whole row. Row positions are looked up in list, which is set only by the
 * submitList override, so lists must be submitted through it for those rows to refresh.
 */
package eu.dalmedex.pretixpos.ui.fiscal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.ListAdapter
import eu.dalmedex.pretixpos.databinding.ItemSignatureproviderBinding
import eu.dalmedex.pretixpos.fiscal.AbstractSignatureProvider
import eu.dalmedex.pretixpos.ui.utils.BindingHolder

class SignatureProviderAdapter(var selectedValue: AbstractSignatureProvider?) : ListAdapter<AbstractSignatureProvider, BindingHolder<ItemSignatureproviderBinding>>(SignatureProviderDiffCallback()),
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Payload marker for a partial rebind that touches only the radio button's checked state.
     */
    private val CHECKED_CHANGE = 1
    var list: List<AbstractSignatureProvider>? = null

    override fun onBindViewHolder(holder: BindingHolder<ItemSignatureproviderBinding>, position: Int) {
        val item = getItem(position)
        holder.binding.sp = item
        // The listener is detached while isChecked is set from code; otherwise the change would
        // fire onCheckedChanged and run onClick during binding.
        holder.binding.radioButton.setOnCheckedChangeListener(null)
        holder.binding.radioButton.isChecked = item == selectedValue
        holder.binding.radioButton.setOnCheckedChangeListener(this)
    }

    override fun onBindViewHolder(holder: BindingHolder<ItemSignatureproviderBinding>, position: Int, payloads: MutableList<Any>) {
        if (payloads.size > 0) {
            // The radio-only path runs only if every payload is CHECKED_CHANGE; mixed or empty
            // payloads go to super, which does a full bind.
            if (payloads.all { it == CHECKED_CHANGE }) {
                val item = getItem(position)
                holder.binding.radioButton.setOnCheckedChangeListener(null)
                holder.binding.radioButton.isChecked = item == selectedValue
                holder.binding.radioButton.setOnCheckedChangeListener(this)
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ItemSignatureproviderBinding> {
        val binding: ItemSignatureproviderBinding = ItemSignatureproviderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
        // The binding is stored as the row's tag so onClick can recover the bound provider from
        // the clicked view.
        binding.root.tag = binding
        binding.root.setOnClickListener(this)
        return BindingHolder(binding)
    }

    override fun onClick(v: View) {
        val binding: ItemSignatureproviderBinding = v.tag as ItemSignatureproviderBinding
        val old = selectedValue
        selectedValue = binding.sp
        // If submitList was never called, selectedValue still changes but no row is notified to
        // redraw.
        if (list != null) {
            if (old != null) {
                notifyItemChanged(list!!.indexOf(old), CHECKED_CHANGE)
            }
            if (selectedValue != null) {
                notifyItemChanged(list!!.indexOf(selectedValue!!), CHECKED_CHANGE)
            }
        }
    }

    override fun onCheckedChanged(v: CompoundButton, checked: Boolean) {
        // The radio button's parent is cast to the row view whose tag holds the binding, so the
        // button must sit directly in the row root.
        onClick(v.parent as View)
    }

    /**
     * A reference is kept so onClick can map providers to positions with indexOf.
     */
    override fun submitList(list: MutableList<AbstractSignatureProvider>?) {
        this.list = list
        super.submitList(list)
    }
}
