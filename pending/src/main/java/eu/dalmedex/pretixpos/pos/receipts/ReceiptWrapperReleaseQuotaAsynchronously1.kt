/*
 * Runs as an async task: for each given line it reloads the line from the store, asks the event's
 * API to delete its cart position, and clears the stored position and expiry when the server
 * accepts.
 */
package eu.dalmedex.pretixpos.pos.receipts

import eu.dalmedex.libpretixsync.api.ApiException
import eu.dalmedex.libpretixsync.db.ReceiptLine
import eu.dalmedex.pretixpos.pos.AsyncContext

// Deletes the server-side cart positions of canceled lines, skipping lines that do not qualify
internal class ReceiptWrapperReleaseQuotaAsynchronously1(private val lines: List<eu.dalmedex.libpretixsync.db.ReceiptLine>, private val wrapper: eu.dalmedex.pretixpos.pos.receipts.ReceiptWrapper) : (AsyncContext<ReceiptWrapper>) -> Unit {
    override fun invoke(asyncContext: AsyncContext<ReceiptWrapper>) {
        for (line in lines) {
            // The line is refreshed first, so the check below sees cancel and cart state written
            // since the list was built.
            wrapper.store.refresh(line)
            // For example, a canceled GIFTCARD_ line that still holds a cart position is skipped.
            if (line.cart_position_id == null || !line.isCanceled || line.type.startsWith("GIFTCARD_")) {
                continue
            }
            try {
                val resp = wrapper.api
                    .deleteResource(
                        wrapper.api.eventResourceUrl(
                            wrapper.conf.eventSlug!!,
                            "cartpositions/${line.cart_position_id}"
                        )
                    )
                // Any status below 300 counts as success; otherwise the position fields stay set.
                if (resp.response.code < 300) {
                    line.cart_position_id = null
                    line.cart_expires = null
                    wrapper.store.update(line, ReceiptLine.CART_POSITION_ID, ReceiptLine.CART_EXPIRES)
                }
            } catch (e: ApiException) {
                // An API failure is only printed, and the loop goes on with the next line.
                e.printStackTrace()
            }
        }
    }
}
