/*
 * Returns the fixed text "ExterneSonstige" for every receipt without reading it.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

object BuildBonReferenzen6 : (Receipt) -> Any? {
    override fun invoke(it: Receipt): Any? {
        return "ExterneSonstige"
    }
}
