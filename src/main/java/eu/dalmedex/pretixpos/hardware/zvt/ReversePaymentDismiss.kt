/*
 * Dismisses the payment-reversal progress dialog without any alert, and ignores the activity
 * argument.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.Activity
import android.app.ProgressDialog

class ReversePaymentDismiss(private val dialog: ProgressDialog) : (Activity) -> Unit {
    override fun invoke(it: Activity) {
        dialog.dismiss()
    }
}
