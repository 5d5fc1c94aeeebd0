/*
 * Yields an empty string regardless of the closing, so this field is always blank.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

private val TerminalsEmpty9: Closing.() -> Any? = { "" }
