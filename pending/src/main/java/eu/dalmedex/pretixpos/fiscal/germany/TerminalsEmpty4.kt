/*
 * Yields an empty string for every closing, so this field is always blank.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

private val TerminalsEmpty4: Closing.() -> Any? = { "" }
