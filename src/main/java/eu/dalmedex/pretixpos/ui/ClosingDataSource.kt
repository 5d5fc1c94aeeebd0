/*
 * Loads finished closings page by page for the Android Paging library, keyed by closing id. Every
 * load runs inside doAsyncSentry and delivers its list to the paging callback. loadAfter and
 * loadBefore pass the page key into different argument slots of psm.closedClosings, with opposite
 * boolean flags. loadBefore reverses its result before handing it on.
 */
package eu.dalmedex.pretixpos.ui

import androidx.paging.ItemKeyedDataSource

import eu.dalmedex.libpretixsync.models.Closing
import eu.dalmedex.pretixpos.pos.receipts.PosSessionManager
import eu.dalmedex.pretixpos.utils.doAsyncSentry

class ClosingDataSource(private val psm: PosSessionManager, private val filter: String = "") : ItemKeyedDataSource<Long, Closing>() {
    /**
     * The closing id is the key that later page requests pass back as a bound.
     */
    override fun getKey(item: Closing): Long = item.id

    override fun loadInitial(params: LoadInitialParams<Long>, callback: LoadInitialCallback<Closing>) {
        doAsyncSentry {
            val r = psm.closedClosings(this@ClosingDataSource.filter, params.requestedLoadSize.toLong())
            callback.onResult(r)
        }
    }

    override fun loadAfter(params: LoadParams<Long>, callback: LoadCallback<Closing>) {
        doAsyncSentry {
            callback.onResult(psm.closedClosings(this@ClosingDataSource.filter, params.requestedLoadSize.toLong(), null, params.key, false))
        }
    }

    override fun loadBefore(params: LoadParams<Long>, callback: LoadCallback<Closing>) {
        doAsyncSentry {
            val r = psm.closedClosings(this@ClosingDataSource.filter, params.requestedLoadSize.toLong(), params.key, null, true).reversed()
            callback.onResult(r)
        }

    }
}
