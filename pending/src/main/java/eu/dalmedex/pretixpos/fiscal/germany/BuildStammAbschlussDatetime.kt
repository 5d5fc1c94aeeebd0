/*
 * Returns the datetime stored on the given closing, unchanged.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

object BuildStammAbschlussDatetime: (Closing) -> Any? {
    override fun invoke(it: Closing): Any? {
        return it.datetime
    }
}
