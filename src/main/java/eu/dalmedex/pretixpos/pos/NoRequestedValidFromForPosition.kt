/*
 * Always returns null, so no order position ever supplies a requested valid-from value.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.db.OrderPositionLike

object NoRequestedValidFromForPosition: Function1<OrderPositionLike, String?> {
    override fun invoke(op: OrderPositionLike): String? {
        return null
    }
}
