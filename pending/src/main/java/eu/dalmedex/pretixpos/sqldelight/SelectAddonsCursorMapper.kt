/*
 * Turns the cursor's current row into a row object by reading 45 columns by position and passing
 * them, in the same order, to a FunctionN mapper. Before that call, text columns holding dates and
 * Double columns holding amounts are decoded through the ReceiptLine adapters on the queries
 * object. Each invoke handles exactly one row, so the caller must advance the cursor between
 * calls.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlCursor

import java.math.BigDecimal
import java.util.Date

import kotlin.jvm.functions.FunctionN

internal class SelectAddonsCursorMapper(
  private val mapper: FunctionN<Any>,
  private val queries: PosReceiptLineQueries,
) : (cursor: SqlCursor) -> Any {
  public override fun invoke(cursor: SqlCursor): Any {
    // Columns 0 and 10 are the only ones asserted non-null, so a NULL in either throws
    // NullPointerException; every other column may be null.
    val column0: Long = cursor.getLong(0)!!
    val column1: Long? = cursor.getLong(1)
    val column2: String? = cursor.getString(2)
    val column3: String? = cursor.getString(3)
    val column4: String? = cursor.getString(4)
    val column5: String? = cursor.getString(5)
    val column6: String? = cursor.getString(6)
    val column7: String? = cursor.getString(7)
    val column8: String? = cursor.getString(8)
    val column9: String? = cursor.getString(9)
    val column10: Boolean = cursor.getBoolean(10)!!
    val column11: Boolean? = cursor.getBoolean(11)
    val column12: String? = cursor.getString(12)
    // Decoding runs only for a non-null value, so a NULL date column reaches the mapper as null
    // and the adapter never sees it.
    val column12_mapped: Date? = column12?.let { queries.ReceiptLineAdapter.cart_expiresAdapter.decode(it) }
    val column13: String? = cursor.getString(13)
    val column14: Long? = cursor.getLong(14)
    val column15: String? = cursor.getString(15)
    val column15_mapped: Date? = column15?.let { queries.ReceiptLineAdapter.createdAdapter.decode(it) }
    val column16: Double? = cursor.getDouble(16)
    // Amount columns are read as Double and then decoded to BigDecimal; the BigDecimal is built
    // from that Double, so it can be no more exact than the Double.
    val column16_mapped: BigDecimal? = column16?.let { queries.ReceiptLineAdapter.custom_price_inputAdapter.decode(it) }
    val column17: String? = cursor.getString(17)
    val column18: String? = cursor.getString(18)
    val column19: Long? = cursor.getLong(19)
    val column20: String? = cursor.getString(20)
    val column21: Boolean? = cursor.getBoolean(21)
    val column22: Long? = cursor.getLong(22)
    val column23: Double? = cursor.getDouble(23)
    val column23_mapped: BigDecimal? = column23?.let { queries.ReceiptLineAdapter.listed_priceAdapter.decode(it) }
    val column24: Long? = cursor.getLong(24)
    val column25: Double? = cursor.getDouble(25)
    val column25_mapped: BigDecimal? = column25?.let { queries.ReceiptLineAdapter.priceAdapter.decode(it) }
    val column26: Double? = cursor.getDouble(26)
    val column26_mapped: BigDecimal? = column26?.let { queries.ReceiptLineAdapter.price_after_voucherAdapter.decode(it) }
    val column27: Boolean? = cursor.getBoolean(27)
    val column28: Long? = cursor.getLong(28)
    val column29: String? = cursor.getString(29)
    val column30: String? = cursor.getString(30)
    val column31: String? = cursor.getString(31)
    val column32: String? = cursor.getString(32)
    val column33: String? = cursor.getString(33)
    val column34: String? = cursor.getString(34)
    val column35: Long? = cursor.getLong(35)
    val column36: String? = cursor.getString(36)
    val column37: Double? = cursor.getDouble(37)
    val column37_mapped: BigDecimal? = column37?.let { queries.ReceiptLineAdapter.tax_rateAdapter.decode(it) }
    val column38: Long? = cursor.getLong(38)
    val column39: Double? = cursor.getDouble(39)
    val column39_mapped: BigDecimal? = column39?.let { queries.ReceiptLineAdapter.tax_valueAdapter.decode(it) }
    // The argument order must match SelectAddonsRow's parameter order exactly. Columns 40 to 44 go
    // through without adapters, read straight from the cursor inside the call.
    return mapper.invoke(column0, column1, column2, column3, column4, column5, column6, column7,
        column8, column9, column10, column11, column12_mapped, column13, column14, column15_mapped,
        column16_mapped, column17, column18, column19, column20, column21, column22,
        column23_mapped, column24, column25_mapped, column26_mapped, column27, column28, column29,
        column30, column31, column32, column33, column34, column35, column36, column37_mapped,
        column38, column39_mapped, cursor.getString(40), cursor.getString(41),
        cursor.getLong(42), cursor.getLong(43), cursor.getString(44))
  }
}
