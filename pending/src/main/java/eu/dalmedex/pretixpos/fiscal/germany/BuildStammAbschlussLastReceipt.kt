/*
 * Returns the closing's last_receipt value unchanged, typed only as Any?.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

object BuildStammAbschlussLastReceipt: (Closing) -> Any? {
    override fun invoke(it: Closing): Any? {
        return it.last_receipt
    }
}
