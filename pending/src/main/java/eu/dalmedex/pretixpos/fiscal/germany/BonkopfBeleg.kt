/*
 * Ignores the receipt and returns the fixed text "Beleg" on every call.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

internal object BonkopfBeleg : (Receipt) -> Any? {
    override fun invoke(it: Receipt): Any? {
        return "Beleg"
    }
}
