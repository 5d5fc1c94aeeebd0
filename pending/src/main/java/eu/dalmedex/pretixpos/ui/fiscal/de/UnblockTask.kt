package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.widget.EditText
import android.widget.Toast

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.germany.EpsonNetworkTSE
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext

/**
 * Unblocks the PIN of the given user with the entered PUK and new PIN, running in a background
 * task.
 */
internal class UnblockTask(private val user: String, private val inputPuk: EditText, private val inputPin: EditText, private val fragment: EpsonNetworkManageFragment, private val pdialog: ProgressDialog) : (AnkoAsyncContext<EpsonNetworkManageFragment>) -> Unit {
    override fun invoke(ctx: AnkoAsyncContext<EpsonNetworkManageFragment>) {
        try {
            // Requires the active provider to be an EpsonNetworkTSE. Only
            // SignatureProviderException is handled here, so other failures are not turned into a
            // dialog.
            val tse = posDeps.signatureProviderHolder.getSignatureProvider() as EpsonNetworkTSE
            tse.unblockPin(user, inputPuk.text.toString(), inputPin.text.toString())
            fragment.requireActivity().runOnUiThread {
                pdialog.dismiss()
                Toast.makeText(fragment.requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
            }
        } catch (e: SignatureProviderException) {
            // The exception message may be null, so the dialog falls back to "Error".
            fragment.requireActivity().runOnUiThread {
                pdialog.cancel()
                MaterialAlertDialogBuilder(fragment.requireActivity())
                        .setMessage(e.message ?: "Error")
                        .show()
            }
        }
    }
}
