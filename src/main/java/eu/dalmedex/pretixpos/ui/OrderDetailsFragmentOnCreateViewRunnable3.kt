/*
 * Dismisses the progress dialog and, only when activity is non-null, shows the exception's text
 * resolved through posDeps.stringProvider as a snackbar; otherwise nothing is shown.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException

class OrderDetailsFragmentOnCreateViewRunnable3(
    private val pdialog: ProgressDialog,
    private val activity: SnackbarActivity?,
    private val e: KnownStringReceiptException
) : Runnable {
    override fun run() {
        pdialog.dismiss()
        activity?.snackbar(e.getMessage(posDeps.stringProvider))
    }
}
