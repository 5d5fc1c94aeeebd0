/*
 * Failure callback that cancels the progress dialog held in a Ref.ObjectRef and shows the
 * exception message as a long toast.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.widget.Toast

import eu.dalmedex.pretixpos.fiscal.SignatureProviderException

import kotlin.jvm.internal.Ref

internal class InitErrorToastAction(private val pdialog: Ref.ObjectRef<ProgressDialog>,
                                    private val fragment: SwissbitManageBaseFragment,
                                    private val e: SignatureProviderException) : (SwissbitManageBaseFragment) -> Unit {
    override fun invoke(it: SwissbitManageBaseFragment) {
        // The dialog is read from the holder only when this runs, so element must be set by then.
        pdialog.element.cancel()
        // Falls back to the literal "Error" when the exception has no message.
        Toast.makeText(fragment.requireActivity(), e.message ?: "Error", Toast.LENGTH_LONG)
                .show()
    }
}
