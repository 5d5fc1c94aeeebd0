/*
 * Holds the currently logged-in cashier and writes an action-log entry whenever it is set or
 * cleared.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.db.CashierLike
import eu.dalmedex.pretixpos.pos.net.ActionLogger

class CashierSessionHolder(val actionLogger: ActionLogger) {
    var cashier: CashierLike? = null
        set(cashier) {
            // Clearing the session logs numericId 0 and userId "null", because toString on a null
            // reference returns "null".
            val numericId = cashier?.numericId ?: 0L
            actionLogger.log(
                "CASHIER_SET_LOGGED_IN",
                mapOf("numericId" to numericId, "userId" to cashier?.userId.toString())
            )
            // The log entry is written before the new value is stored.
            field = cashier
        }
}
