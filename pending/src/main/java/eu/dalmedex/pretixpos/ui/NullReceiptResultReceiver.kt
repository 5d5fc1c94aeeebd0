/*
 * Handles the print result for a null receipt. Any "message" in the result bundle is shown as a
 * snackbar. Result code 0 counts as success: it sets printed and persists only that column.
 */
package eu.dalmedex.pretixpos.ui

import android.os.Bundle
import android.os.ResultReceiver

import eu.dalmedex.libpretixsync.db.Receipt
import eu.dalmedex.pretixpos.dependencies.posDeps

class NullReceiptResultReceiver(
    private val activity: MainActivity,
    private val receipt: Receipt
) :
    ResultReceiver(null) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        super.onReceiveResult(resultCode, resultData)
        if (resultData != null && resultData.containsKey("message")) {
            // With a null handler, the callback runs on the sender's thread, so the snackbar is
            // posted to the UI thread.
            activity.runOnUiThread {
                activity.snackbar(resultData.getString("message") ?: "")
            }
        }
        if (resultCode == 0) {
            receipt.printed = true
            posDeps.data.update(receipt, Receipt.PRINTED)
        }
    }
}
