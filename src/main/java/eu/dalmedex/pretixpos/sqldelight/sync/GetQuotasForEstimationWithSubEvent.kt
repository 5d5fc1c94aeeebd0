/*
 * Same eight nullable columns as GetQuotasForEstimation, kept as its own row type for a separate
 * query.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

data class GetQuotasForEstimationWithSubEvent(
    val item_id: Long?,
    val quota_id: Long?,
    val item_server_id: Long?,
    val size: Long?,
    val json_data: String?,
    val available: Boolean?,
    val available_number: Long?,
    val subevent_id: Long?
)
