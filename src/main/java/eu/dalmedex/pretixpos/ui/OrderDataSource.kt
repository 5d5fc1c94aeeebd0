/*
 * Loads remote orders page by page for the paging library, following the next and previous URLs
 * that each JSON page carries. loadInitial builds the event's order-list URL with ordering,
 * included fields and optional search and status filters; later loads fetch their key URL as it
 * is. Each load posts LOADING and then LOADED or an error to networkState, and also to initialLoad
 * for the first page. On an IOException it stores a closure that repeats the same call, which
 * retryAllFailed runs once on retryExecutor.
 */
package eu.dalmedex.pretixpos.ui

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.platform.AppConfig
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.Executor

class OrderDataSource(
    private val conf: AppConfig,
    private val filter: String = "",
    private val statusFilter: String = "",
    private val retryExecutor: Executor
) : PageKeyedDataSource<String, RemoteOrder>() {

    private val api: DalmedexApi = posDeps.dalmedexApiWrapper.get()
    /**
     * Unknown JSON properties are ignored, so only fields declared on the response models are
     * read.
     */
    private val mapper = ObjectMapper()
        .registerKotlinModule()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    /**
     * A single slot: a newer failure replaces an older pending retry, and any successful load
     * clears it.
     */
    private var retry: (() -> Any)? = null

    /**
     * LiveData for network error state
     */
    val networkState = MutableLiveData<eu.dalmedex.pretixpos.ui.NetworkState>()

    /**
     * LiveData for initial load error state
     */
    val initialLoad = MutableLiveData<eu.dalmedex.pretixpos.ui.NetworkState>()

    override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<String, RemoteOrder>
    ) {
        networkState.postValue(eu.dalmedex.pretixpos.ui.NetworkState.LOADING)
        try {
            // The key is the full URL that an earlier page returned as next.
            val response = api.fetchResource(params.key)
            val data =
                mapper.readValue<PagedResponse<RemoteOrder>>(response.data.toString())
            // The page's next URL becomes the key for the following loadAfter; a null key tells
            // the paging library there are no more pages.
            callback.onResult(data.results, data.next)
            retry = null
            networkState.postValue(eu.dalmedex.pretixpos.ui.NetworkState.LOADED)
        } catch (e: IOException) {
            retry = {
                loadAfter(params, callback)
            }
            networkState.postValue(eu.dalmedex.pretixpos.ui.NetworkState.error(e.message ?: "unknown err"))
        }

    }

    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<String, RemoteOrder>
    ) {
        networkState.postValue(eu.dalmedex.pretixpos.ui.NetworkState.LOADING)
        try {
            val response = api.fetchResource(params.key)
            val data =
                mapper.readValue<PagedResponse<RemoteOrder>>(response.data.toString())
            // Here the previous URL is handed back, so paging backwards walks the previous links.
            callback.onResult(data.results, data.previous)
            retry = null
            networkState.postValue(eu.dalmedex.pretixpos.ui.NetworkState.LOADED)
        } catch (e: IOException) {
            retry = {
                loadBefore(params, callback)
            }
            networkState.postValue(eu.dalmedex.pretixpos.ui.NetworkState.error(e.message ?: "unknown err"))
        }

    }

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, RemoteOrder>
    ) {
        // Throws if no event slug is configured; -datetime sorts the newest orders first, and the
        // include parameters limit which fields the response carries.
        var path = api.eventResourceUrl(conf.eventSlug!!, "orders") +
                "?ordering=-datetime&include=code&include=status&include=email&include=phone&include=testmode&include=total&include=require_approval&include=valid_if_pending&include=invoice_address.name&include=positions.subevent"
        if (!filter.isNullOrBlank()) {
            // The single-argument URLEncoder.encode uses the platform default charset and turns
            // spaces into plus signs.
            path += "&search=" + URLEncoder.encode(filter)
        }
        if (!statusFilter.isNullOrBlank()) {
            path += "&status=" + URLEncoder.encode(statusFilter)
        }
        networkState.postValue(eu.dalmedex.pretixpos.ui.NetworkState.LOADING)
        // initialLoad is posted separately so observers can tell first-page progress apart from
        // later page loads.
        initialLoad.postValue(eu.dalmedex.pretixpos.ui.NetworkState.LOADING)
        try {
            val response = api.fetchResource(path)
            val data =
                mapper.readValue<PagedResponse<RemoteOrder>>(response.data.toString())
            // The first page supplies both keys, so paging can later continue in either direction.
            callback.onResult(data.results, data.previous, data.next)
            retry = null
            networkState.postValue(eu.dalmedex.pretixpos.ui.NetworkState.LOADED)
            initialLoad.postValue(eu.dalmedex.pretixpos.ui.NetworkState.LOADED)
        } catch (e: IOException) {
            retry = {
                loadInitial(params, callback)
            }
            networkState.postValue(eu.dalmedex.pretixpos.ui.NetworkState.error(e.message ?: "unknown err"))
            initialLoad.postValue(eu.dalmedex.pretixpos.ui.NetworkState.error(e.message ?: "unknown err"))
        }
    }

    /**
     *
     * Retry any [NetworkState] caused by any action, such as initial load, load before,
     * load after results in a network error. In such a case, the API request will be
     * retried with the last known params for initial and load before/after calls.
     *
     */
    fun retryAllFailed() {
        // The slot is cleared before dispatch, so a second call does not run the same retry twice;
        // a retried load that fails again stores a new one.
        val prevRetry = retry
        retry = null
        prevRetry?.let {
            retryExecutor.execute { it.invoke() }
        }
    }
}
