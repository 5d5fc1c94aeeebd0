/*
 * Returns the fixed string "dalmedexPOS" for every Closing without reading it.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

internal object BuildStammKassen7 : (Closing) -> Any? {
    override fun invoke(it: Closing): Any? {
        return "dalmedexPOS"
    }
}
