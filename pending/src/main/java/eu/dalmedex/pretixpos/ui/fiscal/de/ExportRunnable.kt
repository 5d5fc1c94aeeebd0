/*
 * Runs the export on a background thread and reports the result on the UI thread. It reads the PIN
 * and the delete flag from the views and passes a progress listener that updates the progress
 * dialog. It then posts either ExportSuccessDialog with the returned file or ExportFailureDialog.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.widget.EditText
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import java.io.File
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class ExportRunnable(
        private val fragment: SwissbitManageBaseFragment,
        private val dir: File,
        private val inputPin: EditText,
        private val inputDelete: Switch,
        private val pdialog: ProgressDialog): (AnkoAsyncContext<AlertBuilder<AlertDialog>>) -> Unit {

    override fun invoke(p1: AnkoAsyncContext<AlertBuilder<AlertDialog>>) {
        try {
            // Only SignatureProviderException is caught and turned into the failure dialog. Any
            // other exception leaves this method without a UI step being posted.
            val file = fragment.signatureProvider.export(dir, inputPin.text.toString(),
                inputDelete.isChecked, ExportProgressListener(p1, pdialog ), ExportFileCallback)

            p1.uiThread(ExportSuccessDialog(pdialog, fragment, file))
        } catch (e: SignatureProviderException) {
            p1.uiThread(ExportFailureDialog(pdialog, fragment, e))
        }
    }

}
