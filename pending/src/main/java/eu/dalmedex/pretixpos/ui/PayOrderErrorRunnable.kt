/*
 * Posted to the UI thread after a failed payment: closes the progress dialog, then shows the
 * exception's raw message through the activity's snackbar.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import eu.dalmedex.pretixpos.pos.ReceiptException

class PayOrderErrorRunnable(
    private val dialog: ProgressDialog,
    private val activity: SnackbarActivity,
    private val e: ReceiptException
) : Runnable {
    override fun run() {
        dialog.dismiss()
        activity.showSnackbar(e.message)
    }
}
