/*
 * Once the reader connects, it dismisses the progress dialog and asks the shared Terminal instance
 * to install an available update. If the connection fails, it prints the trace and, on the UI
 * thread, dismisses the dialog and shows the SDK error message.
 */
package eu.dalmedex.pretixpos.hardware.stripeterminal

import android.app.Activity
import android.app.ProgressDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.callable.ReaderCallback
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException

class UpdateReaderCallback(val dialog: ProgressDialog, val activity: Activity) : ReaderCallback {
    override fun onSuccess(reader: Reader) {
        // Unlike onFailure, this dismisses the dialog directly on the calling thread.
        dialog.dismiss()
        Terminal.getInstance().installAvailableUpdate()
    }

    override fun onFailure(e: TerminalException) {
        e.printStackTrace()
        activity.runOnUiThread {
            dialog.dismiss()
            MaterialAlertDialogBuilder(activity)
                .setMessage(e.errorMessage)
                .show()
        }
    }
}
