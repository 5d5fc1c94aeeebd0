/*
 * Background work for disabling. It passes the PIN text to the fragment's
 * signatureProvider.disableCTSS and then reconnects. It finishes by posting a success or error
 * handler to the UI thread, and both handlers close the progress dialog.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class DisableCtssAsyncBlock(
    private val fragment: SwissbitManageBaseFragment,
    private val inputPin: EditText,
    private val progress: ProgressDialog
) : Function1<AnkoAsyncContext<AlertBuilder<AlertDialog>>, Unit> {

    override fun invoke(it: AnkoAsyncContext<AlertBuilder<AlertDialog>>) {
        try {
            fragment.signatureProvider.disableCTSS(inputPin.text.toString())
            // Runs only if disableCTSS returned normally; a throw skips the reconnect.
            fragment.reconnect()
            it.uiThread(DisableCtssSuccessHandler(progress, fragment))
        } catch (e: SignatureProviderException) {
            // Reached when disableCTSS or reconnect throws SignatureProviderException; other
            // exception types are not caught here.
            it.uiThread(DisableCtssErrorHandler(progress, fragment, e))
        }
    }
}
