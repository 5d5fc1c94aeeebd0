/*
 * Reloads the holder's signature provider, then on the UI thread shows an OK toast and closes the
 * hosting activity.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.widget.Toast
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext

class ForgetTask(private val fragment: EpsonNetworkManageFragment) : Function1<AnkoAsyncContext<EpsonNetworkManageFragment>, Unit> {
    override fun invoke(asyncContext: AnkoAsyncContext<EpsonNetworkManageFragment>) {
        posDeps.signatureProviderHolder.reloadSignatureProvider()
        fragment.requireActivity().runOnUiThread {
            Toast.makeText(fragment.requireContext(), R.string.ok, Toast.LENGTH_SHORT).show()
            // The safe call skips finish when the fragment is no longer attached to an activity.
            fragment.activity?.finish()
        }
    }
}
