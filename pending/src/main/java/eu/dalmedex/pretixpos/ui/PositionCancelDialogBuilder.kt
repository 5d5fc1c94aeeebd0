/*
 * Fills in the buttons of the cancel confirmation alert. OK gets a PositionCancelConfirmListener
 * for the same fragment and position. Dismiss gets the shared PositionCancelDismissListener, which
 * does nothing, so declining triggers no action.
 */
package eu.dalmedex.pretixpos.ui

import androidx.appcompat.app.AlertDialog
import eu.dalmedex.libpretixsync.db.OrderPosition
import eu.dalmedex.pretixpos.R
import org.jetbrains.anko.AlertBuilder

class PositionCancelDialogBuilder(
    private val fragment: OrderDetailsFragment,
    private val pos: OrderPosition
) : Function1<AlertBuilder<out AlertDialog>, Unit> {
    override fun invoke(alert: AlertBuilder<out AlertDialog>) {
        alert.positiveButton(
            R.string.ok,
            PositionCancelConfirmListener(fragment, pos)
        )
        alert.negativeButton(R.string.dismiss, PositionCancelDismissListener)
    }
}
