package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException

class PayOrderKnownErrorRunnable(
    private val dialog: ProgressDialog,
    private val activity: SnackbarActivity,
    private val e: KnownStringReceiptException
) : Runnable {
    /**
     * Closes the progress dialog and shows the exception's localized message in a snackbar.
     */
    override fun run() {
        dialog.dismiss()
        activity.showSnackbar(e.getMessage(posDeps.stringProvider))
    }
}
