/*
 * Returns an empty string for any closing; the argument is ignored.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

object BuildStammAgenturenEmpty7: (Closing) -> Any? {
    override fun invoke(it: Closing): Any? {
        return ""
    }
}
