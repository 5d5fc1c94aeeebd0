/*
 * Drives the deregistration flow described on DeregisterAction. The device call and the provider
 * reload run directly in invoke, and only the closing UI steps are posted to the main thread
 * through the fragment's activity.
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

/**
 * Deregisters the till from the Epson TSE with the admin PIN and reloads the provider, then
 * closes the progress dialog, confirms with a toast and finishes the hosting activity.
 */
internal class DeregisterAction(
    private val inputPin: EditText,
    private val fragment: EpsonNetworkManageFragment,
    private val dialog: ProgressDialog
) : Function1<AnkoAsyncContext<EpsonNetworkManageFragment>, Unit> {
    /**
     * The AnkoAsyncContext argument is not read; the fragment and dialog come from the
     * constructor.
     */
    override fun invoke(it: AnkoAsyncContext<EpsonNetworkManageFragment>) {
        try {
            (posDeps.signatureProviderHolder.getSignatureProvider() as EpsonNetworkTSE)
                .deregister(inputPin.text.toString())
            // If deregister throws, this line is skipped, so the provider is reloaded only after a
            // successful deregistration.
            posDeps.signatureProviderHolder.reloadSignatureProvider()
            fragment.requireActivity().runOnUiThread {
                dialog.dismiss()
                Toast.makeText(fragment.requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
                fragment.activity?.finish()
            }
        } catch (e: SignatureProviderException) {
            // On failure the activity is not finished; the progress dialog is cancelled and an
            // alert shows the exception message, or "Error" when it is null.
            fragment.requireActivity().runOnUiThread {
                dialog.cancel()
                MaterialAlertDialogBuilder(fragment.requireActivity()).setMessage(e.message ?: "Error").show()
            }
        }
    }
}
