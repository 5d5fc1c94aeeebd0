/*
 * Handles one receipt's result by showing any "message" as a snackbar and recording the receipt as
 * printed when resultCode is 0.
 */
package eu.dalmedex.pretixpos.ui

import android.os.Bundle
import android.os.ResultReceiver
import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.pretixpos.dependencies.posDeps

class OnActivityResultReceiver(
    private val activity: MainActivity,
    private val receipt: Receipt
) :
    ResultReceiver(null) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        super.onReceiveResult(resultCode, resultData)
        if (resultData?.containsKey("message") == true) {
            activity.runOnUiThread { activity.snackbar(resultData.getString("message") ?: "") }
        }
        if (resultCode == 0) {
            // Only code 0 counts as printed, and any other code leaves the receipt's state
            // unchanged.
            posDeps.posSessionManager.setReceiptPrinted(receipt)
        }
    }
}
