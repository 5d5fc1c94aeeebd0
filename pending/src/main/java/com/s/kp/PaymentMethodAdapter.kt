/*
 * Adapter for a fixed list of payment method rows mixed with section headers. getItemViewType maps
 * each list item to a view type, and onCreateViewHolder builds the matching holder.
 * onBindViewHolder then casts the item back to the type that view type implies. Only account rows
 * get a click listener, and a tap reports that row's PaymentMethodType through onSelected.
 */
package com.s.kp

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvatro.databinding.PaymentMethodItemBinding
import com.s.ks.SectionHeaderBinding
import com.stripe.stripeterminal.external.models.PaymentMethodType

internal class PaymentMethodAdapter(
    private val items: List<PaymentMethodListItem>,
    private val onSelected: (PaymentMethodType) -> Unit,
) : RecyclerView.Adapter<PaymentMethodViewHolder>() {
    companion object {
        private const val ITEM_TYPE_ACCOUNT = 0
        private const val ITEM_TYPE_HEADER = 1
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, so adding a PaymentMethodListItem subtype stops
        // compilation until the new type is mapped here.
        return when (items[position]) {
            is PaymentMethodItem -> ITEM_TYPE_ACCOUNT
            is PaymentMethodSectionHeaderItem -> ITEM_TYPE_HEADER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        return when (viewType) {
            ITEM_TYPE_ACCOUNT -> AccountViewHolder(
                PaymentMethodItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            ).apply { itemView.setOnClickListener {
                onItemClicked(bindingAdapterPosition)
            } }

            ITEM_TYPE_HEADER -> PaymentMethodHeaderViewHolder(
                SectionHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> throw IllegalStateException("Invalid view type: $viewType".toString())
        }
    }

    override fun onBindViewHolder(
        holder: PaymentMethodViewHolder,
        position: Int
    ) {
        // The casts hold because the holder type was chosen from this same position's item in
        // getItemViewType.
        when (holder) {
            is AccountViewHolder -> holder.bind(items[position] as PaymentMethodItem)
            is PaymentMethodHeaderViewHolder -> holder.bind(items[position] as PaymentMethodSectionHeaderItem)
        }
    }

    fun onItemClicked(position: Int) {
        if (position == RecyclerView.NO_POSITION) return // Ignore invalid positions

        // Out-of-range positions and header rows are skipped, so onSelected fires only for
        // PaymentMethodItem entries.
        if (position < items.size) {
            (items[position] as? PaymentMethodItem)?.let { item ->
                onSelected(item.paymentMethodType)
            }
        }
    }
}
