/*
 * Initializes the signature device in the background with the PIN typed into the given field,
 * reconnects the fragment, and then posts a done or error runnable to the UI thread.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.widget.EditText

import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext

class InitializeTask(
    private val fragment: SwissbitManageBaseFragment,
    private val inputPin: EditText,
    private val dialog: ProgressDialog
) : (AnkoAsyncContext<SwissbitManageBaseFragment>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<SwissbitManageBaseFragment>) {
        try {
            // The field is read when the task runs on the worker thread, not when the task is
            // built.
            fragment.signatureProvider.initialize(inputPin.text.toString())
            fragment.reconnect()
            fragment.requireActivity().runOnUiThread(InitializeDoneRunnable(dialog, fragment))
        } catch (ce: SignatureProviderException) {
            // When initialize throws, reconnect is skipped; only SignatureProviderException is
            // routed to the error runnable.
            fragment.requireActivity().runOnUiThread(InitializeErrorRunnable(dialog, fragment, ce))
        }
    }

}
