/*
 * Dismisses the progress dialog. If an activity is available, it shows the exception's message,
 * resolved through the shared string provider, as a snackbar.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException

class OnCreateViewKnownStringRunnable(
    private val pdialog: ProgressDialog,
    private val activity: SnackbarActivity?,
    private val e: KnownStringReceiptException
) : Runnable {

    override fun run() {
        pdialog.dismiss()
        activity?.snackbar(e.getMessage(posDeps.stringProvider))
    }

}
