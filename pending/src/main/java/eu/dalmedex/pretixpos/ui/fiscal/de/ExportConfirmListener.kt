/*
 * Handles the OK button of the export confirmation. It closes the confirmation dialog, shows a
 * progress dialog and starts ExportRunnable in the background. The PIN field and delete switch are
 * passed in as views, so their values are read later on the worker thread.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import eu.dalmedex.pretixpos.R
import java.io.File
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.indeterminateProgressDialog
import eu.dalmedex.pretixpos.utils.doAsyncSentry

internal class ExportConfirmListener(
        private val fragment: SwissbitManageBaseFragment,
        private val alert: AlertBuilder<AlertDialog>,
        private val dir: File,
        private val inputPin: EditText,
        private val inputDelete: Switch) : (DialogInterface) -> Unit {
    override fun invoke(p1: DialogInterface) {
        p1.dismiss()
        val pdialog = fragment.requireActivity().indeterminateProgressDialog(
                message = "",
                title = fragment.getString(R.string.export_progress)
        )
        // The user cannot close the progress dialog, so it stays up until code that holds it
        // closes it.
        pdialog.setCancelable(false)
        alert.doAsyncSentry(runnable = ExportRunnable(fragment, dir, inputPin, inputDelete, pdialog))
    }

}
