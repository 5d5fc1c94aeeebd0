/*
 * Returns an empty string for every receipt, regardless of its contents.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

object BuildBonkopf17 : (Receipt) -> Any? {
    override fun invoke(it: Receipt): Any? {
        return ""
    }
}
