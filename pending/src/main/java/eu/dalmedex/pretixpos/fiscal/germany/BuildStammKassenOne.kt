/*
 * Returns the integer 1 for every closing, ignoring its contents.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

object BuildStammKassenOne: (Closing) -> Any? {
    override fun invoke(it: Closing): Any? {
        return 1
    }
}
