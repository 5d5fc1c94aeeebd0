/*
 * Returns the closing's id unchanged, typed only as Any? here.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

internal object BuildStammOrte3 : (Closing) -> Any? {
    override fun invoke(it: Closing): Any? {
        return it.id
    }
}
