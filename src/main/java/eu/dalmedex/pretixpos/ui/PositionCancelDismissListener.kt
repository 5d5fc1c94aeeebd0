/*
 * Stateless do-nothing handler for the cancel alert's dismiss button, held in a single object
 * rather than created per dialog.
 */
package eu.dalmedex.pretixpos.ui

import android.content.DialogInterface

object PositionCancelDismissListener : Function1<DialogInterface, Unit> {
    override fun invoke(it: DialogInterface) {
        // Nothing
    }
}
