/*
 * Deprovisions the current Epson network TSE with the PIN typed into one field. On success it
 * reloads the signature provider, confirms with a toast and finishes the hosting activity. On a
 * SignatureProviderException it cancels the progress dialog and shows the message, and the screen
 * stays open.
 */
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

internal class DeprovisionAction(
    private val inputPin: EditText,
    private val fragment: EpsonNetworkManageFragment,
    private val dialog: ProgressDialog
) : Function1<AnkoAsyncContext<EpsonNetworkManageFragment>, Unit> {
    override fun invoke(it: AnkoAsyncContext<EpsonNetworkManageFragment>) {
        try {
            (posDeps.signatureProviderHolder.getSignatureProvider() as EpsonNetworkTSE)
                .deprovision(inputPin.text.toString())
            // The reload runs before the UI block and only after deprovision returned without
            // throwing.
            posDeps.signatureProviderHolder.reloadSignatureProvider()

            fragment.requireActivity().runOnUiThread {
                dialog.dismiss()
                Toast.makeText(fragment.requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
                // Unlike the PIN, PUK and TAPIN actions, a successful deprovision also closes the
                // hosting activity.
                fragment.activity?.finish()
            }
        } catch (e: SignatureProviderException) {
            fragment.requireActivity().runOnUiThread {
                dialog.cancel()
                MaterialAlertDialogBuilder(fragment.requireActivity()).setMessage(e.message ?: "Error").show()
            }
        }
    }
}
