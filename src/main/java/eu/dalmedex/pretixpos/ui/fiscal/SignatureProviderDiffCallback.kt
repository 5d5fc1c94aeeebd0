package eu.dalmedex.pretixpos.ui.fiscal

import androidx.recyclerview.widget.DiffUtil
import eu.dalmedex.pretixpos.fiscal.AbstractSignatureProvider

/**
 * Providers are told apart by their identifier; a row shows the description and manufacturer.
 */
class SignatureProviderDiffCallback : DiffUtil.ItemCallback<AbstractSignatureProvider>() {
    override fun areItemsTheSame(oldItem: AbstractSignatureProvider, newItem: AbstractSignatureProvider): Boolean =
        oldItem.identifier == newItem.identifier

    override fun areContentsTheSame(oldItem: AbstractSignatureProvider, newItem: AbstractSignatureProvider): Boolean =
        oldItem.description == newItem.description && oldItem.manufacturer == newItem.manufacturer
}
