/*
 * Shows an alert with the card reader failure text in the given activity, then dismisses the
 * progress dialog passed to the constructor.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.Activity
import android.app.ProgressDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.pretixpos.R

internal class CloseSessionFailedAction(private val dialog: ProgressDialog) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        MaterialAlertDialogBuilder(activity)
            .setMessage(R.string.payment_label_card_reader_failed)
            .show()
        dialog.dismiss()
    }
}
