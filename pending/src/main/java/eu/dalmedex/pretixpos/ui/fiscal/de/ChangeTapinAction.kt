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

internal class ChangeTapinAction(
    private val inputOld: EditText,
    private val inputNew: EditText,
    private val fragment: EpsonNetworkManageFragment,
    private val dialog: ProgressDialog
) : Function1<AnkoAsyncContext<EpsonNetworkManageFragment>, Unit> {
    override fun invoke(it: AnkoAsyncContext<EpsonNetworkManageFragment>) {
        // The cast assumes the active provider is an EpsonNetworkTSE. Any other type throws
        // ClassCastException, which escapes this catch.
        try {
            (posDeps.signatureProviderHolder.getSignatureProvider() as EpsonNetworkTSE)
                .changeTapin(inputOld.text.toString(), inputNew.text.toString())
            // The progress dialog and toast must be handled on the UI thread.
            fragment.requireActivity().runOnUiThread {
                dialog.dismiss()
                Toast.makeText(fragment.requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
            }
        } catch (e: SignatureProviderException) {
            fragment.requireActivity().runOnUiThread {
                // cancel() rather than dismiss() lets a cancel listener run on failure.
                dialog.cancel()
                MaterialAlertDialogBuilder(fragment.requireActivity()).setMessage(e.message ?: "Error").show()
            }
        }
    }
}
