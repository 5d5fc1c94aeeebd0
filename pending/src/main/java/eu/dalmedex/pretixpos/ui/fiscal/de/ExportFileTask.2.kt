/*
 * Runs a signature-device export in the background: it opens the chosen document for writing,
 * streams the export into it through the fragment's signature provider, and then posts a success
 * or error runnable to the UI thread. The fragment's exportPin must be non-null before the task
 * runs, because it is asserted with !!. exportDelete is passed through unchanged. The PIN is
 * cleared in finally whatever the outcome.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.net.Uri

import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext

class ExportFileTask(
    private val fragment: SwissbitManageBaseFragment,
    private val uri: Uri,
    private val dialog: ProgressDialog
) : (AnkoAsyncContext<SwissbitManageBaseFragment>) -> Unit {
    override fun invoke(p1: AnkoAsyncContext<SwissbitManageBaseFragment>) {
        try {
            // use closes the output stream whether export returns or throws.
            fragment.requireActivity().contentResolver.openOutputStream(uri, "w")?.use {
                fragment.signatureProvider.export(
                    it,
                    fragment.exportPin!!,
                    fragment.exportDelete,
                    ExportFileProgressCallback(fragment, dialog),
                    ExportFinishedCallback
                )
            }
            fragment.requireActivity().runOnUiThread(ExportSuccessRunnable(dialog, fragment))
        } catch (ce: SignatureProviderException) {
            // Only SignatureProviderException is caught here. Other exceptions propagate, though
            // finally still clears the PIN.
            fragment.requireActivity().runOnUiThread(ExportErrorRunnable(dialog, fragment, ce))
        } finally {
            // The PIN is only kept for a single export attempt
            fragment.exportPin = null
        }
    }

}
