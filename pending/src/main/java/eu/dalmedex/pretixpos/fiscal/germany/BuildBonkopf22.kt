/*
 * Maps every receipt to an empty string, whatever its fields hold.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

internal object BuildBonkopf22 : Function1<Receipt, Any> {
    override fun invoke(it: Receipt): Any {
        return ""
    }
}
