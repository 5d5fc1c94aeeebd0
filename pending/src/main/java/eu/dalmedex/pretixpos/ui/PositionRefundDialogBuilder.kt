/*
 * Fills in the buttons of the refund confirmation alert. OK gets a PositionRefundConfirmListener
 * for this fragment and position. Dismiss gets the shared do-nothing PositionRefundCancelListener,
 * so declining triggers nothing.
 */
package eu.dalmedex.pretixpos.ui

import androidx.appcompat.app.AlertDialog
import eu.dalmedex.libpretixsync.db.OrderPosition
import eu.dalmedex.pretixpos.R
import org.jetbrains.anko.AlertBuilder

class PositionRefundDialogBuilder(
    private val fragment: OrderDetailsFragment,
    private val pos: OrderPosition
) : Function1<AlertBuilder<out AlertDialog>, Unit> {
    override fun invoke(alert: AlertBuilder<out AlertDialog>) {
        alert.positiveButton(
            R.string.ok,
            PositionRefundConfirmListener(fragment, pos)
        )
        alert.negativeButton(R.string.dismiss, PositionRefundCancelListener)
    }
}
