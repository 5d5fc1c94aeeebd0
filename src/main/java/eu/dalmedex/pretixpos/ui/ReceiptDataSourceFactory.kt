/*
 * Creates a ReceiptDataSource for the paging library with the filter current at that moment, so a
 * changed filter reaches only sources created afterwards.
 */
package eu.dalmedex.pretixpos.ui

import androidx.paging.DataSource
import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.pretixpos.pos.receipts.PosSessionManager

class ReceiptDataSourceFactory(internal var psm: PosSessionManager) : DataSource.Factory<Long, Receipt>() {
    private var filter = ""

    fun setFilter(filter: String) {
        this.filter = filter
    }

    override fun create(): DataSource<Long, Receipt> {
        return ReceiptDataSource(psm, filter)
    }
}
