/*
 * Returns the constant currency code "EUR" for every Closing without reading it.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

internal object BuildStammKassen9 : (Closing) -> Any? {
    override fun invoke(it: Closing): Any? {
        return "EUR"
    }
}
