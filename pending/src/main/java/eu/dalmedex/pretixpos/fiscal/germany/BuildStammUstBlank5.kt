/*
 * Maps any closing to a blank column value and never reads the closing.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

internal object BuildStammUstBlank5 : (Closing) -> Any? {
    override fun invoke(closing: Closing) = ""
}
