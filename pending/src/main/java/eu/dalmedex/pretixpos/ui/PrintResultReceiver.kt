/*
 * Receives a print result. Any "message" string in the bundle is shown as a snackbar on the UI
 * thread. Result code 0 marks the receipt as printed and persists only the PRINTED column.
 */
package eu.dalmedex.pretixpos.ui

import android.os.Bundle
import android.os.ResultReceiver
import eu.dalmedex.libpretixsync.db.Receipt
import eu.dalmedex.pretixpos.dependencies.posDeps

/**
 * With a null handler, results arrive on whatever thread sends them, which is why the snackbar
 * goes through runOnUiThread.
 */
internal class PrintResultReceiver(private val activity: MainActivity, private val receipt: Receipt) : ResultReceiver(null){
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        super.onReceiveResult(resultCode, resultData)
        if (resultData != null) {
            if (resultData.containsKey("message")) {
                activity.runOnUiThread {
                    activity.snackbar(resultData.getString("message", ""))
                }
            }
        }
        // Only code 0 counts as success; any other code leaves the printed flag untouched.
        if (resultCode == 0) {
            receipt.printed = true
            posDeps.data.update(receipt, Receipt.PRINTED)
        }
    }

}
