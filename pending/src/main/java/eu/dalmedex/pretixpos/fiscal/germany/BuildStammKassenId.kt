/*
 * Returns the id of the given closing without any conversion.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

object BuildStammKassenId: (Closing) -> Any? {
    override fun invoke(it: Closing): Any? {
        return it.id
    }
}
