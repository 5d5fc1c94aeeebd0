/*
 * Binds the values of one receipt line, thirty parameters in all, to an SQLDelight prepared
 * statement in a fixed order from index 0 to 29. An instance holds every column value plus the row
 * id. When the statement calls invoke, it fills each placeholder in turn, with the row id bound
 * last.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement
import java.math.BigDecimal

/**
 * queries is used only to reach the ReceiptLine column adapters that encode the three BigDecimal
 * fields.
 */
internal class PosReceiptLineQueriesUpdateFromModel1(
  private val addon_to: Long?,
  private val answers: String?,
  private val attendee_city: String?,
  private val attendee_company: String?,
  private val attendee_country: String?,
  private val attendee_email: String?,
  private val attendee_name: String?,
  private val attendee_street: String?,
  private val attendee_zipcode: String?,
  private val canceled: Boolean,
  private val cart_id: String?,
  private val is_bundled: Boolean?,
  private val item_id: Long?,
  private val positionid: Long?,
  private val price: BigDecimal?,
  private val receipt: Long?,
  private val remote_error: String?,
  private val requested_valid_from: String?,
  private val sale_text: String?,
  private val subevent_id: Long?,
  private val tax_rate: BigDecimal?,
  private val tax_rule: Long?,
  private val tax_value: BigDecimal?,
  private val tax_code: String?,
  private val type: String?,
  private val use_reusable_medium: Long?,
  private val variation_id: Long?,
  private val voucher_code: String?,
  private val canceled_because_of_receipt: Boolean?,
  private val id: Long,
  private val queries: PosReceiptLineQueries,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    // Indices are zero-based and must match the placeholder order of the SQL text, so reordering
    // any bind moves values into the wrong columns.
    statement.bindLong(0, addon_to)
    statement.bindString(1, answers)
    statement.bindString(2, attendee_city)
    statement.bindString(3, attendee_company)
    statement.bindString(4, attendee_country)
    statement.bindString(5, attendee_email)
    statement.bindString(6, attendee_name)
    statement.bindString(7, attendee_street)
    statement.bindString(8, attendee_zipcode)
    statement.bindBoolean(9, canceled)
    statement.bindString(10, cart_id)
    statement.bindBoolean(11, is_bundled)
    statement.bindLong(12, item_id)
    statement.bindLong(13, positionid)
    statement.bindDouble(14, price?.let { queries.ReceiptLineAdapter.priceAdapter.encode(it).toDouble() })
    statement.bindLong(15, receipt)
    statement.bindString(16, remote_error)
    statement.bindString(17, requested_valid_from)
    statement.bindString(18, sale_text)
    statement.bindLong(19, subevent_id)
    // tax_rate and tax_value follow the same path as price, each through its own adapter.
    statement.bindDouble(20, tax_rate?.let { queries.ReceiptLineAdapter.tax_rateAdapter.encode(it).toDouble() })
    statement.bindLong(21, tax_rule)
    statement.bindDouble(22, tax_value?.let { queries.ReceiptLineAdapter.tax_valueAdapter.encode(it).toDouble() })
    statement.bindString(23, tax_code)
    statement.bindString(24, type)
    statement.bindLong(25, use_reusable_medium)
    statement.bindLong(26, variation_id)
    statement.bindString(27, voucher_code)
    statement.bindBoolean(28, canceled_because_of_receipt)
    // The row id comes last, at index 29, after the 29 column values.
    statement.bindLong(29, id)
  }
}
