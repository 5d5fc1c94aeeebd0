/*
 * Positive-button handler for the PIN initialization prompt. It closes the prompt and shows a
 * progress dialog on the fragment's activity. It then hands the entered PIN field and that dialog
 * to InitializeAsyncTask, whose result actions close the progress dialog later.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.content.DialogInterface
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.utils.doAsyncSentry

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.indeterminateProgressDialog

internal class InitializePinDialogPositive(private val fragment: SwissbitManageBaseFragment,
                                           private val thisAlert: AlertBuilder<AlertDialog>,
                                           private val inputPin: EditText) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
        val pdialog = fragment.requireActivity().indeterminateProgressDialog(fragment.requireActivity().getString(R.string.fiscal_manage_progress), null, null)
        // Back presses cannot close it, so only the task's success or failure action ends it.
        pdialog.isCancelable = false
        thisAlert.doAsyncSentry {
            InitializeAsyncTask(fragment, inputPin, pdialog).invoke(this)
        }
    }
}
