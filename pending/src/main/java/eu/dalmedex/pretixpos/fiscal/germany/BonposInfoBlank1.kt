/*
 * Maps any receipt line to an empty string, ignoring its content.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

private val BonposInfoBlank1: (ReceiptLine) -> Any = { "" }
