/*
 * Returns the closing's first_receipt value unchanged, typed only as Any?.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

object BuildStammAbschlussFirstReceipt: (Closing) -> Any? {
    override fun invoke(it: Closing): Any? {
        return it.first_receipt
    }
}
