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
 * Runs in a background task: the device call happens off the UI thread, and dialog and toast
 * changes are posted back with runOnUiThread.
 */
internal class SetupForPrinterTask(private val inputPin: EditText, private val fragment: EpsonNetworkManageFragment, private val pdialog: ProgressDialog) : (AnkoAsyncContext<EpsonNetworkManageFragment>) -> Unit {
    override fun invoke(ctx: AnkoAsyncContext<EpsonNetworkManageFragment>) {
        try {
            // Requires the active provider to be an EpsonNetworkTSE. Any other type makes this
            // cast throw, and only SignatureProviderException is caught below.
            val tse = posDeps.signatureProviderHolder.getSignatureProvider() as EpsonNetworkTSE
            tse.setupForPrinter(inputPin.text.toString())
            // Reloaded only after setupForPrinter returns, so the holder rebuilds from the new
            // device state.
            posDeps.signatureProviderHolder.reloadSignatureProvider()
            fragment.requireActivity().runOnUiThread {
                pdialog.dismiss()
                Toast.makeText(fragment.requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
            }
        } catch (e: SignatureProviderException) {
            fragment.requireActivity().runOnUiThread {
                pdialog.cancel()
                MaterialAlertDialogBuilder(fragment.requireActivity())
                        .setMessage(e.message ?: "Error")
                        .show()
            }
        }
    }
}
