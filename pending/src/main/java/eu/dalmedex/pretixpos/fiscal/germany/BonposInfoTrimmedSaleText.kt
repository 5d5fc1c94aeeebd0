/*
 * Shortens the line's sale text with trimTo, passing a limit of 60.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

private val BonposInfoTrimmedSaleText: (ReceiptLine) -> Any =
    { trimTo(it.sale_text, 60) }
