/*
 * Handles the OK button of the firmware update confirmation. It shows a progress dialog, dismisses
 * the confirmation dialog and then starts FirmwareUpdateTask in the background with the fragment
 * and the progress dialog.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.content.DialogInterface
import eu.dalmedex.pretixpos.R
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.indeterminateProgressDialog
import eu.dalmedex.pretixpos.utils.doAsyncSentry

internal class FirmwareUpdateConfirmListener(
        private val fragment: SwissbitManageBaseFragment,
        private val alert: AlertBuilder<DialogInterface>
) : (DialogInterface) -> Unit {

    override fun invoke(p1: DialogInterface) {
        val pdialog = fragment.requireActivity().indeterminateProgressDialog(
                message = fragment.requireActivity().getString(R.string.fiscal_firmware_update_install_progress),
        )
        // The user cannot close this dialog, so it stays open until code that holds it closes it.
        pdialog.setCancelable(false)
        p1.dismiss()
        alert.doAsyncSentry(runnable = FirmwareUpdateTask(fragment, pdialog))
    }

}
