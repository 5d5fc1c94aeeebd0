/*
 * Returns an empty string for every closing, ignoring its contents.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

object BuildStammAbschlussEmpty: (Closing) -> Any? {
    override fun invoke(it: Closing): Any? {
        return ""
    }
}
