/*
 * Reads the closing's id; this getter takes a bare Closing rather than a pair.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing

private val UstId: Closing.() -> Any? = { id }
