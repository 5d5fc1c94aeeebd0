/*
 * Shows an alert with the card reader timeout text, then dismisses the held progress dialog. It is
 * invoked with a FragmentActivity rather than a plain Activity.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.ProgressDialog
import androidx.fragment.app.FragmentActivity

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.pretixpos.R

internal class PrefActionTimeoutAction(private val dialog: ProgressDialog) : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        MaterialAlertDialogBuilder(activity)
            .setMessage(R.string.payment_label_card_reader_timeout)
            .show()
        dialog.dismiss()
    }
}
