/*
 * A predicate over an index and a JSON item that returns true when the item's "id" long equals the
 * position's server_id. The index is unused.
 */
package eu.dalmedex.pretixpos.ui

import eu.dalmedex.libpretixsync.db.OrderPosition

import org.json.JSONObject

class ServerIdMatchFirst(private val position: OrderPosition?) : (Int, JSONObject) -> Boolean {
    // Without a position every item matches
    override fun invoke(_index: Int, item: JSONObject): Boolean =
            position == null || position.server_id == item.getLong("id")
}
