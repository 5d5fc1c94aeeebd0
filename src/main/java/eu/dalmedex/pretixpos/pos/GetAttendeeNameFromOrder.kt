/*
 * Reads the attendee name property from any order-position-like object as a function.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.db.OrderPositionLike

internal object GetAttendeeNameFromOrder : (OrderPositionLike) -> String? {
  override fun invoke(op: OrderPositionLike) = op.attendeeName
}
