/*
 * Shows an alert with the card reader timeout text in the given activity, then dismisses the
 * progress dialog passed to the constructor.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.Activity
import android.app.ProgressDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.pretixpos.R

internal class CloseSessionTimeoutAction(private val dialog: ProgressDialog) : (Activity) -> Unit {
    override fun invoke(it: Activity) {
        MaterialAlertDialogBuilder(it)
            .setMessage(R.string.payment_label_card_reader_timeout)
            .show()
        dialog.dismiss()
    }
}
