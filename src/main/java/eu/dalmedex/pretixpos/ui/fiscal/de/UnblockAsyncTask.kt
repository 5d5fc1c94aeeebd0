/*
 * Work step of PIN unblocking. It asks the fragment's signature provider to unblock the given
 * user's PIN using the text of inputPuk and inputPin. It then posts UnblockSuccessAction or
 * UnblockFailureAlert to the UI thread via the Anko async context.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import com.dravozo.wormapi.WormUserId

import eu.dalmedex.pretixpos.fiscal.SignatureProviderException

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class UnblockAsyncTask(private val fragment: SwissbitManageBaseFragment,
                                private val user: WormUserId, private val inputPuk: EditText, private val inputPin: EditText,
                                private val pdialog: ProgressDialog) : (AnkoAsyncContext<AlertBuilder<AlertDialog>>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<AlertBuilder<AlertDialog>>) {
        try {
            fragment.signatureProvider.unblockPin(user, inputPuk.text.toString(), inputPin.text.toString())
            // Unlike initialization, no reconnect follows a successful unblock.
            asyncContext.uiThread(UnblockSuccessAction(pdialog, fragment))
        } catch (e: SignatureProviderException) {
            // Other exception types are not caught here.
            asyncContext.uiThread(UnblockFailureAlert(pdialog, fragment, e))
        }
    }
}
