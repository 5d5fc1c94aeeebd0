/*
 * Shows a past receipt: its lines come from the session manager sorted by id, and receiptIsOpen
 * always reports false.
 */
package eu.dalmedex.pretixpos.ui.adapters

import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.pretixpos.pos.receipts.PosSessionManager
import eu.dalmedex.pretixpos.ui.ReceiptManagerActivity

class HistoricReceiptAdapter(val rm: PosSessionManager, val receipt: Receipt, callback: ReceiptManagerActivity) : ReceiptAdapter(rm, callback) {

    override fun performQuery(): ArrayList<ReceiptLine> {
        return ArrayList(rm.receiptLines(receipt).sortedBy { it.id })
    }

    override fun receiptIsOpen(): Boolean {
        return false
    }

}
