package eu.dalmedex.pretixpos.ui.hardware.stripeterminal

import androidx.recyclerview.widget.DiffUtil
import com.stripe.stripeterminal.external.models.Reader

/**
 * Readers are the same row when their serial numbers match; the row changes when any field changes.
 */
class ReaderDiffCallback : DiffUtil.ItemCallback<Reader>() {
    override fun areItemsTheSame(oldItem: Reader, newItem: Reader): Boolean = oldItem.serialNumber == newItem.serialNumber

    override fun areContentsTheSame(oldItem: Reader, newItem: Reader): Boolean = oldItem == newItem
}
