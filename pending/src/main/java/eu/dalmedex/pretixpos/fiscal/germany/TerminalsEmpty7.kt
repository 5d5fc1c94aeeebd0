/*
 * Yields an empty string for every closing; the receiver is never read.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

private val TerminalsEmpty7: Closing.() -> Any? = { "" }
