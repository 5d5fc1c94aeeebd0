/*
 * Positive-button handler for the unblock prompt. It closes the prompt and shows a progress dialog
 * that back presses cannot close. It then passes the chosen user, the inputPuk and inputPin fields
 * and that dialog to UnblockAsyncTask, which later closes the dialog.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.content.DialogInterface
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import com.dravozo.wormapi.WormUserId

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.utils.doAsyncSentry

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.indeterminateProgressDialog

internal class UnblockPositiveButton(private val fragment: SwissbitManageBaseFragment,
                                     private val thisAlert: AlertBuilder<AlertDialog>,
                                     private val user: WormUserId, private val inputPuk: EditText,
                                     private val inputPin: EditText) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
        val pdialog = fragment.requireActivity().indeterminateProgressDialog(fragment.requireActivity().getString(R.string.fiscal_manage_progress), null, null)
        pdialog.isCancelable = false
        thisAlert.doAsyncSentry {
            // The fields are passed unread, and UnblockAsyncTask takes their text when it runs.
            UnblockAsyncTask(fragment, user, inputPuk, inputPin, pdialog).invoke(this)
        }
    }
}
