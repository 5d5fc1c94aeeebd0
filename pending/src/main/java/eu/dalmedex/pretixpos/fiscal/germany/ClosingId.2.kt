/*
 * Reads the id of the Closing half of the pair; the JSON object goes unused.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing
import org.json.JSONObject

private val ClosingId: Pair<Closing, JSONObject>.() -> Any? = { first.id }
