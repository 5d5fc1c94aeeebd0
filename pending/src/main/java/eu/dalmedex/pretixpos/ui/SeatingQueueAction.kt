/*
 * Takes one seat selection, a JSON object, off the front of a queue. It looks up the item and
 * optional variation, then adds a quantity-1 product request bound to the seat guid. If entries
 * remain, the rest of the queue goes back to SeatingJsObject.handleSelection; if not, it starts
 * product request handling and reloads. If the item or variation is unknown, it shows a snackbar,
 * reloads, and leaves the remaining entries unprocessed.
 */
package eu.dalmedex.pretixpos.ui

import eu.dalmedex.libpretixsync.db.Item
import eu.dalmedex.libpretixsync.db.ItemVariation
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.ReceiptException

import org.json.JSONObject

class SeatingQueueAction(private val queue: MutableList<JSONObject>, private val activity: MainActivity) : Function0<Unit> {
    override fun invoke() {
        // removeAt(0) throws on an empty list, so this must only be invoked with at least one
        // entry queued.
        val q = queue.removeAt(0)
        try {
            // A missing "item" key falls back to server id 0.
            val itemsQuery = posDeps.data.select(Item::class.java).where(Item.SERVER_ID.eq(q.optLong("item", 0L)))
            val item = itemsQuery.get().firstOrNull() ?: throw ReceiptException("Unknown product.")

            var variation: ItemVariation? = null
            // A variation is looked up only when the key is present and not JSON null; a present
            // id that doesn't match is an error.
            if (q.has("variation") && !q.isNull("variation")) {
                variation = item.getVariation(q.getLong("variation"))
                if (variation == null) {
                    throw ReceiptException("Unknown variation.")
                }
            }

            activity.productRequestQueue.add(
                MainActivity.ProductRequest(item, variation, null, 1, null, q.getString("seat_guid"))
            )
            // The current entry has already been removed, so the size counts only the selections
            // still waiting.
            if (queue.size > 0) {
                MainActivity.SeatingJsObject.handleSelection(activity, queue)
            } else {
                // Request handling starts only once the last selection has been queued.
                activity.handleProductRequest(null)
                activity.runOnUiThread {
                    activity.reload()
                }
            }
        } catch (e: ReceiptException) {
            activity.runOnUiThread {
                activity.snackbar(e.message)
                activity.reload()
            }
        } catch (e: KnownStringReceiptException) {
            activity.runOnUiThread {
                activity.snackbar(e.getMessage(posDeps.stringProvider))
                activity.reload()
            }
        }
    }
}
