/*
 * RecyclerView adapter that shows OptionItem entries as buttons, each labelled by resolving the
 * item's StringResource. submitList replaces the list through a DiffUtil pass. A button tap goes
 * from the holder's listener through onItemClicked to the callback set with setOnItemClick.
 */
package com.app.options

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.app.common.ListDiffCallback
import com.app.databinding.ItemButtonBinding

class ItemAdapter
    : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

    private var items: List<OptionItem> = emptyList()

    // The default does nothing, so taps that happen before a listener is set are dropped.
    private var onItemClick: (item: OptionItem) -> Unit = { }
    /*
    Here, we are setting the default of onItemClick
    making this method after constructor will allow
    to set the item click listener after creating the
    Adapter
    */
    fun setOnItemClick(listener: (item: OptionItem) -> Unit) {
        onItemClick = listener
    }

    fun onItemClicked(position: Int) {
        if (position == RecyclerView.NO_POSITION) return // Ignore invalid positions
        onItemClick.invoke(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(ItemButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        .apply {
            // The listener is set once per holder and reads the position at tap time, so it stays
            // correct after moves and rebinds.
            binding.button.setOnClickListener {
                onItemClicked(bindingAdapterPosition)
            }
        }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    fun submitList(newItems: List<OptionItem>) {
        val diffResult = DiffUtil.calculateDiff(ListDiffCallback(items, newItems), true)
        // The list is assigned before dispatching so that binds triggered by the updates read the
        // new list. Old and new items are matched purely by equals.
        items = newItems
        diffResult.dispatchUpdatesTo(this)
    }

    class ItemViewHolder(val binding: ItemButtonBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: OptionItem, index: Int) {
            binding.button.text = item.label.resolve(itemView.context)
            // Each description carries the row index: position 2 gives "item_button2".
            binding.button.contentDescription = "item_button" + index.toString()
        }

    }
}
