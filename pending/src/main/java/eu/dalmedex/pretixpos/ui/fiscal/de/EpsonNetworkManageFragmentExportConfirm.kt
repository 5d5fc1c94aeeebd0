/*
 * Runs when export is confirmed: it closes the dialog, shows a progress dialog and starts the
 * export worker in the background via doAsyncSentry. The worker receives the PIN field, the delete
 * switch and that progress dialog.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.indeterminateProgressDialog

internal class EpsonNetworkManageFragmentExportConfirm(
        private val fragment: EpsonNetworkManageFragment,
        builder: AlertBuilder<out AlertDialog>,
        private val inputPin: EditText,
        private val inputDelete: Switch) :
        Function1<DialogInterface, Unit> {

    /**
     * Cast so the async context matches the worker's AlertBuilder<AlertDialog> parameter type.
     */
    private val alert = builder as AlertBuilder<AlertDialog>

    override fun invoke(p1: DialogInterface) {
        p1.dismiss()

        val pdialog = fragment.requireActivity().indeterminateProgressDialog("", fragment.getString(R.string.export_progress))
        // The user cannot close it; only the worker's success or error handler does.
        pdialog.setCancelable(false)
        val worker = EpsonNetworkManageFragmentExportWorker(fragment, inputPin, inputDelete, pdialog)
        alert.doAsyncSentry { worker(this) }
    }
}
