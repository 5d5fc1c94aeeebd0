/*
 * Returns the fixed string "2.3" whatever closing is passed in.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

object BuildStammAbschlussVersion: (Closing) -> Any? {
    override fun invoke(it: Closing): Any? {
        return "2.3"
    }
}
