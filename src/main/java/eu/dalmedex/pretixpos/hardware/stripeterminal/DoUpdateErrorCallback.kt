/*
 * Reports the failure of an SDK call: it prints the stack trace, then on the UI thread dismisses
 * the progress dialog and shows the SDK error message in an alert. Success does nothing, leaving
 * the dialog untouched.
 */
package eu.dalmedex.pretixpos.hardware.stripeterminal

import android.app.Activity
import android.app.ProgressDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.TerminalException

class DoUpdateErrorCallback(private val activity: Activity, private val dialog: ProgressDialog) : Callback {
    override fun onFailure(e: TerminalException) {
        e.printStackTrace()
        activity.runOnUiThread {
            dialog.dismiss()
            MaterialAlertDialogBuilder(activity)
                .setMessage(e.errorMessage)
                .show()
        }
    }

    override fun onSuccess() {

    }
}
