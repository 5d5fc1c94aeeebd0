/*
 * Reads "signing_algorithm" from the JSON half, giving an empty string when the key is missing.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.db.Closing
import org.json.JSONObject

private val SigningAlgorithm: Pair<Closing, JSONObject>.() -> Any? = { second.optString("signing_algorithm") }
