/*
 * Failure path for a KnownStringReceiptException: closes the progress dialog and shows the message
 * from posDeps.stringProvider through the activity's snackbar.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog

import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException

internal class OnCreateViewLambda2RunOnUiThread3(
    private val pdialog: ProgressDialog,
    private val activity: SnackbarActivity?,
    private val e: KnownStringReceiptException
) : Runnable {
    override fun run() {
        pdialog.dismiss()
        // Nothing is shown when activity is null.
        activity?.snackbar(e.getMessage(posDeps.stringProvider))
    }
}
