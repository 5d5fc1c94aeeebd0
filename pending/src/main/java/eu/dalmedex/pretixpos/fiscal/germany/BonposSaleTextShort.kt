/*
 * Calls trimTo with the sale text alone, without the 60 limit that the trimmed variant passes.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

private val BonposSaleTextShort: (ReceiptLine) -> Any = { it -> trimTo(it.sale_text) }
