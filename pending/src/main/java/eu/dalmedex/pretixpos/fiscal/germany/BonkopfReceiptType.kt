/*
 * Picks a type label where cancellation outranks training, so a canceled training receipt yields
 * "AVBelegabbruch".
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

internal object BonkopfReceiptType : (Receipt) -> Any? {
    override fun invoke(it: Receipt): Any? {
        return if (it.isCanceled) "AVBelegabbruch" else if (it.isTraining) "AVTraining" else "Beleg"
    }
}
