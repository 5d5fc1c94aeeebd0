/*
 * Resets the PIN of a given Swissbit user by calling the fragment's signature provider with the
 * entered PUK and new PIN. It then posts its result to the UI thread: on success it closes the
 * progress dialog and shows a toast; on failure it cancels the dialog and shows the error message.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.widget.EditText
import android.widget.Toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dravozo.wormapi.WormUserId
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext

class SwissbitUnblockAction(
        private val fragment: SwissbitManageBaseFragment,
        private val user: WormUserId,
        private val inputPuk: EditText,
        private val inputPin: EditText,
        private val dialog: ProgressDialog
) : ((AnkoAsyncContext<SwissbitManageBaseFragment>) -> Unit) {

    override fun invoke(me: AnkoAsyncContext<SwissbitManageBaseFragment>) {
        try {
            // The fields are read when the action runs, not when it is built, and are passed PUK
            // first, then PIN.
            fragment.getSignatureProvider().unblockPin(user, inputPuk.text.toString(), inputPin.text.toString())
            fragment.requireActivity().runOnUiThread {
                dialog.dismiss()
                Toast.makeText(fragment.activity, R.string.ok, Toast.LENGTH_SHORT).show()
            }
        } catch (e: SignatureProviderException) {
            // Only SignatureProviderException is caught here; any other exception leaves invoke. A
            // null message falls back to "Error".
            fragment.requireActivity().runOnUiThread {
                dialog.cancel()
                MaterialAlertDialogBuilder(fragment.requireActivity()).setMessage(e.message ?: "Error").show()
            }
        }
    }
}
