/*
 * Creates a ClosingDataSource for the paging library; each one captures the filter that is current
 * when create runs.
 */
package eu.dalmedex.pretixpos.ui

import androidx.paging.DataSource

import eu.dalmedex.libpretixsync.models.Closing
import eu.dalmedex.pretixpos.pos.receipts.PosSessionManager

class ClosingDataSourceFactory(internal var psm: PosSessionManager) : DataSource.Factory<Long, Closing>() {
    private var filter: String = ""

    /**
     * A new filter reaches only data sources created after this call; sources that already exist
     * keep the old filter.
     */
    fun setFilter(filter: String) {
        this.filter = filter
    }

    override fun create(): DataSource<Long, Closing> {
        return ClosingDataSource(psm, filter)
    }
}
