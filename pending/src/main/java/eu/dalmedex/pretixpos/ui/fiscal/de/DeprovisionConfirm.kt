/*
 * Confirms deprovisioning with a typed PIN: it calls deprovision on the active EpsonNetworkTSE
 * provider in a background block, then asks the holder to reload its provider. The dialog is
 * dismissed first, and a progress dialog that cannot be cancelled covers the wait. On success the
 * progress closes, an OK toast appears and the host activity finishes. On a
 * SignatureProviderException the progress is cancelled and the error is shown in an alert.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.content.DialogInterface
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.germany.EpsonNetworkTSE
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import eu.dalmedex.pretixpos.utils.material3

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert
import org.jetbrains.anko.indeterminateProgressDialog
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread

internal class DeprovisionConfirm(private val fragment: EpsonNetworkManageFragment, private val thisAlert: AlertBuilder<AlertDialog>, private val inputPin: EditText) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        it.dismiss()
        val progress: ProgressDialog = fragment.requireActivity().indeterminateProgressDialog(fragment.requireActivity().getString(R.string.fiscal_manage_progress))
        progress.isCancelable = false
        thisAlert.doAsyncSentry {
            try {
                ((posDeps.signatureProviderHolder.getSignatureProvider() as EpsonNetworkTSE)).deprovision(inputPin.text.toString())
                // This runs only after deprovision returns without throwing, so a failed call
                // skips the reload and leaves the current provider in the holder.
                posDeps.signatureProviderHolder.reloadSignatureProvider()
                uiThread {
                    progress.dismiss()
                    fragment.requireActivity().toast(R.string.ok).show()
                    fragment.activity?.finish()
                }
            } catch (e: SignatureProviderException) {
                uiThread {
                    progress.cancel()
                    // If the exception has no message, the alert shows the fixed text "Error".
                    fragment.requireActivity().alert(material3, e.message ?: "Error").show()
                }
            }
        }
    }
}
