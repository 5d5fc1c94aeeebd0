/*
 * Holds one CachedPdfImage row: an id, an etag, a key and an order position id.
 */
package eu.dalmedex.libpretixsync.sqldelight

data class CachedPdfImage(
    val id: Long,
    val etag: String?,
    val key: String?,
    val orderposition_id: Long?
)
