/*
 * Changes the PIN through the fragment's signature provider, reading the old and new values from
 * two text fields, then reports the result: success dismisses the progress dialog and shows an OK
 * toast, while a SignatureProviderException cancels it and shows an alert.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.widget.EditText
import android.widget.Toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext

internal class ChangePinTask(
    val fragment: SwissbitManageBaseFragment,
    val inputOld: EditText,
    val inputNew: EditText,
    val progressDialog: ProgressDialog
) :
    (AnkoAsyncContext<SwissbitManageBaseFragment>) -> Unit {

    override fun invoke(context: AnkoAsyncContext<SwissbitManageBaseFragment>) {
        try {
            fragment.signatureProvider.changePin(
                inputOld.text.toString(), inputNew.text.toString()
            )
            // Dialog and toast calls are posted with runOnUiThread because Android views may only
            // be touched on the main thread.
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
