/*
 * Gives ReceiptAdapter the lines of one fixed receipt, read from the requery store.
 */
package eu.dalmedex.pretixpos.ui

import android.content.Context

import eu.dalmedex.libpretixsync.db.Receipt
import eu.dalmedex.libpretixsync.db.ReceiptLine
import eu.dalmedex.pretixpos.pos.ReceiptManager

import io.requery.BlockingEntityStore
import io.requery.Persistable
import io.requery.query.Result

class HistoricReceiptAdapter(
    val ctx: Context,
    private val store: BlockingEntityStore<Persistable>,
    private val rm: ReceiptManager,
    private val receipt: Receipt,
    private val callback: ReceiptManagerActivity
) : ReceiptAdapter(ctx, store, rm, callback) {
    /**
     * Each call builds a new query: the lines whose receipt equals this receipt, in ascending ID
     * order.
     */
    override fun performQuery(): Result<ReceiptLine> {
        return store.select(ReceiptLine::class.java).where(ReceiptLine.RECEIPT.eq(receipt)).orderBy(ReceiptLine.ID).get()
    }
}
