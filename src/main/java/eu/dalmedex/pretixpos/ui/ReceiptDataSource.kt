/*
 * Pages closed receipts from the session manager, keyed by receipt id and narrowed by a filter
 * fixed at construction. Each load runs inside doAsyncSentry and passes its list to the paging
 * callback. Later pages ask for ids below the given key, so the list runs from higher to lower
 * ids, and earlier pages ask for ids above it.
 */
package eu.dalmedex.pretixpos.ui

import androidx.paging.ItemKeyedDataSource
import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.pretixpos.pos.receipts.PosSessionManager
import eu.dalmedex.pretixpos.utils.doAsyncSentry

class ReceiptDataSource(private val psm: PosSessionManager,
                        private val filter: String = ""
) : ItemKeyedDataSource<Long, Receipt>() {

    override fun getKey(item: Receipt): Long {
        return item.id
    }

    override fun loadInitial(
        params: LoadInitialParams<Long>,
        callback: LoadInitialCallback<Receipt>
    ) {
        doAsyncSentry {
            val receipts = psm.closedReceipts(filter, params.requestedLoadSize.toLong())
            callback.onResult(receipts)
        }
    }

    override fun loadAfter(params: LoadParams<Long>, callback: LoadCallback<Receipt>) {
        doAsyncSentry {
            val receipts = psm.closedReceipts(filter,
                    params.requestedLoadSize.toLong(),
                    idLessThan = params.key)
            callback.onResult(receipts)
        }
    }

    override fun loadBefore(params: LoadParams<Long>, callback: LoadCallback<Receipt>) {
        doAsyncSentry {
            // reversed-ascending ordering, so the list is always in the correct order even in "before"
            val receipts = psm.closedReceipts(filter,
                    params.requestedLoadSize.toLong(),
                    idGreaterThan = params.key,
                    orderAsc = true)
            // The ascending query returns the nearest ids first, and reversing restores the list's
            // descending order: with key 50 the query yields 51, 52, 53 and the callback gets 53,
            // 52, 51.
            callback.onResult(receipts.reversed())
        }
    }
}
