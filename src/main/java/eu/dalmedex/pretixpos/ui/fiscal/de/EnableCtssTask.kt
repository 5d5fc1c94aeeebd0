/*
 * Enables CTSS on the signature provider with the PIN entered in a text field and then calls the
 * fragment's reconnect; only after both return is the progress dialog dismissed and an OK toast
 * shown, while a SignatureProviderException cancels the dialog and shows an alert.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.widget.EditText
import android.widget.Toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext

internal class EnableCtssTask(
    val fragment: SwissbitManageBaseFragment, val inputPin: EditText,
    val progressDialog: ProgressDialog
) : (AnkoAsyncContext<SwissbitManageBaseFragment>) -> Unit {

    override fun invoke(context: AnkoAsyncContext<SwissbitManageBaseFragment>) {
        try {
            fragment.signatureProvider.enableCTSS(inputPin.text.toString())
            // Reconnect happens before any UI update, so the toast only appears once it has
            // returned without throwing.
            fragment.reconnect()
            fragment.requireActivity().runOnUiThread {
                progressDialog.dismiss()
                Toast.makeText(fragment.activity, R.string.ok, Toast.LENGTH_SHORT)
                    .show()
            }
        } catch (e: SignatureProviderException) {
            fragment.requireActivity().runOnUiThread {
                progressDialog.cancel()
                MaterialAlertDialogBuilder(fragment.requireActivity()).setMessage(e.message ?: "Error")
                    .show()
            }
        }
    }
}
