/*
 * Returns the closing's datetime unchanged, the same value BuildStammAbschlussDatetime yields.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

object BuildStammAgenturenDatetime: (Closing) -> Any? {
    override fun invoke(it: Closing): Any? {
        return it.datetime
    }
}
