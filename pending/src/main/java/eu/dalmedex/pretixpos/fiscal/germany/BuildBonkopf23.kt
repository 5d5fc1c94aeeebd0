/*
 * Yields a receipt's additional_text, or an empty string when that is null.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

internal object BuildBonkopf23 : Function1<Receipt, Any> {
    override fun invoke(it: Receipt): Any {
        return it.additional_text ?: ""
    }
}
