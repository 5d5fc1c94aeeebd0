package eu.dalmedex.pretixpos.ui.adapters

import androidx.recyclerview.widget.DiffUtil
import eu.dalmedex.libpretixsync.setup.RemoteEvent

/**
 * Rows of the event list are the same event when slug and date (subevent) match; their content is
 * unchanged when the events are equal.
 */
class TaskDiffCallback : DiffUtil.ItemCallback<RemoteEvent>() {
    override fun areItemsTheSame(oldItem: RemoteEvent, newItem: RemoteEvent): Boolean =
        oldItem.slug == newItem.slug && oldItem.subevent_id == newItem.subevent_id

    override fun areContentsTheSame(oldItem: RemoteEvent, newItem: RemoteEvent): Boolean =
        oldItem == newItem
}
