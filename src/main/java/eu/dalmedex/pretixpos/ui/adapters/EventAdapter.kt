/*
 * Shows remote events as rows with a radio button, checked when the row's slug and subevent_id
 * match selectedEvent. A tap on a row or a change of its button goes through onClick. onClick
 * moves the selection only to live events and asks for partial rebinds with the CHECKED_CHANGE
 * payload. The payload-aware onBindViewHolder then refreshes just the button. submitList keeps the
 * list reference so onClick can turn events into positions, and Ctrl+Enter on a row is handed to
 * the listener set by setOnControlEnterListener.
 */
package eu.dalmedex.pretixpos.ui.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.recyclerview.widget.ListAdapter

import eu.dalmedex.libpretixsync.setup.RemoteEvent
import eu.dalmedex.pretixpos.databinding.ItemEventBinding
import eu.dalmedex.pretixpos.ui.utils.BindingHolder

class EventAdapter(var selectedEvent: RemoteEvent?) : ListAdapter<RemoteEvent, BindingHolder<ItemEventBinding>>(TaskDiffCallback()),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnKeyListener {

    /**
     * Payload meaning only the selection changed; a rebind whose payloads are all this value skips
     * the full bind.
     */
    private val CHECKED_CHANGE = 1
    /**
     * Last list passed to submitList, read by onClick through indexOf to find row positions.
     */
    var list: List<RemoteEvent>? = null
    private var onControlEnter: ((event: KeyEvent)->Unit)? = null

    override fun onBindViewHolder(holder: BindingHolder<ItemEventBinding>, position: Int) {
        val item = getItem(position)

        holder.binding.item = item
        // The listener is detached while isChecked is set, so this programmatic change does not
        // reach onCheckedChanged and re-enter onClick.
        holder.binding.radioButton.setOnCheckedChangeListener(null)
        holder.binding.radioButton.isEnabled = item.live
        holder.binding.radioButton.isChecked = item.slug == selectedEvent?.slug &&
            item.subevent_id == selectedEvent?.subevent_id

        holder.binding.radioButton.setOnCheckedChangeListener(this)
    }

    override fun onBindViewHolder(holder: BindingHolder<ItemEventBinding>, position: Int, payloads: MutableList<Any>) {
        if (payloads.size > 0) {
            // Only a selection change: update the radio button without a full rebind
            if (payloads.all { it == CHECKED_CHANGE }) {

                val item = getItem(position)
                holder.binding.radioButton.setOnCheckedChangeListener(null)
                holder.binding.radioButton.isEnabled = item.live
                holder.binding.radioButton.isChecked = item.slug == selectedEvent?.slug &&
                    item.subevent_id == selectedEvent?.subevent_id

                holder.binding.radioButton.setOnCheckedChangeListener(this)
            } else {
                // Any other payload mixed in falls back to the default handling, which performs
                // the full bind.
                super.onBindViewHolder(holder, position, payloads)
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ItemEventBinding> {
        val binding = ItemEventBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The binding is stored as the row's tag so onClick can get the row's event back from the
        // clicked view.
        binding.root.setTag(binding)
        binding.root.setOnClickListener(this)
        binding.root.setOnKeyListener(this)
        return BindingHolder<ItemEventBinding>(binding)
    }


    override fun onClick(v: View) {
        val binding = v.tag as ItemEventBinding
        if (binding.item != null) {
            val oldSelected = selectedEvent
            val newSelected = binding.item!!
            if (newSelected.live) {
                selectedEvent = newSelected

                // Both rows are rebound: the old one to clear its button, the new one to check it.
                list?.let {
                    notifyItemChanged(it.indexOf(oldSelected), CHECKED_CHANGE)
                    notifyItemChanged(it.indexOf(newSelected), CHECKED_CHANGE)
                }
            } else {
                // A non-live event keeps the previous selection, but its row is still rebound so
                // its button returns to the unchecked state.
                notifyItemChanged(list!!.indexOf(newSelected), CHECKED_CHANGE)
            }
        }
    }

    override fun onCheckedChanged(v: CompoundButton, checked: Boolean) {
        // The button's parent is treated as the row root, whose tag holds the binding read by
        // onClick.
        onClick(v.parent as View)
    }

    override fun submitList(list: List<RemoteEvent>?, commitCallback: Runnable?) {
        this.list = list
        super.submitList(list, commitCallback)
    }

    fun setOnControlEnterListener(l: (event: KeyEvent) -> Unit) {
        this.onControlEnter = l
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        event?.let {
            // Only the key-down of Ctrl+Enter is consumed; every other key returns false so normal
            // handling goes on.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN && event.isCtrlPressed) {
                onControlEnter?.invoke(event)
                return true
            }
        }
        return false
    }
}
