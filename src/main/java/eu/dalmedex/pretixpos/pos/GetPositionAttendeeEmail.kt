/*
 * Reads the attendee email from any order-position-like object; the result may be null.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.db.OrderPositionLike

object GetPositionAttendeeEmail: Function1<OrderPositionLike, String?> {
    override fun invoke(op: OrderPositionLike): String? {
        return op.attendeeEmail
    }
}
