/*
 * Shows a list of NFC encode results, each bound to its own row layout through data binding. The
 * diff callback matches items by id and rebinds a row only when its id or identifier changes.
 */
package eu.dalmedex.pretixpos.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import eu.dalmedex.pretixpos.databinding.ItemNfcEncodeResultBinding
import eu.dalmedex.pretixpos.ui.utils.BindingHolder

class EncodeResultAdapter() : ListAdapter<NFCEncodeResult, BindingHolder<ItemNfcEncodeResultBinding>>(
        object : DiffUtil.ItemCallback<NFCEncodeResult>() {
            override fun areItemsTheSame(oldItem: NFCEncodeResult, newItem: NFCEncodeResult): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: NFCEncodeResult, newItem: NFCEncodeResult): Boolean {
                // Only id and identifier are compared, so a change to any other field does not
                // rebind the row.
                return oldItem.identifier == newItem.identifier &&
                        oldItem.id == newItem.id
            }
        }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ItemNfcEncodeResultBinding> {
        val binding = ItemNfcEncodeResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Storing the binding as the root view's tag lets code that holds only the view get its
        // binding back.
        binding.root.tag = binding
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder<ItemNfcEncodeResultBinding>, position: Int) {
        holder.binding.result = getItem(position)
    }

}
