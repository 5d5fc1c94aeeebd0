/*
 * Wraps one nullable Long server_id; null is a legal value, so check before use.
 */
package eu.dalmedex.libpretixsync.sqldelight

data class SelectServerIdsByEventSlugAndSubEvent (
    val server_id: Long?
)
