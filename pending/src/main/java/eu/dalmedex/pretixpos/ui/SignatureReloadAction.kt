/*
 * Background task that reloads the signature provider, then on the UI thread refreshes the
 * activity's signature status and dismisses the progress dialog. On failure it cancels the dialog
 * and shows an alert. The alert holds the message of a signature provider exception, or the full
 * text of any other exception.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.pretixpos.dependencies.getPosDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext
import eu.dalmedex.pretixpos.utils.safeCancel
import eu.dalmedex.pretixpos.utils.safeDismiss

class SignatureReloadAction(
    private val activity: MainActivity,
    private val dialog: ProgressDialog
) : (AnkoAsyncContext<MainActivity>) -> Unit {
    override fun invoke(ctx: AnkoAsyncContext<MainActivity>) {
        try {
            getPosDeps().signatureProviderHolder.reloadSignatureProvider()
            activity.runOnUiThread {
                activity.reloadSignatureStatus()
                dialog.safeDismiss()
            }
        } catch (e: SignatureProviderException) {
            activity.runOnUiThread {
                dialog.safeCancel()
                MaterialAlertDialogBuilder(activity).setMessage(e.message ?: "Error").show()
            }
        } catch (e: Exception) {
            activity.runOnUiThread {
                dialog.safeCancel()
                MaterialAlertDialogBuilder(activity).setMessage(e.toString()).show()
            }
        }
    }
}
