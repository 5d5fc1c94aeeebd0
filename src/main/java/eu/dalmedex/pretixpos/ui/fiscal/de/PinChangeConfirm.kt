/*
 * Confirm handler for the PIN change dialog. It dismisses the input dialog, opens a progress
 * dialog and runs PinChangeTask in the background through doAsyncSentry, passing the old and new
 * PIN fields.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.content.DialogInterface
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.utils.doAsyncSentry

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.indeterminateProgressDialog

class PinChangeConfirm(
    val fragment: SwissbitManageBaseFragment,
    alert_: AlertBuilder<out AlertDialog>,
    val inputOld: EditText,
    val inputNew: EditText
) : (DialogInterface) -> Unit {
    /**
     * Drops the out projection so the builder matches the
     * AnkoAsyncContext<AlertBuilder<AlertDialog>> that PinChangeTask expects.
     */
    @Suppress("UNCHECKED_CAST")
    val alert = alert_ as AlertBuilder<AlertDialog>
    override fun invoke(it: DialogInterface) {
        it.dismiss()

        val pdialog = fragment.requireActivity().indeterminateProgressDialog(
            fragment.requireActivity().getString(R.string.fiscal_manage_progress)
        )
        // Not cancelable, so the dialog stays open until PinChangedAlert dismisses it or
        // PinChangeFailedAlert cancels it.
        pdialog.setCancelable(false)
        alert.doAsyncSentry(task = PinChangeTask(fragment, inputOld, inputNew, pdialog))
    }
}
