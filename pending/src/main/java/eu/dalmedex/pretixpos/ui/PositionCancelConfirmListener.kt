/*
 * Positive-button action of the cancel confirmation: when pressed, it asks the fragment to cancel
 * the order position this listener was built with.
 */
package eu.dalmedex.pretixpos.ui

import android.content.DialogInterface
import eu.dalmedex.libpretixsync.db.OrderPosition

class PositionCancelConfirmListener(
    private val fragment: OrderDetailsFragment,
    private val pos: OrderPosition
) :
    Function1<DialogInterface, Unit> {
    override fun invoke(it: DialogInterface) {
        fragment.cancelTicket(pos)
    }
}
