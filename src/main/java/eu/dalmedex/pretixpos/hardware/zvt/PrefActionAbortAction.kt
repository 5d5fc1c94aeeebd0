/*
 * Shows an alert with the card reader abort text, then dismisses the held progress dialog. Unlike
 * the close-session abort action, it is invoked with a FragmentActivity.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.ProgressDialog
import androidx.fragment.app.FragmentActivity

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.pretixpos.R

internal class PrefActionAbortAction(private val dialog: ProgressDialog) : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        MaterialAlertDialogBuilder(activity)
            .setMessage(R.string.payment_label_card_reader_abort)
            .show()
        dialog.dismiss()
    }
}
