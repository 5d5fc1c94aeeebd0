/*
 * Background body of the PIN change. It reads both fields, asks the fragment's signature provider
 * to change the PIN, then hands the builder to PinChangedAlert or PinChangeFailedAlert on the UI
 * thread. Both of those close the progress dialog passed in.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import eu.dalmedex.pretixpos.fiscal.SignatureProviderException

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class PinChangeTask(
    val fragment: SwissbitManageBaseFragment,
    val inputOld: EditText,
    val inputNew: EditText,
    val pdialog: ProgressDialog
) : (AnkoAsyncContext<AlertBuilder<AlertDialog>>) -> Unit {
    override fun invoke(it: AnkoAsyncContext<AlertBuilder<AlertDialog>>) {
        try {
            // Runs on the background thread. Success is signalled only by this call returning
            // without throwing.
            fragment.signatureProvider.changePin(
                inputOld.text.toString(),
                inputNew.text.toString()
            )
            it.uiThread(PinChangedAlert(pdialog, fragment))
        } catch (e: SignatureProviderException) {
            // Only SignatureProviderException becomes an alert. Any other exception propagates out
            // of invoke.
            it.uiThread(PinChangeFailedAlert(pdialog, fragment, e))
        }
    }
}
