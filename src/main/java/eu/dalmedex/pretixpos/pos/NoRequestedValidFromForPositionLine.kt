/*
 * Returns null for every order position and ignores its argument, so no valid-from value is given.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.db.OrderPositionLike

object NoRequestedValidFromForPositionLine: Function1<OrderPositionLike, String?> {
    override fun invoke(op: OrderPositionLike): String? {
        return null
    }
}
