/*
 * Sets up the firmware update confirmation alert. OK starts the update through
 * FirmwareUpdateConfirmListener, and Cancel cancels the dialog.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.content.DialogInterface
import eu.dalmedex.pretixpos.R
import org.jetbrains.anko.AlertBuilder

internal class FirmwareUpdateDialogBuilder(private val fragment: SwissbitManageBaseFragment)
    : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(p1: AlertBuilder<out DialogInterface>) {
        // The cast to AlertBuilder<DialogInterface> is unchecked. It gives the confirm listener
        // the builder type that it uses to start the async task.
        p1.positiveButton(
                R.string.ok,
                FirmwareUpdateConfirmListener(fragment, p1 as AlertBuilder<DialogInterface>)
        )
        p1.negativeButton(
                R.string.cancel,
                FirmwareUpdateCancelListener
        )
    }

}
