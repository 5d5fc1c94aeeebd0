/*
 * Lists remote events in a RecyclerView with one radio button per row and keeps a single selected
 * event. Tapping a row or toggling its radio button selects that event, but only if it is live.
 * Only the previously selected row and the new one are then redrawn, using a CHECKED_CHANGE
 * payload. The payload bind only resets the radio state and does not rebind the whole row. Index
 * lookups use the list stored by submitList, so rows are redrawn only after a list has been
 * submitted through it.
 */
package eu.dalmedex.pretixpos.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.recyclerview.widget.ListAdapter

import eu.dalmedex.libpretixsync.setup.RemoteEvent
import eu.dalmedex.pretixpos.databinding.ItemEventBinding

class EventAdapter(var selectedEvent: RemoteEvent?) :
    ListAdapter<RemoteEvent, BindingHolder<ItemEventBinding>>(TaskDiffCallback()), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private val CHECKED_CHANGE = 1
    var list : List<RemoteEvent>? = null

    override fun onBindViewHolder(holder: BindingHolder<ItemEventBinding>, position: Int) {
        val item = getItem(position)
        holder.binding.item = item
        // The listener is removed while isChecked is set from code, so this update does not reach
        // onCheckedChanged and start a new selection.
        holder.binding.radioButton.setOnCheckedChangeListener(null)
        holder.binding.radioButton.isChecked = item.slug == selectedEvent?.slug && item.subevent_id == selectedEvent?.subevent_id
        holder.binding.radioButton.setOnCheckedChangeListener(this)
    }

    override fun onBindViewHolder(holder: BindingHolder<ItemEventBinding>, position: Int, payloads: MutableList<Any>) {
        // The shortcut applies only when every payload is CHECKED_CHANGE. An empty payload list or
        // any other payload falls back to a full bind.
        if (payloads.isNotEmpty() && payloads.all { p -> p == CHECKED_CHANGE }) {
            val item = getItem(position)
            holder.binding.radioButton.setOnCheckedChangeListener(null)
            holder.binding.radioButton.isChecked = item.slug == selectedEvent?.slug && item.subevent_id == selectedEvent?.subevent_id
            holder.binding.radioButton.setOnCheckedChangeListener(this)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ItemEventBinding> {
        val binding = ItemEventBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false)
        val holder = BindingHolder(binding)
        // The row view carries its binding as a tag, so onClick can read the bound event from the
        // clicked view.
        holder.binding.root.tag = binding
        holder.binding.root.setOnClickListener(this)
        return holder
    }

    override fun onClick(v: View) {
        val binding = (v.tag as ItemEventBinding)
        if (binding.item != null && binding.item!!.live) {
            val old = selectedEvent
            selectedEvent = binding.item
            list?.let {
                notifyItemChanged(it.indexOf(old), CHECKED_CHANGE)
                notifyItemChanged(it.indexOf(binding.item!!), CHECKED_CHANGE)
            }
        }
    }

    override fun onCheckedChanged(v: CompoundButton?, isChecked: Boolean) {
        // Expects the radio button's parent to be the tagged row root, so toggling it acts like a
        // row click.
        onClick(v?.parent as View)
    }

    override fun submitList(list: MutableList<RemoteEvent>?) {
        // Kept for the indexOf lookups in onClick.
        this.list = list
        super.submitList(list)
    }
}
