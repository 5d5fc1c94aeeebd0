/*
 * One row of closing sums: event, currency, payment type, type, tax rate and code, a line count
 * and nullable totals.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

data class SelectSumsForClosing (
    public val event_slug: String?,
    public val currency: String,
    public val payment_type: String?,
    public val type: String?,
    public val tax_rate: java.math.BigDecimal?,
    public val tax_code: String?,
    public val line_count: Long,
    public val total: Double?,
    public val total_tax_value: Double?,
)
