/*
 * Returns the fixed unit text "Stk" for every receipt line.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.ReceiptLine

object UnitStk : Function1<ReceiptLine, Any?> {
    override fun invoke(line: ReceiptLine): Any? = "Stk"
}
