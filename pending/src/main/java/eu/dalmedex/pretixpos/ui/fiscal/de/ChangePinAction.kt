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

internal class ChangePinAction(
    private val inputOld: EditText,
    private val inputNew: EditText,
    private val fragment: EpsonNetworkManageFragment,
    private val dialog: ProgressDialog
) : Function1<AnkoAsyncContext<EpsonNetworkManageFragment>, Unit> {
    override fun invoke(it: AnkoAsyncContext<EpsonNetworkManageFragment>) {
        // Only SignatureProviderException is caught. If the active provider is not an
        // EpsonNetworkTSE, the cast throws ClassCastException and this method does not handle it.
        try {
            (posDeps.signatureProviderHolder.getSignatureProvider() as EpsonNetworkTSE)
                .changePin(inputOld.text.toString(), inputNew.text.toString())
            // The dialog and toast are UI calls, so both outcomes are posted to the UI thread.
            fragment.requireActivity().runOnUiThread {
                dialog.dismiss()
                Toast.makeText(fragment.requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
            }
        } catch (e: SignatureProviderException) {
            fragment.requireActivity().runOnUiThread {
                // cancel() also fires any cancel listener, while success only dismisses.
                dialog.cancel()
                MaterialAlertDialogBuilder(fragment.requireActivity()).setMessage(e.message ?: "Error").show()
            }
        }
    }
}
