/*
 * Returns the id of the given closing, unchanged and untyped.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

object BuildStammAbschlussId: (Closing) -> Any? {
    override fun invoke(it: Closing): Any? {
        return it.id
    }
}
