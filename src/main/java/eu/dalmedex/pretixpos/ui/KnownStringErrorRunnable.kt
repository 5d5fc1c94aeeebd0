/*
 * Closes the given progress dialog, then shows the known-string exception's message, resolved
 * through the shared string provider, in a snackbar; with no activity only the dialog closes.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog

import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException

class KnownStringErrorRunnable(
    private val dialog: ProgressDialog,
    private val snackbarActivity: SnackbarActivity?,
    private val e: KnownStringReceiptException
) : Runnable {
    override fun run() {
        dialog.dismiss()
        snackbarActivity?.snackbar(e.getMessage(posDeps.stringProvider))
    }
}
