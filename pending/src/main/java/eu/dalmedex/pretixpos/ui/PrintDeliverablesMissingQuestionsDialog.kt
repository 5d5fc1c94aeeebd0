/*
 * Configures an alert whose message is required_questions_missing_continue. Continue passes the
 * same fragment, deliverable, optional button and position to PrintDeliverablesContinueListener,
 * which closes the dialog and calls printDeliverables again with true. Cancel is handled by
 * PrintDeliverablesCancelListener.
 */
package eu.dalmedex.pretixpos.ui

import android.content.DialogInterface
import android.widget.Button
import eu.dalmedex.libpretixsync.db.OrderPosition
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.ui.utils.Deliverable
import org.jetbrains.anko.AlertBuilder

class PrintDeliverablesMissingQuestionsDialog(
    private val fragment: OrderDetailsFragment,
    private val t: Deliverable,
    private val v: Button?,
    private val position: OrderPosition
) : Function1<AlertBuilder<out DialogInterface>, Unit> {
    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        // Only the message is set here; any title comes from whoever builds the alert.
        alert.messageResource = R.string.required_questions_missing_continue
        alert.positiveButton(
            R.string.cont,
            PrintDeliverablesContinueListener(
                fragment,
                t,
                v,
                position
            )
        )
        alert.negativeButton(R.string.cancel, PrintDeliverablesCancelListener)
    }
}
