/*
 * Represents one closing record with cashier details, receipt range and payment totals, plus the
 * adapters that convert its money and date columns for storage.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.ColumnAdapter
import java.math.BigDecimal
import java.util.Date

/**
 * Only id and open_ are non-nullable; every other field may be null.
 */
data class Closing (
    val id: Long,
    val cash_counted: BigDecimal?,
    val cashier_name: String?,
    val cashier_numericid: Long?,
    val cashier_userid: String?,
    val datetime: Date?,
    val dsfinvk_uploaded: Boolean?,
    val first_receipt: Long?,
    val invoice_settings: String?,
    val json_data: String?,
    val last_receipt: Long?,
    val open_: Boolean,
    val payment_sum: BigDecimal?,
    val payment_sum_cash: BigDecimal?,
    val server_id: Long?
) {
    /**
     * The three BigDecimal amounts are stored as Double and datetime as String.
     */
    class Adapter(
        val cash_countedAdapter: ColumnAdapter<BigDecimal, Double>,
        val datetimeAdapter: ColumnAdapter<Date, String>,
        val payment_sumAdapter: ColumnAdapter<BigDecimal, Double>,
        val payment_sum_cashAdapter: ColumnAdapter<BigDecimal, Double>
    )
}
