/*
 * Reads "company" from a position's JSON, where optString yields an empty string, not null, when
 * the key is missing.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.db.OrderPositionLike

object GetPositionCompany: Function1<OrderPositionLike, String?> {
    override fun invoke(op: OrderPositionLike): String? {
        return op.json.optString("company")
    }
}
