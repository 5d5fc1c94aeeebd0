/*
 * Applies one terminal status update to an open progress dialog. The message lines, joined with
 * newlines, replace the dialog's text.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.Activity
import android.app.ProgressDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.libzvtjava.Client

internal class ReversePaymentStatusDialogAction(
    private val dialog: ProgressDialog,
    private val message: List<String>,
    private val status: Client.IntermediateStatus
) : (Activity) -> Unit {

    override fun invoke(it: Activity) {
        dialog.setMessage(message.joinToString("\n"))

        // An ERROR status also raises a separate alert with the same text. For other types only
        // the progress text changes, and the progress dialog stays open either way.
        if (status.type == Client.StatusType.ERROR) {
            MaterialAlertDialogBuilder(it)
                .setMessage(message.joinToString("\n"))
                .show()
        }
    }
}
