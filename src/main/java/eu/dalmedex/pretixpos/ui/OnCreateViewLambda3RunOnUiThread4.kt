/*
 * Handles a ReceiptException by dismissing the progress dialog and handing the exception's raw
 * message to the activity's snackbar when an activity is present.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog

import eu.dalmedex.pretixpos.pos.ReceiptException

internal class OnCreateViewLambda3RunOnUiThread4(
    private val pdialog: ProgressDialog,
    private val activity: SnackbarActivity?,
    private val e: ReceiptException
) : Runnable {
    override fun run() {
        pdialog.dismiss()
        activity?.snackbar(e.message)
    }
}
