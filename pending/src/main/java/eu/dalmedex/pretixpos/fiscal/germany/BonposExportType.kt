/*
 * Maps a receipt line to whatever positionTypeToExportType returns for its type.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

private val BonposExportType: (ReceiptLine) -> Any = { it -> positionTypeToExportType(it.type) }
