/*
 * Reads the integer "id" from the JSON half; getInt throws if the key is absent or not numeric.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing
import org.json.JSONObject

private val JsonId: Pair<Closing, JSONObject>.() -> Any? = { second.getInt("id") }
