/*
 * Dismisses the progress dialog and shows the ReceiptException's message as a snackbar, which is
 * skipped when activity is null.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import eu.dalmedex.pretixpos.pos.ReceiptException

class OrderDetailsFragmentOnCreateViewRunnable4(
    private val pdialog: ProgressDialog,
    private val activity: SnackbarActivity?,
    private val e: ReceiptException
) : Runnable {
    override fun run() {
        pdialog.dismiss()
        activity?.snackbar(e.message)
    }
}
