/*
 * Button handler for the PIN unblock prompt. It closes the prompt and shows a progress dialog the
 * user cannot cancel. It then starts EpsonNetworkManageUnblockTask in the background with the
 * user, the PUK and new-PIN fields, and that progress dialog. The fields are passed as views, so
 * their text is read when the task runs.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import android.content.DialogInterface
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.utils.doAsyncSentry

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.indeterminateProgressDialog

internal class EpsonNetworkManageUnblockDialog(private val fragment: EpsonNetworkManageFragment, builder: AlertBuilder<out AlertDialog>, private val user: String, private val inputPuk: EditText, private val inputPin: EditText) : (DialogInterface) -> Unit {

    /**
     * The unchecked cast lets doAsyncSentry accept a task typed for AlertBuilder<AlertDialog>.
     */
    @Suppress("UNCHECKED_CAST")
    private val thisAlert = builder as AlertBuilder<AlertDialog>
    override fun invoke(it: DialogInterface) {
        it.dismiss()
        val pdialog: ProgressDialog
        pdialog = fragment.requireActivity().indeterminateProgressDialog(
                fragment.requireActivity().getString(R.string.fiscal_manage_progress))
        // The task's done or failed handler closes this dialog.
        pdialog.setCancelable(false)
        thisAlert.doAsyncSentry(task = EpsonNetworkManageUnblockTask(user, inputPuk, inputPin, pdialog, fragment))
    }
}
