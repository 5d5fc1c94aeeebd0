/*
 * Always returns an empty string, leaving this field blank for any closing.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

private val TerminalsEmpty8: Closing.() -> Any? = { "" }
