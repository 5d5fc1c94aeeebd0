/*
 * Shows a paged, filterable list of closings from the POS session manager in a RecyclerView and
 * hands a tapped closing to the hosting activity. onCreateView builds a data source factory with
 * the current filter, wraps it in a LivePagedListBuilder, and observes the resulting LiveData.
 * Each PagedList it emits reaches the adapter through onChanged. setFilter always stores the
 * filter, but rebuilds the LiveData only once the factory exists; before that, onCreateView
 * applies the stored value. The adapter diffs rows by id and content and binds each closing to its
 * item layout.
 */
package eu.dalmedex.pretixpos.ui

import android.content.Context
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

import eu.dalmedex.libpretixsync.models.Closing
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.databinding.ItemClosingBinding
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.receipts.PosSessionManager
import eu.dalmedex.pretixpos.ui.utils.BindingHolder

class ClosingListFragment : Fragment(), Observer<PagedList<Closing>> {
    private lateinit var adapter: ClosingListAdapter
    /**
     * Null until onCreateView runs, so setFilter can tell whether paging has been set up yet.
     */
    private var dataSourceFactory: ClosingDataSourceFactory? = null
    private lateinit var dataSource: ClosingDataSource
    private val posSessionManager: PosSessionManager = posDeps.posSessionManager
    /**
     * Each page load asks the data source for 20 closings at a time.
     */
    private val config = PagedList.Config.Builder()
        .setPageSize(20)
        .build()
    /**
     * Holds a filter set before the view exists, so onAttach and onCreateView can pass it on.
     */
    private var filter: String = ""

    private lateinit var closings: LiveData<PagedList<Closing>>

    /**
     * Called by the observed LiveData; submitList compares the new list with the current one using
     * diffCallback and updates only the rows that changed.
     */
    override fun onChanged(t: PagedList<Closing>) {
        adapter.submitList(t)
    }

    fun setFilter(f: String) {
        this.filter = f
        dataSourceFactory?.let {
            it.setFilter(f)
            dataSource = it.create() as ClosingDataSource
            // A new LiveData makes the builder take a fresh data source from the factory, which
            // now holds the new filter.
            closings = LivePagedListBuilder(dataSourceFactory!!, config).build()
            closings.observe(this, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_closing_list, container, false)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView_closings)
        adapter = ClosingListAdapter()

        dataSourceFactory = ClosingDataSourceFactory(posSessionManager)
        // Applies any filter stored by an earlier setFilter call.
        dataSourceFactory!!.setFilter(filter)
        closings = LivePagedListBuilder(dataSourceFactory!!, config).build()
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed.
        closings.observe(viewLifecycleOwner, this)

        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context,
                DividerItemDecoration.VERTICAL))
        return rootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        dataSource = ClosingDataSource(posSessionManager, filter)
    }

    /**
     * Declared inner so that onClick can reach the fragment's activity.
     */
    private inner class ClosingListAdapter : PagedListAdapter<Closing, BindingHolder<ItemClosingBinding>>(diffCallback), View.OnClickListener {
        override fun onBindViewHolder(holder: BindingHolder<ItemClosingBinding>, position: Int) {
            val item = getItem(position)
            // A PagedList can return null for a position whose page has not loaded yet; the row
            // then keeps whatever it was bound to before.
            if (item != null) {
                holder.binding.closing = item
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<ItemClosingBinding> {
            val binding = ItemClosingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The binding is stored in the tag so the one shared click listener can find the
            // closing of the tapped row.
            binding.root.tag = binding
            binding.root.setOnClickListener(this)
            return BindingHolder(binding)
        }

        override fun onClick(v: View) {
            // The casts require the host to be a ClosingListActivity and the row to have been
            // bound to a closing.
            val binding = v.tag as ItemClosingBinding
            (activity as ClosingListActivity).closingSelected(binding.closing!!)
        }
    }

    companion object {
        /** Rows are the same closing when their ids match, and unchanged when all fields match. */
        private val diffCallback = object : DiffUtil.ItemCallback<Closing>() {
            override fun areItemsTheSame(oldItem: Closing, newItem: Closing) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Closing, newItem: Closing) = oldItem == newItem
        }
    }
}
