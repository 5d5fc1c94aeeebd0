/*
 * Confirm action for the PIN-change dialog. It closes the input dialog and shows a progress dialog
 * on the fragment's activity. It then passes both input fields, that dialog and the fragment to
 * ChangePinTask, which runs through doAsyncSentry on the alert builder.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.indeterminateProgressDialog

class ChangePinDialogConfirm(
    private val manageFragment: EpsonNetworkManageFragment,
    private val thisAlert: AlertBuilder<AlertDialog>,
    private val inputOld: EditText,
    private val inputNew: EditText,
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        it.dismiss()
        val pdialog =
            manageFragment.requireActivity().indeterminateProgressDialog(manageFragment.requireActivity().getString(R.string.fiscal_manage_progress), null, null)
        // Back presses cannot close the spinner, so it stays up until code closes it.
        pdialog.setCancelable(false)
        thisAlert.doAsyncSentry { ChangePinTask(inputOld, inputNew, pdialog, manageFragment)(this) }
    }
}
