/*
 * Closes the progress dialog without showing any alert, unlike the abort, conflict, failed and
 * timeout actions.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.Activity
import android.app.ProgressDialog

internal class ReversePaymentDismissAction(
    private val dialog: ProgressDialog
) : (Activity) -> Unit {

    override fun invoke(it: Activity) {
        dialog.dismiss()
    }
}
