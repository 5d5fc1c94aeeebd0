/*
 * Cancels the progress dialog and shows the exception's message, or "Error" if it has none, as a
 * long toast instead of a dialog. It must run on the UI thread.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.widget.Toast

import eu.dalmedex.pretixpos.fiscal.SignatureProviderException

class InfoErrorRunnable(
    private val dialog: ProgressDialog,
    private val fragment: SwissbitManageBaseFragment,
    private val error: SignatureProviderException
) : Runnable {
    override fun run() {
        dialog.cancel()
        Toast.makeText(fragment.requireContext(), error.message ?: "Error", Toast.LENGTH_LONG).show()
    }
}
