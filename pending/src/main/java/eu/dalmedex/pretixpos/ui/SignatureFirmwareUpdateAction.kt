/*
 * Background task that applies a firmware update through the current signature provider, if there
 * is one, and then reloads the provider. On success it refreshes the activity's signature status
 * and dismisses the progress dialog. On failure it cancels the dialog and shows an alert with the
 * provider exception's message or the other exception's text. All UI work is posted to the UI
 * thread.
 */
package eu.dalmedex.pretixpos.ui

import android.app.ProgressDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.pretixpos.dependencies.getPosDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext
import eu.dalmedex.pretixpos.utils.safeCancel

class SignatureFirmwareUpdateAction(
    private val activity: MainActivity,
    private val dialog: ProgressDialog
) : (AnkoAsyncContext<MainActivity>) -> Unit {
    override fun invoke(ctx: AnkoAsyncContext<MainActivity>) {
        try {
            // With a null provider the update is skipped, but the reload still runs.
            getPosDeps().signatureProviderHolder.getSignatureProvider()?.applyFirmwareUpdate()
            getPosDeps().signatureProviderHolder.reloadSignatureProvider()
            activity.runOnUiThread {
                activity.reloadSignatureStatus()
                dialog.dismiss()
            }
        } catch (e: SignatureProviderException) {
            activity.runOnUiThread {
                dialog.cancel()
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
