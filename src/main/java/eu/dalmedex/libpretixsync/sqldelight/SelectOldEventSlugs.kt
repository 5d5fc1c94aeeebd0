/*
 * Wraps a single nullable event_slug string; data class equality compares that value only.
 */
package eu.dalmedex.libpretixsync.sqldelight

data class SelectOldEventSlugs (
    val event_slug: String?
)
