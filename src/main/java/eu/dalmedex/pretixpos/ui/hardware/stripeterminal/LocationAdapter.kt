/*
 * Shows a single-choice list of Stripe Terminal locations, one radio button per row, with the
 * selection held as a location id in selectedValue. onCreateViewHolder stores each row's binding
 * in the root view's tag, so onClick can recover the clicked Location. onClick then posts
 * CHECKED_CHANGE notifications for the previous row and the new row. The payload overload of
 * onBindViewHolder answers those notifications by re-setting only the radio state. submitList and
 * addList keep a copy of the current items in list, which onClick uses to turn ids into row
 * positions.
 */
package eu.dalmedex.pretixpos.ui.hardware.stripeterminal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.ListAdapter
import com.stripe.stripeterminal.external.models.Location
import eu.dalmedex.pretixpos.databinding.ItemStripeLocationBinding
import eu.dalmedex.pretixpos.ui.utils.BindingHolder

class LocationAdapter(
    selectedValue: String?,
) : ListAdapter<Location, BindingHolder<ItemStripeLocationBinding>>(LocationDiffCallback()),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    // Payload that only refreshes the radio button state
    private val CHECKED_CHANGE = 0x1
    var list: List<Location>? = null
    var selectedValue: String? = selectedValue

    override fun onBindViewHolder(holder: BindingHolder<ItemStripeLocationBinding>, position: Int) {
        val item = getItem(position)
        holder.binding?.location = item
        // The listener is detached before isChecked is set, so this change made by code does not
        // fire onCheckedChanged and re-enter onClick.
        holder.binding?.radioButton?.setOnCheckedChangeListener(null)
        holder.binding?.radioButton?.isChecked = item.id == selectedValue
        holder.binding?.radioButton?.setOnCheckedChangeListener(this)
    }

    override fun onBindViewHolder(
        holder: BindingHolder<ItemStripeLocationBinding>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The light radio-only refresh runs only when every payload is CHECKED_CHANGE; any other
        // payload sends the whole batch to the base path, which does a full bind.
        if (payloads.size > 0) {
            for (payload in payloads) {
                if (payload != CHECKED_CHANGE) {
                    super.onBindViewHolder(holder, position, payloads)
                    return
                }
            }
            val item = getItem(position)
            holder.binding?.radioButton?.setOnCheckedChangeListener(null)
            holder.binding?.radioButton?.isChecked = item.id == selectedValue
            holder.binding?.radioButton?.setOnCheckedChangeListener(this)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BindingHolder<ItemStripeLocationBinding> {
        val binding = ItemStripeLocationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.tag = binding
        binding.root.setOnClickListener(this)
        return BindingHolder(binding)
    }

    override fun onClick(v: View) {
        // This cast depends on onCreateViewHolder having stored the binding in the root view's
        // tag.
        val binding = v.tag as ItemStripeLocationBinding
        val currentSelection = selectedValue
        val clicked = binding.location!!
        selectedValue = clicked.id

        list?.let { list ->
            if (currentSelection != null) {
                // Positions are looked up by id in the copied list. For example, if "A" at index 0
                // was selected and "B" at index 2 is clicked, rows 0 and 2 are notified.
                val oldPos = list.indexOfFirst { it.id == currentSelection }
                notifyItemChanged(oldPos, CHECKED_CHANGE)
            }
            if (selectedValue != null) {
                val newPos = list.indexOfFirst { it.id == selectedValue }
                notifyItemChanged(newPos, CHECKED_CHANGE)
            }
        }
    }

    override fun onCheckedChanged(v: CompoundButton, checked: Boolean) {
        // A radio toggle is routed through the button's parent view, so it takes the same path as
        // a row click.
        onClick(v.parent as View)
    }

    override fun submitList(list: List<Location>?) {
        // This copy lets onClick map ids to positions.
        this.list = list
        super.submitList(list)
    }

    fun addList(list: List<Location>) {
        // ListAdapter ignores a list instance it already holds, so the old and new items are
        // copied into a fresh list to make the appended rows get diffed in.
        val newList = ArrayList<Location>()
        this.list?.let { newList.addAll(it) }
        newList.addAll(list)
        this.list = newList
        super.submitList(newList)
    }
}
