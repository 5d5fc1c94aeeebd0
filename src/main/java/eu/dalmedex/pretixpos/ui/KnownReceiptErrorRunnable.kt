/*
 * UI-thread handler for a known receipt error. It always dismisses the progress dialog, and when
 * an activity is present it shows the message resolved through the app's string provider.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog

import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException

internal class KnownReceiptErrorRunnable(
    private val dialog: ProgressDialog,
    private val activity: SnackbarActivity?,
    private val e: KnownStringReceiptException
) : Runnable {
    override fun run() {
        dialog.dismiss()
        if (activity != null) {
            activity.snackbar(
                e.getMessage(posDeps.stringProvider)
            )
        }
    }
}
