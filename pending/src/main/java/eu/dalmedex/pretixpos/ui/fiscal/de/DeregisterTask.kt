/*
 * Deregisters the Epson network TSE with the PIN typed into inputPin, then reloads the holder's
 * signature provider. The outcome is reported on the UI thread: DeregisterSuccessRunnable on
 * success, or DeregisterFailureRunnable carrying the SignatureProviderException on failure.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.widget.EditText
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.germany.EpsonNetworkTSE
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext

class DeregisterTask(
    private val inputPin: EditText,
    private val fragment: EpsonNetworkManageFragment,
    private val progressDialog: ProgressDialog
) : Function1<AnkoAsyncContext<EpsonNetworkManageFragment>, Unit> {
    override fun invoke(asyncContext: AnkoAsyncContext<EpsonNetworkManageFragment>) {
            // Only SignatureProviderException is caught, so any other exception leaves this method
            // without either runnable being posted.
            try {
                (posDeps.signatureProviderHolder.getSignatureProvider() as EpsonNetworkTSE).deregister(inputPin.text.toString())
                // The reload runs only after deregister returns without throwing, so a failed
                // deregistration leaves the current provider in place.
                posDeps.signatureProviderHolder.reloadSignatureProvider()

                // UI work is handed to runOnUiThread, which requires the fragment to still be
                // attached.
                fragment.requireActivity().runOnUiThread(DeregisterSuccessRunnable(progressDialog, fragment))
            } catch (e: SignatureProviderException) {
                fragment.requireActivity().runOnUiThread(DeregisterFailureRunnable(progressDialog, fragment, e))
            }
    }
}
