/*
 * Renders one remote order row through a data-binding layout and reports taps on it. create
 * inflates the binding and wraps it. bind stores the order, the event currency and slug, and a
 * text description. The root click listener later reads the bound order back, so bind must run
 * before a tap. describeOrder groups positions by subevent and turns each group into one line of
 * text.
 */
package eu.dalmedex.pretixpos.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import eu.dalmedex.libpretixsync.models.Event
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ItemOrderBinding
import eu.dalmedex.pretixpos.dependencies.getPosDeps

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap

class OrderViewHolder(
    val binding: ItemOrderBinding,
    val clickCallback: (RemoteOrder) -> Unit,
    val context: Context
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // The order is read from the binding, so a tap before bind would fail this non-null
            // assertion.
            clickCallback(binding.order!!)
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            clickCallback: (RemoteOrder) -> Unit
        ): OrderViewHolder {
            val binding =
                ItemOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            binding.root.tag = binding
            return OrderViewHolder(binding, clickCallback, parent.context)
        }
    }

    fun bind(order: RemoteOrder, event: Event) {
        binding.order = order
        binding.currency = event.currency
        binding.eventSlug = event.slug
        binding.description = describeOrder(order)
    }


    fun describeOrder(order: RemoteOrder): String {
        val descriptions = ArrayList<String>()

        // Positions counted per subevent id; 0 collects positions without a subevent
        val counts = LinkedHashMap<Long, Int>()
        for (pos in order.positions) {
            // Null or non-positive subevent ids go under key 0. For example, positions with
            // subevents 5, 5 and none give {5=2, 0=1}, kept in first-seen order.
            if (pos.subevent != null && pos.subevent > 0) {
                counts[pos.subevent] = (counts[pos.subevent] ?: 0) + 1
            } else {
                counts[0L] = (counts[0L]?:0) + 1
            }
        }

        val format = SimpleDateFormat(context.getString(R.string.short_datetime_format))
        for (entry in counts.entries) {
            if (entry.key == 0L) {
                val desc = context.resources.getQuantityString(
                    R.plurals.order_describe_tickets,
                    entry.value,
                    entry.value
                )
                descriptions.add(desc)
            } else {
                val s = getPosDeps().eventManager.getSubEventByServerId(entry.key)
                if (s != null) {
                    // Lines read as the count, "x ", the subevent name and its formatted start
                    // time. An unknown id still shows the count, followed by a question mark.
                    descriptions.add(entry.value.toString() + "x " + s.name + " (" + format.format(Date.from(s.dateFrom.toInstant())) + ")")
                } else {
                    descriptions.add(entry.value.toString() + "x ?")
                }
            }
        }
        // Lines are joined with an HTML line-break tag plus a newline.
        return descriptions.joinToString("<br/>\n")
    }
}
