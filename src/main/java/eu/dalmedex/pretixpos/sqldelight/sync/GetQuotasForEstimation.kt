/*
 * One result row linking an item to a quota's size, availability and subevent; every field may be
 * null.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

data class GetQuotasForEstimation (
    val item_id: Long?,
    val quota_id: Long?,
    val item_server_id: Long?,
    val size: Long?,
    val json_data: String?,
    val available: Boolean?,
    val available_number: Long?,
    val subevent_id: Long?
)
