package eu.dalmedex.pretixpos.ui

import androidx.lifecycle.switchMap
import androidx.paging.toLiveData

import eu.dalmedex.pretixpos.platform.AppConfig

import java.util.concurrent.Executor

/**
 * Repository implementation that returns a paged Listing of orders backed by an
 * in-memory page-keyed data source.
 */
class InMemoryByPageKeyRepository(private val conf: AppConfig, private val networkExecutor: Executor): OrderRepository {
    /**
     * Each call builds a new factory, so the filters stay fixed for the Listing it returns.
     * Changing a filter needs a new call.
     */
    override fun orders(filter: String, statusFilter: String): Listing<RemoteOrder> {
        val dataSourceFactory = OrderDataSourceFactory(conf, filter, statusFilter, networkExecutor)


        // We use toLiveData Kotlin extension function here, you could also use LivePagedListBuilder
        val livePagedList = dataSourceFactory
                .toLiveData(
                        pageSize = 50,
                        // provide custom executor for network requests, otherwise it will default to
                        // Arch Components' IO pool which is also used for disk access
                        fetchExecutor = networkExecutor
                )
        // switchMap follows whichever data source is current, so state keeps updating after an
        // invalidate replaces the source.
        val refreshState = dataSourceFactory.sourceLiveData.switchMap {
            it.initialLoad
        }
        val networkState = dataSourceFactory.sourceLiveData.switchMap {
            it.networkState
        }
        // Refresh invalidates the current source so the factory builds a new one. Retry re-runs
        // failed loads. Both do nothing until a source exists.
        return  Listing(
                pagedList = livePagedList,
                networkState = networkState,
                refreshState = refreshState,
                refresh = {
                    dataSourceFactory.sourceLiveData.value?.invalidate()
                },
                retry = {
                    dataSourceFactory.sourceLiveData.value?.retryAllFailed()
                }
        )
    }
}
