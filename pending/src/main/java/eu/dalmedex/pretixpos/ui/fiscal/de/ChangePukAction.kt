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

internal class ChangePukAction(
    private val inputOld: EditText,
    private val inputNew: EditText,
    private val fragment: EpsonNetworkManageFragment,
    private val dialog: ProgressDialog
) : Function1<AnkoAsyncContext<EpsonNetworkManageFragment>, Unit> {
    override fun invoke(it: AnkoAsyncContext<EpsonNetworkManageFragment>) {
        // The active provider must be an EpsonNetworkTSE. Any other type fails the cast with
        // ClassCastException, which is not caught here.
        try {
            (posDeps.signatureProviderHolder.getSignatureProvider() as EpsonNetworkTSE)
                .changePuk(inputOld.text.toString(), inputNew.text.toString())
            // This is posted to the UI thread because the dialog and toast may only be touched
            // there.
            fragment.requireActivity().runOnUiThread {
                dialog.dismiss()
                Toast.makeText(fragment.requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
            }
        } catch (e: SignatureProviderException) {
            fragment.requireActivity().runOnUiThread {
                // On failure, cancel() also triggers a cancel listener. "Error" is shown when the
                // exception carries no message.
                dialog.cancel()
                MaterialAlertDialogBuilder(fragment.requireActivity()).setMessage(e.message ?: "Error").show()
            }
        }
    }
}
