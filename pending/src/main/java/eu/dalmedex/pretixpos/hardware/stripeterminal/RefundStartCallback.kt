/*
 * Continues a refund once its first SDK step succeeds. The success path asks the shared Terminal
 * instance to process the refund. It hands the same done and failed callbacks, activity and
 * progress dialog to a RefundResultCallback, which then closes the dialog on either outcome.
 */
package eu.dalmedex.pretixpos.hardware.stripeterminal

import android.app.Activity
import android.app.ProgressDialog

import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.TerminalException

class RefundStartCallback(private val done: () -> Unit,
                          private val failed: () -> Unit,
                          private val activity: Activity,
                          private val dialog: ProgressDialog) : Callback {
    override fun onSuccess() {
        Terminal.getInstance().processRefund(RefundResultCallback(done, failed, activity, dialog))
    }

    /**
     * An error here closes the dialog and then calls failed.
     */
    override fun onFailure(e: TerminalException) {
        e.printStackTrace()
        // The dialog is dismissed before failed runs, and both happen on the UI thread because the
        // dialog is a UI element.
        activity.runOnUiThread {
            dialog.dismiss()
            failed()
        }
    }
}
