/*
 * Bridges a successful SDK step into StripeTerminal.doUpdate for the given activity. On failure,
 * it only dismisses the progress dialog on the UI thread and shows no message.
 */
package eu.dalmedex.pretixpos.hardware.stripeterminal

import android.app.Activity
import android.app.ProgressDialog

import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.TerminalException

class DoUpdateCallback(val activity: Activity, val dialog: ProgressDialog, val terminal: StripeTerminal) : Callback {
    override fun onFailure(e: TerminalException) {
        activity.runOnUiThread {
            dialog.dismiss()
        }
    }

    override fun onSuccess() {
        terminal.doUpdate(activity)
    }
}
