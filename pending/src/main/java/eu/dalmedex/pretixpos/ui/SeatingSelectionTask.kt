/*
 * Processes one seat selection from a shared queue of JSON selections. It finds the product by
 * server id, adds the seat to the current receipt with the active voucher, and queues the new line
 * for confirmation and editing. Remaining selections go back to the seating handler. Once the
 * queue is empty, lines are confirmed and edited.
 */
package eu.dalmedex.pretixpos.ui

import eu.dalmedex.libpretixsync.db.Item
import eu.dalmedex.libpretixsync.db.ReceiptLine
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.KnownStringReceiptException
import eu.dalmedex.pretixpos.pos.ReceiptException
import org.json.JSONObject

internal class SeatingSelectionTask(private val queue: MutableList<JSONObject>, private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // Consumes the head of the shared queue, so each call handles exactly one selection; an
        // empty queue makes removeAt throw.
        val selection = queue.removeAt(0)
        try {
            // A missing "item" key becomes id 0; no matching product raises ReceiptException,
            // handled below.
            val item = posDeps.data.select(Item::class.java)
                    .where(Item.SERVER_ID.eq(selection.optLong("item", 0))).get().firstOrNull()
                    ?: throw ReceiptException("Unknown product.")
            val line: ReceiptLine = activity.posSessionManager!!.withCurrentReceipt {
                it.addSeat(selection.getString("seat_guid"), item, selection.optLong("variation", 0), voucher = activity.voucher)!!.apply {
                    // Drop the voucher once all of its usages are taken
                    activity.voucher?.let { _voucher ->
                        val redeemed = _voucher.redeemed + it.lines.filter { it.canceled == false && it.voucher_code == activity.voucher?.code }.count()
                        if (redeemed >= activity.voucher!!.max_usages) {
                            activity.voucher = null
                        }
                    }
                }
            }
            activity.confirmLineQueue.add(line)
            activity.editLineQueue.add(line)

            activity.runOnUiThread { activity.reload() }

            // confirmLines and editLines run only from this branch, after the last queued seat has
            // been added.
            if (queue.size > 0) {
                // handle the next queued seat selection
                MainActivity.SeatingJsObject.checkoutLambda1HandleSelection(activity, queue)
            } else {
                activity.confirmLines()
                activity.editLines()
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
