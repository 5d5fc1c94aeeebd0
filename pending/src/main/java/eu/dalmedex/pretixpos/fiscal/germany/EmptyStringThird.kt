/*
 * Returns an empty string for every receipt line, never reading the line.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object EmptyStringThird : Function1<ReceiptLine, Any?> {
    override fun invoke(line: ReceiptLine): Any? = ""
}
