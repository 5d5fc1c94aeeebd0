/*
 * Handles the result for one receipt: a "message" entry is shown as a snackbar, and result code 0
 * marks the receipt as printed.
 */
package eu.dalmedex.pretixpos.ui

import android.os.Bundle
import android.os.ResultReceiver
import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.pretixpos.dependencies.posDeps

class NullReceiptReceiver(
    private val activity: MainActivity,
    private val receipt: Receipt
) :
    ResultReceiver(null) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        super.onReceiveResult(resultCode, resultData)
        if (resultData?.containsKey("message") == true) {
            // With a null handler this callback can run off the main thread, so the snackbar is
            // posted to the UI thread.
            activity.runOnUiThread { activity.snackbar(resultData.getString("message") ?: "") }
        }
        if (resultCode == 0) {
            posDeps.posSessionManager.setReceiptPrinted(receipt)
        }
    }
}
