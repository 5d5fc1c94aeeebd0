/*
 * Reads the datetime of the Closing half of the pair and ignores the JSON.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing
import org.json.JSONObject

private val ClosingDatetime: Pair<Closing, JSONObject>.() -> Any? = { first.datetime }
