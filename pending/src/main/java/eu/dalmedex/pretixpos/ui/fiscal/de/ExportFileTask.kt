/*
 * Streams an export from the current signature provider into the file at uri and reports progress
 * and the result on the UI thread. The PIN and the delete flag are read from the fragment and must
 * be set before this task runs. The fragment's stored PIN is cleared in every case.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.net.Uri
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext

class ExportFileTask(
    private val fragment: EpsonNetworkManageFragment,
    private val uri: Uri,
    private val progressDialog: ProgressDialog
) : Function1<AnkoAsyncContext<EpsonNetworkManageFragment>, Unit> {
    override fun invoke(asyncContext: AnkoAsyncContext<EpsonNetworkManageFragment>) {
            try {
                // The "w" mode opens the target for writing, and use closes the stream even if
                // export throws.
                fragment.requireActivity().contentResolver.openOutputStream(uri, "w")?.use {
                    // The progress callback shows the size divided by 1024 as KB, so 5120 gives "5
                    // KB". The final lambda is an empty callback.
                    posDeps.signatureProviderHolder.getSignatureProvider()!!.export(
                            it, fragment.exportPin!!, fragment.exportDelete,
                            { size -> fragment.requireActivity().runOnUiThread { progressDialog.setMessage("${size / 1024} KB") } },
                            {}
                    )
                }
                fragment.requireActivity().runOnUiThread {
                    // dismiss closes the dialog on success, while the failure path below uses
                    // cancel, which also fires any cancel listener.
                    progressDialog.dismiss()
                    MaterialAlertDialogBuilder(fragment.requireActivity()).setMessage(R.string.export_success).show()
                }
            } catch (e: SignatureProviderException) {
                fragment.requireActivity().runOnUiThread {
                    progressDialog.cancel()
                    // When the exception has no message, the fixed text "Error" is shown.
                    MaterialAlertDialogBuilder(fragment.requireActivity()).setMessage(e.message ?: "Error").show()
                }
            } finally {
                // Sitting in finally, this clears the PIN after success, after a
                // SignatureProviderException and after any other exception.
                fragment.exportPin = null
            }
    }
}
