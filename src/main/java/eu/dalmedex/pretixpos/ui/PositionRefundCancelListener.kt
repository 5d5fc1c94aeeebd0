/*
 * Stateless do-nothing handler for the refund alert's dismiss button, held in a single object
 * rather than created per dialog.
 */
package eu.dalmedex.pretixpos.ui

import android.content.DialogInterface

object PositionRefundCancelListener : Function1<DialogInterface, Unit> {
    override fun invoke(it: DialogInterface) {
        // Nothing
    }
}
