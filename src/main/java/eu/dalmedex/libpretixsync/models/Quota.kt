/*
 * Describes a quota's capacity. Its product and variation server ids are read from json.
 */
package eu.dalmedex.libpretixsync.models

import org.json.JSONObject

/**
 * A quota: how many of its products (and variations) may be sold.
 */
data class Quota(
    val id: Long,
    val serverId: Long,
    val eventSlug: String?,
    val subEventServerId: Long?,
    val size: Long?,
    val available: Boolean,
    val availableNumber: Long?,
    val json: JSONObject,
) {
    /**
     * A null size means the quota has no capacity limit.
     */
    val isUnlimited: Boolean get() = size == null

    val items: List<Long>
        get() = json.optJSONArray("items")?.let { a -> (0 until a.length()).map { a.getLong(it) } } ?: emptyList()

    val variations: List<Long>
        get() = json.optJSONArray("variations")?.let { a -> (0 until a.length()).map { a.getLong(it) } } ?: emptyList()
}
