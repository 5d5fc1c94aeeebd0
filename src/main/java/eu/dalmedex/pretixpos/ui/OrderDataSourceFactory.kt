/*
 * Builds a new OrderDataSource with the same config, filters and executor whenever paging asks,
 * publishing each source through sourceLiveData.
 */
package eu.dalmedex.pretixpos.ui

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import eu.dalmedex.pretixpos.platform.AppConfig
import java.util.concurrent.Executor

class OrderDataSourceFactory(
    private val conf: AppConfig,
    private val filter: String,
    private val statusFilter: String,
    private val retryExecutor: Executor
) : DataSource.Factory<String, RemoteOrder>() {

    val sourceLiveData = MutableLiveData<OrderDataSource>()

    override fun create(): OrderDataSource {
        val source = OrderDataSource(conf, filter, statusFilter, retryExecutor)
        // postValue lets observers reach the newest source's network state and retry even when
        // create runs off the main thread.
        sourceLiveData.postValue(source)
        return source
    }
}
