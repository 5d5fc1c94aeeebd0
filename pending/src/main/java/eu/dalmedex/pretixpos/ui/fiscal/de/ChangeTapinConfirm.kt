/*
 * Confirms a change of the old and new values typed into a dialog, running changeTapin on the
 * active EpsonNetworkTSE provider off the main thread. It dismisses the dialog first and shows a
 * progress dialog that cannot be cancelled. On success it closes the progress, shows an OK toast
 * and finishes the host activity. On a SignatureProviderException it cancels the progress and
 * shows the error in an alert, leaving the activity open.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast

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
import org.jetbrains.anko.uiThread

internal class ChangeTapinConfirm(private val fragment: EpsonNetworkManageFragment, private val thisAlert: AlertBuilder<AlertDialog>, private val inputOld: EditText, private val inputNew: EditText) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        it.dismiss()
        val progress: ProgressDialog = fragment.requireActivity().indeterminateProgressDialog(fragment.requireActivity().getString(R.string.fiscal_manage_progress))
        // The back button cannot close this progress dialog, so it stays up until the success or
        // failure branch closes it.
        progress.isCancelable = false
        thisAlert.doAsyncSentry {
            try {
                ((posDeps.signatureProviderHolder.getSignatureProvider() as EpsonNetworkTSE)).changeTapin(inputOld.text.toString(), inputNew.text.toString())
                uiThread {
                    progress.dismiss()
                    Toast.makeText(fragment.requireActivity(), R.string.ok, Toast.LENGTH_SHORT).show()
                    fragment.activity?.finish()
                }
            } catch (e: SignatureProviderException) {
                // UI work goes through uiThread because this block runs off the main thread.
                uiThread {
                    progress.cancel()
                    fragment.requireActivity().alert(material3, e.message ?: "Error").show()
                }
            }
        }
    }
}
