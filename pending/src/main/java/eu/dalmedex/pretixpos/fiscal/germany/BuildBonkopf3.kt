/*
 * Maps a receipt to the id of its closing, returned as a nullable value.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

internal object BuildBonkopf3 : Function1<Receipt, Any?> {
    override fun invoke(it: Receipt): Any? {
        return it.closing.id
    }
}
