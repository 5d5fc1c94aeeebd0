/*
 * Shows the message of the given ZVTResponseError in an alert, then dismisses the progress dialog.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.ProgressDialog
import androidx.fragment.app.FragmentActivity

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.libzvtjava.protocol.ZVTResponseError

internal class PrefActionErrorAction(
    private val e: ZVTResponseError,
    private val dialog: ProgressDialog
) : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        // If the error message is null, the !! throws a NullPointerException and the progress
        // dialog is not dismissed.
        MaterialAlertDialogBuilder(activity)
            .setMessage(e.message!!)
            .show()
        dialog.dismiss()
    }
}
