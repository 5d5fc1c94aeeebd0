package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.widget.Toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext

/**
 * Closes the progress dialog, confirms with a toast and finishes the hosting activity.
 */
internal class DeregisterAction(
    private val fragment: EpsonNetworkManageFragment,
    private val dialog: ProgressDialog
) : Function1<AnkoAsyncContext<EpsonNetworkManageFragment>, Unit> {
    override fun invoke(it: AnkoAsyncContext<EpsonNetworkManageFragment>) {
        try {
            // All UI work is posted to the UI thread. finish() is skipped if the fragment no
            // longer has an activity.
            fragment.requireActivity().runOnUiThread {
                dialog.dismiss()
                Toast.makeText(fragment.requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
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
