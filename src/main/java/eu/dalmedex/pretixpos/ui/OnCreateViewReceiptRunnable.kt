/*
 * Dismisses the progress dialog and shows the receipt exception's plain message as a snackbar. The
 * snackbar is skipped when activity is null.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import eu.dalmedex.pretixpos.pos.ReceiptException

class OnCreateViewReceiptRunnable(
    private val pdialog: ProgressDialog,
    private val activity: SnackbarActivity?,
    private val e: ReceiptException
) : Runnable {

    override fun run() {
        pdialog.dismiss()
        activity?.snackbar(e.message)
    }

}
