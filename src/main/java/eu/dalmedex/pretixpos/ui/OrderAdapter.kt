/*
 * Feeds paged remote orders into a RecyclerView and adds one status row at the end whenever the
 * network state is set and not LOADED. The view type is also the layout id. getItemViewType picks
 * it, onCreateViewHolder builds the matching holder, and onBindViewHolder binds either an order
 * with the event or the stored state. setNetworkState is the one place that changes the shared
 * networkState field and sends the insert, remove or change notice, so state changes should go
 * through it.
 */
package eu.dalmedex.pretixpos.ui

import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import eu.dalmedex.libpretixsync.models.Event
import eu.dalmedex.pretixpos.R

class OrderAdapter(
    private val event: Event,
    private val retryCallback: () -> Unit,
    private val clickCallback: (RemoteOrder) -> Unit
) : PagedListAdapter<RemoteOrder, RecyclerView.ViewHolder>(POST_COMPARATOR) {

    companion object {
        /**
         * Items match by order code and contents match by equality, so an edited order with the
         * same code is rebound in place rather than treated as a new row.
         */
        val POST_COMPARATOR = object : DiffUtil.ItemCallback<RemoteOrder>() {
            override fun areContentsTheSame(oldItem: RemoteOrder, newItem: RemoteOrder): Boolean {
                return oldItem == newItem
            }
            override fun areItemsTheSame(oldItem: RemoteOrder, newItem: RemoteOrder): Boolean {
                return oldItem.code == newItem.code
            }
        }
    }

    private var networkState: NetworkState? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // With payloads present the view is left as it is; only full binds reach the two-argument
        // overload.
        if (payloads.isNotEmpty()) {
            val p = getItem(position)
            // do nothing
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            R.layout.item_order -> {
                val orderViewHolder = holder as OrderViewHolder
                orderViewHolder.bind(getItem(position)!!, event)
            }
            R.layout.item_network_state -> {
                val networkViewHolder = holder as NetworkStateItemViewHolder
                networkViewHolder.bindTo(networkState)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_order -> OrderViewHolder.create(parent, clickCallback)
            R.layout.item_network_state -> NetworkStateItemViewHolder.create(parent, retryCallback)
            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }

    /**
     * Null and LOADED both mean no status row. For example, a failed or loading state with 20
     * orders gives 21 items.
     */
    private fun hasExtraRow() = networkState != null && networkState != NetworkState.LOADED

    override fun getItemViewType(position: Int): Int {
        // Only the last position becomes the status row, and only while hasExtraRow holds; every
        // other position is an order.
        return if (hasExtraRow() && position == itemCount - 1) {
            R.layout.item_network_state
        } else {
            R.layout.item_order
        }
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + if (hasExtraRow()) 1 else 0
    }

    /**
     * Updates the network state and notifies the adapter about the extra
     * state row being added, removed or changed.
     *
     * @param newNetworkState the new network state
     */
    fun setNetworkState(newNetworkState: NetworkState?) {
        val previousState = this.networkState
        val previousExtraRow = hasExtraRow()
        this.networkState = newNetworkState
        val newExtraRow = hasExtraRow()
        // The status row sits at index super.getItemCount(), just past the last order, so it is
        // inserted or removed there. If the row stays, it is refreshed only when the state value
        // really changed.
        if (previousExtraRow != newExtraRow) {
            if (previousExtraRow) {
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (newExtraRow && previousState != newNetworkState) {
            notifyItemChanged(itemCount - 1)
        }
    }

}
