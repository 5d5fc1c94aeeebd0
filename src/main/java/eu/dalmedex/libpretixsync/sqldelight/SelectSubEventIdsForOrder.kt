/*
 * Wraps one nullable Long subevent_id; callers must handle null before treating it as an id.
 */
package eu.dalmedex.libpretixsync.sqldelight

data class SelectSubEventIdsForOrder (
    val subevent_id: Long?
)
