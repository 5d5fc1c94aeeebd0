/*
 * Returns the receipt's additional text, substituting an empty string when it is null.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Receipt

internal object BonkopfAdditionalText : (Receipt) -> Any? {
    override fun invoke(it: Receipt): Any? {
        return it.additional_text ?: ""
    }
}
