/*
 * Returns the fixed text "Bestellnummer im Shopsystem" for every receipt, ignoring its fields.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

object BuildBonReferenzen7 : (Receipt) -> Any? {
    override fun invoke(it: Receipt): Any? {
        return "Bestellnummer im Shopsystem"
    }
}
