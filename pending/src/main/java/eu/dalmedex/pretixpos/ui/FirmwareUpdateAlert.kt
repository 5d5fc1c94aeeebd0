/*
 * Builds a confirmation dialog for installing a firmware update on the signature provider.
 * Accepting it shows a progress dialog and runs the work off the main thread: apply the update,
 * then reload the provider. Back on the UI thread, success refreshes the activity's signature
 * status. Any failure cancels the progress dialog and shows the error in a new alert. Declining
 * cancels the dialog.
 */
package eu.dalmedex.pretixpos.ui

import androidx.appcompat.app.AlertDialog
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import eu.dalmedex.pretixpos.utils.material3
import eu.dalmedex.pretixpos.utils.safeCancel
import eu.dalmedex.pretixpos.utils.safeDismiss
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert
import org.jetbrains.anko.indeterminateProgressDialog
import org.jetbrains.anko.uiThread

class FirmwareUpdateAlert(val activity: MainActivity): (AlertBuilder<AlertDialog>) -> Unit {
    override fun invoke(alert: AlertBuilder<AlertDialog>) {
        alert.positiveButton(R.string.ok) {
            val dialog = activity.indeterminateProgressDialog(R.string.fiscal_firmware_update_install_progress)
            // The user cannot close this dialog while the update runs; only the background outcome
            // closes it.
            dialog.setCancelable(false)
            it.dismiss()
            alert.doAsyncSentry {
                try {
                    // If no provider is present, the safe call skips the update, but the reload
                    // below still runs.
                    posDeps.signatureProviderHolder.getSignatureProvider()?.applyFirmwareUpdate()
                    posDeps.signatureProviderHolder.reloadSignatureProvider()
                    uiThread {
                        activity.reloadSignatureStatus()
                        dialog.safeDismiss()
                    }
                } catch (e: SignatureProviderException) {
                    uiThread {
                        dialog.safeCancel()
                        activity.alert(material3, e.message ?: "Error").show()
                    }
                } catch (e: Exception) {
                    uiThread {
                        dialog.safeCancel()
                        activity.alert(material3, e.toString() ?: "Error").show()
                    }
                }
            }
        }
        alert.negativeButton(R.string.cancel) {
            it.cancel()
        }
    }
}
