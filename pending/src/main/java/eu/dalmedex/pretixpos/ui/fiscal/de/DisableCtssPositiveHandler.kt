/*
 * Confirm-button callback for the disable dialog. It dismisses the dialog and shows a
 * non-cancelable progress dialog. It then starts DisableCtssAsyncBlock through doAsyncSentry,
 * which reads the PIN, disables, reconnects and reports back on the UI thread.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.utils.doAsyncSentry
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.indeterminateProgressDialog

class DisableCtssPositiveHandler(
    private val fragment: SwissbitManageBaseFragment,
    private val alert: AlertBuilder<AlertDialog>,
    private val inputPin: EditText
) : Function1<DialogInterface, Unit> {

    override fun invoke(d: DialogInterface) {
        d.dismiss()
        val progress = fragment.requireActivity().indeterminateProgressDialog(fragment.requireActivity().getString(R.string.fiscal_manage_progress))
        progress.setCancelable(false)
        // The PIN field itself is passed, so its text is read inside the block, not here.
        alert.doAsyncSentry(f = DisableCtssAsyncBlock(fragment, inputPin, progress))
    }
}
