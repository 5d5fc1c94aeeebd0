package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.germany.EpsonNetworkTSE

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class EpsonNetworkManageUnblockTask(private val user: String, private val inputPuk: EditText, private val inputPin: EditText, private val pdialog: ProgressDialog, private val fragment: EpsonNetworkManageFragment) : (AnkoAsyncContext<AlertBuilder<AlertDialog>>) -> Unit {
    /**
     * Only SignatureProviderException is handled; other failures skip both callbacks.
     */
    override fun invoke(task: AnkoAsyncContext<AlertBuilder<AlertDialog>>) {
        try {
            (posDeps.signatureProviderHolder.getSignatureProvider() as EpsonNetworkTSE).unblockPin(user, inputPuk.text.toString(), inputPin.text.toString())
            task.uiThread(EpsonNetworkManageUnblockDone(pdialog, fragment))
        } catch (e: SignatureProviderException) {
            task.uiThread(EpsonNetworkManageUnblockFailed(pdialog, fragment, e))
        }
    }
}
