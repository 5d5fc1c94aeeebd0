/*
 * Dispatches the choice made in a list dialog of position operations. The tapped index is looked
 * up in optstrings, and the label found there is compared with localized resource strings. Return
 * and cancel first open a confirmation alert. Reprints, entry or exit check-in, and data changes
 * call the fragment directly. A label that matches none of the strings does nothing.
 */
package eu.dalmedex.pretixpos.ui

import android.content.DialogInterface
import eu.dalmedex.libpretixsync.check.TicketCheckProvider
import eu.dalmedex.libpretixsync.db.OrderPosition
import eu.dalmedex.libpretixsync.db.QuestionLike
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.ui.utils.Deliverable
import eu.dalmedex.pretixpos.utils.material3
import org.jetbrains.anko.alert

class PositionOperationSelectedHandler(
    private val optstrings: List<String>,
    private val fragment: OrderDetailsFragment,
    private val pos: OrderPosition,
    private val questions: List<QuestionLike>?
) :
    Function3<DialogInterface, CharSequence, Int, Unit> {
    override fun invoke(dialogInterface: DialogInterface, chr: CharSequence, i: Int) {
        // Because i indexes optstrings, that list has to be in the same order as the displayed
        // items, and an index past its end throws IndexOutOfBoundsException. If two resource
        // strings have the same text, the first matching branch wins.
        when (optstrings[i]) {
            // Return and cancel both use the operation_confirm_cancel title and differ only in
            // their builder, which decides what OK triggers.
            fragment.getString(R.string.operation_return) -> {
                fragment.requireActivity().alert(
                    material3,
                    R.string.operation_confirm_cancel,
                    null,
                    PositionRefundDialogBuilder(
                        fragment,
                        pos
                    )
                ).show()
            }
            fragment.getString(R.string.operation_cancel_ticket) -> {
                fragment.requireActivity().alert(
                    material3,
                    R.string.operation_confirm_cancel,
                    null,
                    PositionCancelDialogBuilder(
                        fragment,
                        pos
                    )
                ).show()
            }
            fragment.getString(R.string.action_label_reprint_tickets) -> {
                fragment.printDeliverables(Deliverable.TICKET, null, pos)
            }
            fragment.getString(R.string.operation_checkin) -> {
                // Check-in is keyed by the position's secret. This branch uses ENTRY and the next
                // one uses EXIT.
                fragment.checkin(pos.secret, TicketCheckProvider.CheckInType.ENTRY)
            }
            fragment.getString(R.string.operation_checkin_exit) -> {
                fragment.checkin(pos.secret, TicketCheckProvider.CheckInType.EXIT)
            }
            fragment.getString(R.string.action_label_reprint_badges) -> {
                fragment.printDeliverables(Deliverable.BADGE, null, pos)
            }
            fragment.getString(R.string.action_label_change_attendee_data) -> {
                // questions must be non-null whenever this option is offered; otherwise the !!
                // throws a NullPointerException.
                fragment.changeData(questions!!, pos)
            }
        }
    }
}
