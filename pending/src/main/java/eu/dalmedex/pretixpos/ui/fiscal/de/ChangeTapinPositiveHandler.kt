/*
 * Confirm-button callback for the TAPIN change dialog. It closes the dialog and shows a progress
 * dialog. It then hands both entered fields and that progress dialog to ChangeTapinAsyncBlock
 * through doAsyncSentry.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.indeterminateProgressDialog

class ChangeTapinPositiveHandler(
    private val fragment: SwissbitManageBaseFragment,
    private val alert: AlertBuilder<AlertDialog>,
    private val inputOld: EditText,
    private val inputNew: EditText
) : Function1<DialogInterface, Unit> {

    override fun invoke(d: DialogInterface) {
        d.dismiss()
        val progress = fragment.requireActivity().indeterminateProgressDialog(fragment.requireActivity().getString(R.string.fiscal_manage_progress))
        // Not cancelable, so Back or a tap outside cannot hide the progress dialog while the work
        // runs.
        progress.setCancelable(false)
        // The EditText objects are passed rather than their text, so the values are read only when
        // the block runs.
        alert.doAsyncSentry(f = ChangeTapinAsyncBlock(fragment, inputOld, inputNew, progress))
    }
}
