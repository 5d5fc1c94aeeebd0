/*
 * Shows a single-choice list of Stripe Terminal readers, with the same tag, payload and
 * notification flow as the location list. Here the selection is the Reader object itself rather
 * than an id. A row is checked when its item equals selectedValue, while onClick finds rows to
 * refresh by matching serialNumber. submitList keeps a copy of the items in list so that onClick
 * can turn a reader into a row position.
 */
package eu.dalmedex.pretixpos.ui.hardware.stripeterminal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.ListAdapter
import com.stripe.stripeterminal.external.models.Reader
import eu.dalmedex.pretixpos.databinding.ItemStripeReaderBinding
import eu.dalmedex.pretixpos.ui.utils.BindingHolder

class ReaderAdapter(
    selectedValue: Reader?,
) : ListAdapter<Reader, BindingHolder<ItemStripeReaderBinding>>(ReaderDiffCallback()),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    // Payload that only refreshes the radio button state
    private val CHECKED_CHANGE = 0x1
    var list: List<Reader>? = null
    /**
     * The checked state compares with ==, so it depends on how Reader defines equality.
     */
    var selectedValue: Reader? = selectedValue

    override fun onBindViewHolder(holder: BindingHolder<ItemStripeReaderBinding>, position: Int) {
        val item = getItem(position)
        holder.binding?.reader = item
        // The listener is detached first so that setting isChecked from code does not call back
        // into onClick.
        holder.binding?.radioButton?.setOnCheckedChangeListener(null)
        holder.binding?.radioButton?.isChecked = item == selectedValue
        holder.binding?.radioButton?.setOnCheckedChangeListener(this)
    }

    override fun onBindViewHolder(
        holder: BindingHolder<ItemStripeReaderBinding>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only a batch made up entirely of CHECKED_CHANGE payloads skips the full bind done by the
        // base path.
        if (payloads.size > 0) {
            for (payload in payloads) {
                if (payload != CHECKED_CHANGE) {
                    super.onBindViewHolder(holder, position, payloads)
                    return
                }
            }
            val item = getItem(position)
            holder.binding?.radioButton?.setOnCheckedChangeListener(null)
            holder.binding?.radioButton?.isChecked = item == selectedValue
            holder.binding?.radioButton?.setOnCheckedChangeListener(this)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BindingHolder<ItemStripeReaderBinding> {
        val binding = ItemStripeReaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.tag = binding
        binding.root.setOnClickListener(this)
        return BindingHolder(binding)
    }

    override fun onClick(v: View) {
        // The binding comes from the root view's tag, which onCreateViewHolder set.
        val binding = v.tag as ItemStripeReaderBinding
        val currentSelection = selectedValue
        val clicked = binding.reader
        selectedValue = clicked

        list?.let { list ->
            if (currentSelection != null) {
                // Rows are matched by serialNumber. For example, if serial "S1" at row 1 was
                // selected and "S3" at row 4 is clicked, rows 1 and 4 are refreshed.
                val oldPos = list.indexOfFirst { it.serialNumber == currentSelection.serialNumber }
                notifyItemChanged(oldPos, CHECKED_CHANGE)
            }
            if (selectedValue != null) {
                val newPos = list.indexOfFirst { it.serialNumber == selectedValue!!.serialNumber }
                notifyItemChanged(newPos, CHECKED_CHANGE)
            }
        }
    }

    override fun onCheckedChanged(v: CompoundButton, checked: Boolean) {
        // The button's parent view is passed, so a toggle behaves like a row click.
        onClick(v.parent as View)
    }

    override fun submitList(list: List<Reader>?) {
        // This copy is what onClick searches to find row positions.
        this.list = list
        super.submitList(list)
    }
}
