/*
 * Background half of the export. It asks the current signature provider to export into an
 * app-specific external folder, using the entered PIN and the delete flag. Progress updates go
 * through ExportProgress. A returned file leads to ExportSuccess and a SignatureProviderException
 * leads to ExportError; both are posted to the UI thread and both close the progress dialog.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.widget.EditText
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class EpsonNetworkManageFragmentExportWorker(private val fragment: EpsonNetworkManageFragment,
                                                      private val inputPin: EditText,
                                                      private val inputDelete: Switch,
                                                      private val pdialog: ProgressDialog) :
        Function1<AnkoAsyncContext<AlertBuilder<AlertDialog>>, Unit> {
    override fun invoke(it: AnkoAsyncContext<AlertBuilder<AlertDialog>>) {
        try {
            // getExternalFilesDir returns null when external storage is unavailable, so the !!
            // throws there. That exception, and the one from the provider's !!, is not a
            // SignatureProviderException and is not caught by this block.
            val dir = fragment.requireContext().getExternalFilesDir("dalmedexPOS-Export-DE")!!
            val file = posDeps.signatureProviderHolder.getSignatureProvider()!!.export(dir,
                    inputPin.text.toString(), inputDelete.isChecked,
                    EpsonNetworkManageFragmentExportProgress(it, pdialog),
                    EpsonNetworkManageFragmentExportFileIgnore)
            it.uiThread(EpsonNetworkManageFragmentExportSuccess(pdialog, fragment, file))
        } catch (e: SignatureProviderException) {
            it.uiThread(EpsonNetworkManageFragmentExportError(pdialog, fragment, e))
        }
    }
}
