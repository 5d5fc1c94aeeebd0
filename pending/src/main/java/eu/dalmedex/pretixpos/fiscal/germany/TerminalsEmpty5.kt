/*
 * Yields an empty string for every closing, whatever its contents, so this field stays blank.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

private val TerminalsEmpty5: Closing.() -> Any? = { "" }
