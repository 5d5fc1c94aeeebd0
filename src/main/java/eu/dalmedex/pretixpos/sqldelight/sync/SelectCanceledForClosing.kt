/*
 * Holds one result row of event, payment and tax attributes with a line count and nullable totals.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

import java.math.BigDecimal

data class SelectCanceledForClosing (
    val event_slug: String?,
    val currency: String,
    val payment_type :String?,
    val type: String?,
    val tax_rate: BigDecimal?,
    val tax_code: String?,
    val line_count: Long,
    val total: Double?,
    val total_tax_value: Double?
)
