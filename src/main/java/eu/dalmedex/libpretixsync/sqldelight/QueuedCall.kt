/*
 * Holds one QueuedCall row; every field except id may be null.
 */
package eu.dalmedex.libpretixsync.sqldelight

data class QueuedCall(
    val id: Long,
    val body: String?,
    val idempotency_key: String?,
    val url: String?,
)
