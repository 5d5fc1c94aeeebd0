/*
 * Cancels the progress dialog after a failed export, then shows the exception's message in an
 * alert, or "Error" when the message is null. It must run on the UI thread.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.pretixpos.fiscal.SignatureProviderException

class ExportErrorRunnable(
    private val dialog: ProgressDialog,
    private val fragment: SwissbitManageBaseFragment,
    private val error: SignatureProviderException
) : Runnable {
    override fun run() {
        dialog.cancel()
        MaterialAlertDialogBuilder(fragment.requireActivity())
            .setMessage(error.message ?: "Error")
            .show()
    }
}
