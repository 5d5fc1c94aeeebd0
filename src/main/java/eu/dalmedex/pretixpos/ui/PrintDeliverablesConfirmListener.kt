/*
 * Positive-button handler for the prompt built by PrintDeliverablesDialogRunnable. It closes the
 * dialog and calls printDeliverables again with the same deliverable, button and position, passing
 * true as the final argument.
 */
package eu.dalmedex.pretixpos.ui

import android.content.DialogInterface
import android.widget.Button
import eu.dalmedex.libpretixsync.models.OrderPosition
import eu.dalmedex.pretixpos.ui.utils.Deliverable

internal class PrintDeliverablesConfirmListener(
    private val fragment: OrderDetailsFragment,
    private val deliverable: Deliverable,
    private val button: Button?,
    private val position: OrderPosition
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        // The dialog is dismissed before the print is retried, so it closes whatever
        // printDeliverables does next.
        di.dismiss()
        fragment.printDeliverables(
            deliverable,
            button,
            position,
            true
        )
    }

}
