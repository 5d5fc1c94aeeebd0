/*
 * Builds a ReceiptLine from 45 column values. A typed invoke takes them in column order, and a
 * generic vararg invoke, used through FunctionN by SelectAddonsCursorMapper, checks the count and
 * casts each value before delegating to the typed one.
 */
package eu.dalmedex.pretixpos.sqldelight

import eu.dalmedex.libpretixsync.sqldelight.ReceiptLine

import java.math.BigDecimal
import java.util.Date

import kotlin.jvm.functions.FunctionN

internal object SelectAddonsRow : FunctionN<Any> {
  /**
   * Must equal the parameter count of both invoke overloads and the number of values the cursor
   * mapper passes.
   */
  override val arity: Int = 45

  /**
   * Mapping is purely positional: parameter N becomes the Nth ReceiptLine constructor argument, so
   * reordering either list silently shifts values between fields of the same type.
   */
  public operator fun invoke(
    column0: Long,
    column1: Long?,
    column2: String?,
    column3: String?,
    column4: String?,
    column5: String?,
    column6: String?,
    column7: String?,
    column8: String?,
    column9: String?,
    column10: Boolean,
    column11: Boolean?,
    column12: Date?,
    column13: String?,
    column14: Long?,
    column15: Date?,
    column16: BigDecimal?,
    column17: String?,
    column18: String?,
    column19: Long?,
    column20: String?,
    column21: Boolean?,
    column22: Long?,
    column23: BigDecimal?,
    column24: Long?,
    column25: BigDecimal?,
    column26: BigDecimal?,
    column27: Boolean?,
    column28: Long?,
    column29: String?,
    column30: String?,
    column31: String?,
    column32: String?,
    column33: String?,
    column34: String?,
    column35: Long?,
    column36: String?,
    column37: BigDecimal?,
    column38: Long?,
    column39: BigDecimal?,
    column40: String?,
    column41: String?,
    column42: Long?,
    column43: Long?,
    column44: String?,
  ): ReceiptLine = ReceiptLine(
    column0,
    column1,
    column2,
    column3,
    column4,
    column5,
    column6,
    column7,
    column8,
    column9,
    column10,
    column11,
    column12,
    column13,
    column14,
    column15,
    column16,
    column17,
    column18,
    column19,
    column20,
    column21,
    column22,
    column23,
    column24,
    column25,
    column26,
    column27,
    column28,
    column29,
    column30,
    column31,
    column32,
    column33,
    column34,
    column35,
    column36,
    column37,
    column38,
    column39,
    column40,
    column41,
    column42,
    column43,
    column44
  )

  // Generic entry point: unpacks the column values and builds the row.
  public override operator fun invoke(vararg args: Any?): Any {
    // A wrong count is rejected before any cast; for example, 44 values throw
    // IllegalArgumentException.
    if (args.size != 45) {
      throw IllegalArgumentException("Expected 45 arguments")
    }
    // Each slot is cast to its parameter's type, and a value of another type throws
    // ClassCastException. Slot 0 goes through Number.toLong(), so an Int is accepted there too.
    // Slot 10 is cast to non-null Boolean, so a null in that slot makes the cast fail.
    return invoke(
      (args[0] as Number).toLong(),
      args[1] as Long?,
      args[2] as String?,
      args[3] as String?,
      args[4] as String?,
      args[5] as String?,
      args[6] as String?,
      args[7] as String?,
      args[8] as String?,
      args[9] as String?,
      args[10] as Boolean,
      args[11] as Boolean?,
      args[12] as Date?,
      args[13] as String?,
      args[14] as Long?,
      args[15] as Date?,
      args[16] as BigDecimal?,
      args[17] as String?,
      args[18] as String?,
      args[19] as Long?,
      args[20] as String?,
      args[21] as Boolean?,
      args[22] as Long?,
      args[23] as BigDecimal?,
      args[24] as Long?,
      args[25] as BigDecimal?,
      args[26] as BigDecimal?,
      args[27] as Boolean?,
      args[28] as Long?,
      args[29] as String?,
      args[30] as String?,
      args[31] as String?,
      args[32] as String?,
      args[33] as String?,
      args[34] as String?,
      args[35] as Long?,
      args[36] as String?,
      args[37] as BigDecimal?,
      args[38] as Long?,
      args[39] as BigDecimal?,
      args[40] as String?,
      args[41] as String?,
      args[42] as Long?,
      args[43] as Long?,
      args[44] as String?
    )
  }
}
