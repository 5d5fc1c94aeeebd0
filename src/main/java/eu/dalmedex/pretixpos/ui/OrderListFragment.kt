/*
 * Shows the configured event's orders as a paged list with swipe-to-refresh and text and status
 * filters, passing a chosen order to the hosting LastOrdersActivity. onAttach loads the event and
 * finishes the activity if it cannot be found, and onActivityCreated wires the list only when the
 * event was loaded. Both filters end in updatedSearchQuery: text changes wait 300 ms, while status
 * changes apply at once. The network pool is handed to the view model's repository through
 * OrderViewModelFactory.
 */
package eu.dalmedex.pretixpos.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import eu.dalmedex.libpretixsync.models.Event
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps

import java.util.NoSuchElementException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class OrderListFragment : Fragment() {
    private lateinit var event: Event

    private val config = PagedList.Config.Builder()
            .setPageSize(50)
            .build()

    private lateinit var recyclerView_orders: RecyclerView
    private var dualPane = false
    /**
     * Holds the pending delayed filter update, so that a later filter call can cancel it.
     */
    val handler = Handler()
    var filter_ = ""
    var statusFilter_ = ""
    /**
     * Sends both current filters to the model, and only when showQuery returns true does it jump
     * to the top and clear the shown list.
     */
    val updatedSearchQuery = Runnable {
        if (model.showQuery(filter_, statusFilter_)) {
            recyclerView_orders.scrollToPosition(0)
            (recyclerView_orders.adapter as? OrderAdapter)?.submitList(null)
        }
    }

    /**
     * A pool of five threads that OrderViewModelFactory reads and passes to the repository.
     */
    @JvmField
    internal val NETWORK_IO: ExecutorService = Executors.newFixedThreadPool(5)

    private val model: OrderViewModel by viewModels { OrderViewModelFactory(this) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the arguments or the search key are missing, the text filter starts out empty.
        filter_ = arguments?.getString(LastOrdersActivity.EXTRA_SEARCH, "") ?: ""
        dualPane = activity?.findViewById<View>(R.id.detail_container) != null

        val appConfig = posDeps.appConfig
        try {
            // A missing slug is looked up as an empty string, and a null result is turned into
            // NoSuchElementException, so it follows the same path as a lookup that throws.
            event = posDeps.eventManager.getBySlug(appConfig.eventSlug ?: "") ?: throw NoSuchElementException()
        } catch (e: NoSuchElementException) {
            Toast.makeText(requireActivity(), R.string.error_not_synchronized, Toast.LENGTH_SHORT).apply { show() }.show()
            // The event stays uninitialized, and onActivityCreated checks for that.
            requireActivity().finish()
        }
    }

    fun setStatusFilter(f:String) {
        // Cancelling the delayed text update and running at once makes a status change also apply
        // any text typed so far.
        handler.removeCallbacks(updatedSearchQuery)
        statusFilter_ = f
        updatedSearchQuery.run()
    }

    fun setFilter(f: String) {
        handler.removeCallbacks(updatedSearchQuery)
        filter_ = f
        // Each call restarts the delay, so typing "abc" quickly leads to a single query for "abc"
        // 300 ms after the last key.
        handler.postDelayed(updatedSearchQuery, 300)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pool is kept during configuration changes because the retained view model's
        // repository still uses it.
        if (activity?.isChangingConfigurations != true) {
            NETWORK_IO.shutdown()
        }
    }

    private fun initAdapter() {
        // Retry is passed on to the model, and tapping a row opens that order's details.
        val adapter = OrderAdapter(event, { model.retry() }, { showDetails(it) })
        recyclerView_orders.adapter = adapter
        recyclerView_orders.layoutManager = LinearLayoutManager(requireContext())
        model.posts.observe(viewLifecycleOwner, Observer {
            // After the list is applied, keeps the first fully visible row in view; a single
            // loaded order opens its details directly.
            // The repository's listing holds paged lists, which the adapter takes as such.
            adapter.submitList(it as PagedList<RemoteOrder>?) {
                val lm = recyclerView_orders.layoutManager as LinearLayoutManager
                val pos = lm.findFirstCompletelyVisibleItemPosition()
                if (pos != RecyclerView.NO_POSITION) {
                    recyclerView_orders.scrollToPosition(pos)
                }
                // If the list uses placeholders, it[0] can be null, and the !! would then throw.
                if (adapter.itemCount == 1 && it.size == 1) {
                    showDetails(it[0]!!)
                }
            }
        })
        model.networkState.observe(viewLifecycleOwner, Observer {
            adapter.setNetworkState(it)
        })
    }

    private fun initSwipeToRefresh() {
        model.refreshState.observe(viewLifecycleOwner, Observer {
            // The spinner shows only while the refresh state is LOADING, and any other state hides
            // it.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_orders).isRefreshing = it == NetworkState.LOADING
        })
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_orders).setOnRefreshListener {
            model.refresh()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_order_list, container, false)
        recyclerView_orders = v.findViewById(R.id.recyclerView_orders)
        return v
    }

    fun reload() {
        model.refresh()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without the event the adapter cannot be built, and onAttach has already finished the
        // activity.
        if (!::event.isInitialized) return
        initAdapter()
        initSwipeToRefresh()
        recyclerView_orders.addItemDecoration(DividerItemDecoration(recyclerView_orders.context, LinearLayoutManager.VERTICAL))
    }

    /**
     * Shows the details for the selected Order
     *
     * @param order The order to show details for
     */
    fun showDetails(order: RemoteOrder) {
        (activity as LastOrdersActivity).showDetails(order)
    }
}
