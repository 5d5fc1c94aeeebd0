/*
 * Handles a print job's result. Any message in the result bundle is shown as a snackbar, and only
 * result code 0 marks the receipt printed and stores that field.
 */
package eu.dalmedex.pretixpos.ui

import android.os.Bundle
import android.os.ResultReceiver

import eu.dalmedex.libpretixsync.db.Receipt
import eu.dalmedex.pretixpos.dependencies.getPosDeps

class ReceiptPrintResultReceiver(
    private val activity: MainActivity,
    private val receipt: Receipt
) : ResultReceiver(null) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        super.onReceiveResult(resultCode, resultData)
        if (resultData != null && resultData.containsKey("message")) {
            // This is needed because a receiver built with a null handler gets its results on an
            // arbitrary thread.
            activity.runOnUiThread() {
                activity.snackbar(resultData.getString("message") ?: "")
            }
        }
        if (resultCode == 0) {
            receipt.printed = true
            getPosDeps().data.update(receipt, Receipt.PRINTED)
        }
    }
}
