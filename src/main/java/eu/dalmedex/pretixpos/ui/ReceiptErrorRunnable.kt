/*
 * UI-thread error handler that always dismisses the progress dialog, then shows the exception's
 * plain message in a snackbar only if an activity was given.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog

import eu.dalmedex.pretixpos.pos.ReceiptException

internal class ReceiptErrorRunnable(
    private val dialog: ProgressDialog,
    private val activity: SnackbarActivity?,
    private val e: ReceiptException
) : Runnable {
    override fun run() {
        dialog.dismiss()
        if (activity != null) {
            activity.snackbar(
                e.message
            )
        }
    }
}
