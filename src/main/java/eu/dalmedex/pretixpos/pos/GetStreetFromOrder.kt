/*
 * Reads the "street" key from an order position's JSON as a function.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.db.OrderPositionLike

internal object GetStreetFromOrder : (OrderPositionLike) -> String? {
    /**
     * With org.json, a missing key gives an empty string rather than null.
     */
    override fun invoke(op: OrderPositionLike) = op.json.optString("street")
}
