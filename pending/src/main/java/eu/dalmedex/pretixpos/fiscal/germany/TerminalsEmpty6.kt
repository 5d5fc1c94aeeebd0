/*
 * Always returns an empty string and never reads the closing it receives.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

private val TerminalsEmpty6: Closing.() -> Any? = { "" }
