/*
 * Positive-button action of the refund confirmation: when pressed, it asks the fragment to refund
 * by the position's secret, not by the position object.
 */
package eu.dalmedex.pretixpos.ui

import android.content.DialogInterface
import eu.dalmedex.libpretixsync.db.OrderPosition

class PositionRefundConfirmListener(
    private val fragment: OrderDetailsFragment,
    private val pos: OrderPosition
) :
    Function1<DialogInterface, Unit> {
    override fun invoke(it: DialogInterface) {
        fragment.refund(pos.secret)
    }
}
