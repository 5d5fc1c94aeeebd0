/*
 * Work step of PIN initialization. It initializes the fragment's signature provider with the
 * entered PIN and then reconnects. It posts a success or failure action to the UI thread through
 * the Anko async context, and both actions close the progress dialog passed in.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import eu.dalmedex.pretixpos.fiscal.SignatureProviderException

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class InitializeAsyncTask(private val fragment: SwissbitManageBaseFragment,
                                   private val inputPin: EditText,
                                   private val pdialog: ProgressDialog) : (AnkoAsyncContext<AlertBuilder<AlertDialog>>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<AlertBuilder<AlertDialog>>) {
        try {
            fragment.signatureProvider.initialize(inputPin.text.toString())
            // Runs only if initialize did not throw. A SignatureProviderException from reconnect
            // also lands in the failure branch, even though initialization already happened.
            fragment.reconnect()
            asyncContext.uiThread(InitializeSuccessAction(pdialog, fragment))
        } catch (e: SignatureProviderException) {
            // Only SignatureProviderException is caught here.
            asyncContext.uiThread(InitializeFailureAlert(pdialog, fragment, e))
        }
    }
}
