/*
 * Turns a Closing into display text by converting its id with toString.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

val closingIdText: (Closing) -> CharSequence = {
    it.id.toString()
}
