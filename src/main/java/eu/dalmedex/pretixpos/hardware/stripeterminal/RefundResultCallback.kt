/*
 * Final step of a refund: a Refund whose status is exactly "succeeded" calls done, any other
 * status calls failed, and then the progress dialog is dismissed on the UI thread.
 */
package eu.dalmedex.pretixpos.hardware.stripeterminal

import android.app.Activity
import android.app.ProgressDialog

import com.stripe.stripeterminal.external.callable.RefundCallback
import com.stripe.stripeterminal.external.models.Refund
import com.stripe.stripeterminal.external.models.TerminalException

class RefundResultCallback(private val done: () -> Unit,
                           private val failed: () -> Unit,
                           private val activity: Activity,
                           private val dialog: ProgressDialog) : RefundCallback {
    override fun onSuccess(refund: Refund) {
        // Here done or failed runs on the callback's own thread before the dismissal is queued,
        // unlike onFailure, which dismisses first and calls failed on the UI thread.
        if (refund.status == "succeeded") {
            done()
        } else {
            failed()
        }
        activity.runOnUiThread {
            dialog.dismiss()
        }
    }

    /**
     * An SDK error closes the dialog and then calls failed.
     */
    override fun onFailure(e: TerminalException) {
        e.printStackTrace()
        activity.runOnUiThread {
            dialog.dismiss()
            failed()
        }
    }
}
