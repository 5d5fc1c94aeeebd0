/*
 * Continue action of the missing-questions alert. It closes the dialog, then calls
 * printDeliverables again with the same deliverable, optional button and position.
 */
package eu.dalmedex.pretixpos.ui

import android.content.DialogInterface
import android.widget.Button
import eu.dalmedex.libpretixsync.db.OrderPosition
import eu.dalmedex.pretixpos.ui.utils.Deliverable

class PrintDeliverablesContinueListener(
    private val fragment: OrderDetailsFragment,
    private val t: Deliverable,
    private val v: Button?,
    private val position: OrderPosition
) : Function1<DialogInterface, Unit> {
    override fun invoke(it: DialogInterface) {
        it.dismiss()
        // The trailing true is the only argument that differs from the first call.
        fragment.printDeliverables(t, v, position, true)
    }
}
