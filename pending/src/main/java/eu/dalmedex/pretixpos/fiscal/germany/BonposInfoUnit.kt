/*
 * Returns the fixed unit text "Stück" for every line, ignoring its fields.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

private val BonposInfoUnit: (ReceiptLine) -> Any = { "Stück" }
