/*
 * Returns the integer 0 for every receipt line, ignoring its content.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object ConstantZero : Function1<ReceiptLine, Any?> {
    override fun invoke(line: ReceiptLine): Any? = 0
}
