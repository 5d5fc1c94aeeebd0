/*
 * Holds a single nullable slug string; equality and hashCode depend on it alone.
 */
package eu.dalmedex.libpretixsync.sqldelight

data class SelectSlugs (
    val slug: String?
)
