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

internal class EpsonNetworkManageSetupPinTask(private val inputPin: EditText, private val pdialog: ProgressDialog, val fragment: EpsonNetworkManageFragment) : (AnkoAsyncContext<AlertBuilder<AlertDialog>>) -> Unit {
    override fun invoke(task: AnkoAsyncContext<AlertBuilder<AlertDialog>>) {
        try {
            (posDeps.signatureProviderHolder.getSignatureProvider() as EpsonNetworkTSE).setupForPrinter(inputPin.text.toString())
            // Reload only after setup returned, so the provider is rebuilt for the set-up device;
            // if setup throws, no reload happens.
            posDeps.signatureProviderHolder.reloadSignatureProvider()
            task.uiThread(EpsonNetworkManageSetupPinDone(pdialog, fragment))
        } catch (e: SignatureProviderException) {
            task.uiThread(EpsonNetworkManageSetupPinFailed(pdialog, fragment, e))
        }
    }
}
