/*
 * Raises an alert with the card reader abort text on the given activity, then closes the progress
 * dialog.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.Activity
import android.app.ProgressDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class ReversePaymentAbortAction(
    private val dialog: ProgressDialog
) : (Activity) -> Unit {

    override fun invoke(it: Activity) {
        MaterialAlertDialogBuilder(it).setMessage(eu.dalmedex.pretixpos.R.string.payment_label_card_reader_abort)
            .show()
        // The alert is shown before the dismissal, so a message stays visible once the progress
        // dialog closes.
        dialog.dismiss()
    }
}
