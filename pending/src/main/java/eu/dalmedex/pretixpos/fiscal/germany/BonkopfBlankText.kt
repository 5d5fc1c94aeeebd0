/*
 * Ignores the receipt and returns an empty string on every call.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

internal object BonkopfBlankText : (Receipt) -> Any? {
    override fun invoke(it: Receipt): Any? {
        return ""
    }
}
