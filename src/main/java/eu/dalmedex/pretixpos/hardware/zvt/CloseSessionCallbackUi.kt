/*
 * Applies one status update to the progress dialog by joining the lines with newlines, so
 * ["Reading card", "Enter PIN"] shows as two lines. An ERROR status also opens an alert with that
 * same text.
 */
package eu.dalmedex.pretixpos.hardware.zvt

import android.app.Activity
import android.app.ProgressDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.libzvtjava.Client

internal class CloseSessionCallbackUi(
    private val dialog: ProgressDialog,
    private val message: List<String>,
    private val status: Client.IntermediateStatus
) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        dialog.setMessage(message.joinToString("\n"))
        if (status.type == Client.StatusType.ERROR) {
            MaterialAlertDialogBuilder(activity)
                .setMessage(message.joinToString("\n"))
                .show()
        }
    }
}
