/*
 * On the UI thread, closes the progress dialog and shows the load error as a long toast, with
 * "Error" when the exception has no message.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.widget.Toast

import eu.dalmedex.pretixpos.fiscal.SignatureProviderException

import kotlin.jvm.internal.Ref

internal class EpsonNetworkManageLoadFailed(private val pdialog: Ref.ObjectRef<ProgressDialog>, private val fragment: EpsonNetworkManageFragment, private val e: SignatureProviderException) : (EpsonNetworkManageFragment) -> Unit {
    override fun invoke(it: EpsonNetworkManageFragment) {
        // The shared reference must already hold the dialog, or !! throws.
        pdialog.element!!.cancel()
        Toast.makeText(fragment.requireActivity(), e.message ?: "Error", Toast.LENGTH_LONG).show()
    }
}
