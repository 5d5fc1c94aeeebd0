package eu.dalmedex.pretixpos.ui.hardware.stripeterminal

import androidx.recyclerview.widget.DiffUtil
import com.stripe.stripeterminal.external.models.Location

/**
 * Locations are the same row when their ids match; the row changes when any field changes.
 */
class LocationDiffCallback : DiffUtil.ItemCallback<Location>() {
    override fun areItemsTheSame(oldItem: Location, newItem: Location): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Location, newItem: Location): Boolean = oldItem == newItem
}
