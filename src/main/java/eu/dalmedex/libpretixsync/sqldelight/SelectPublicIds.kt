/*
 * Carries a single nullable Long public_id, compared by value as a data class.
 */
package eu.dalmedex.libpretixsync.sqldelight

data class SelectPublicIds (
    val public_id: Long?
)
