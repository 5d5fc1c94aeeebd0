/*
 * Shows closed receipts from the session manager as a paged, filterable list and opens a tapped
 * receipt's details through LastReceiptsActivity. onCreateView builds the factory and a LiveData
 * of 20-item pages, and each update reaches the adapter through onChanged. In a two-pane layout,
 * onChanged also opens the first receipt once. setFilter rebuilds the LiveData from the same
 * factory so new pages use the new filter, and the adapter computes each receipt's total once and
 * caches it by id.
 */
package eu.dalmedex.pretixpos.ui

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ItemReceiptBinding
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.receipts.PosSessionManager
import eu.dalmedex.pretixpos.ui.utils.BindingHolder
import java.math.BigDecimal

class ReceiptListFragment : Fragment(), Observer<PagedList<Receipt>> {

    private lateinit var dataSource: ReceiptDataSource
    /**
     * Null until onCreateView runs, so setFilter before then only stores the filter, which
     * onCreateView applies.
     */
    private var dataSourceFactory: ReceiptDataSourceFactory? = null

    private val posSessionManager: PosSessionManager = posDeps.posSessionManager
    private lateinit var receipts: LiveData<PagedList<Receipt>>
    private lateinit var adapter: ReceiptListAdapter

    /**
     * Pages of 20 receipts, with every other paging setting at the library default.
     */
    private val config: PagedList.Config = PagedList.Config.Builder()
            .setPageSize(20)
            .build()

    private var filter: String = ""

    fun setFilter(f: String) {
        filter = f
        dataSourceFactory?.let {
            it.setFilter(f)
            dataSource = it.create() as ReceiptDataSource
            // A new builder is needed because the factory reads its filter only when it creates a
            // source.
            receipts = LivePagedListBuilder(it, config).build()
            receipts.observe(this, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val providerView = inflater.inflate(R.layout.fragment_receipt_list, container, false)

        val recyclerView = providerView.findViewById<RecyclerView>(R.id.recyclerView_receipts)
        adapter = ReceiptListAdapter()
        dataSourceFactory = ReceiptDataSourceFactory(posSessionManager)
        dataSourceFactory!!.setFilter(filter)
        receipts = LivePagedListBuilder(dataSourceFactory!!, config).build()
        // Tied to the view's lifecycle so updates stop once the view is destroyed.
        receipts.observe(viewLifecycleOwner, this)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(
                DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
        )
        return providerView
    }

    override fun onChanged(t: PagedList<Receipt>) {
        adapter.submitList(t)
        // dualPane is set in onAttach, before any page arrives, and clearing initial makes this
        // auto-selection happen at most once per fragment instance.
        if (dualPane && initial && t.size > 0) {
            t.get(0)?.let { showDetails(it) }
            initial = false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        dataSource = ReceiptDataSource(posSessionManager, filter)
        // A detail container in the host's layout means the list and the details share the screen.
        dualPane = activity?.findViewById<View>(R.id.detail_container) != null
    }

    private var dualPane = false
    private var initial = true

    /**
     * Casts the host to LastReceiptsActivity, so any other host throws ClassCastException.
     */
    fun showDetails(receipt: Receipt)  {
        (activity as LastReceiptsActivity).showDetails(receipt)
    }

    private inner class ReceiptListAdapter : PagedListAdapter<Receipt, BindingHolder<ItemReceiptBinding>>(diffCallback), View.OnClickListener {
        /**
         * Keyed by receipt id and filled on first bind, so a total is computed at most once per
         * adapter and a later change to it is not shown.
         */
        private val totalCache = mutableMapOf<Long, BigDecimal>()

        override fun onBindViewHolder(holder: BindingHolder<ItemReceiptBinding>, position: Int) {
            getItem(position)?.let { item ->
                holder.binding.receipt = item
                if (totalCache.containsKey(item.id)) {
                    holder.binding.total = totalCache.get(item.id)
                } else {
                    val t = posSessionManager.totalForReceipt(item)
                    totalCache.put(item.id, t)
                    holder.binding.total = t
                }
                // Both branches set the flag because rows are recycled: a row that showed a
                // canceled receipt must lose the strike-through when it is reused.
                if (item.isCanceled) {
                    holder.binding.textViewTotal.setPaintFlags(
                        holder.binding.textViewTotal.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG
                    )
                } else {
                    holder.binding.textViewTotal.setPaintFlags(
                        holder.binding.textViewTotal.getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    )
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ItemReceiptBinding> {
            val binding = ItemReceiptBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Storing the binding in the tag lets the one shared click listener find the tapped
            // row's receipt.
            binding.root.tag = binding
            binding.root.setOnClickListener(this)
            return BindingHolder(binding)
        }

        override fun onClick(v: View) {
            val binding = v.tag as ItemReceiptBinding
            // A row that was never given a receipt has none, and a tap on it does nothing.
            if (binding.receipt != null) {
                showDetails(binding.receipt!!)
            }
        }
    }


    companion object {
        /** Rows are the same receipt when their ids match, and unchanged when all fields match. */
        private val diffCallback = object : DiffUtil.ItemCallback<Receipt>() {
            override fun areItemsTheSame(oldItem: Receipt, newItem: Receipt) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Receipt, newItem: Receipt) = oldItem == newItem
        }
    }
}
