/*
 * Returns the closing's datetime unchanged, typed only as Any? here.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

internal object BuildStammOrte2 : (Closing) -> Any? {
    override fun invoke(it: Closing): Any? {
        return it.datetime
    }
}
