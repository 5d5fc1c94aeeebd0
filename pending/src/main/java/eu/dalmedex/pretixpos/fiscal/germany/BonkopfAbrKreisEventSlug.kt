/*
 * Function object that maps a receipt to its event slug, returned as Any?.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

internal object BonkopfAbrKreisEventSlug : (Receipt) -> Any? {
    override fun invoke(it: Receipt): Any? {
        return it.event_slug
    }
}
