/*
 * Turns one row's already-decoded column values into a ReceiptLine by passing all 45 of them, in
 * order, to its constructor. Its parameter list has the same shape as the mapper function that a
 * cursor reader such as SelectUnansweredCursorMapper calls, so it can be handed to one as that
 * function.
 */
package eu.dalmedex.pretixpos.sqldelight

import eu.dalmedex.libpretixsync.sqldelight.ReceiptLine

import java.math.BigDecimal
import java.util.Date

/**
 * Builds a [ReceiptLine] from the 45 decoded columns of a timed-out row.
 */
internal object SelectTimedOutMapper {
  /**
   * Argument order is the only link between each pN and the ReceiptLine property it fills. Many
   * neighbours share a type (p3 to p10 are all String?), so a swap still compiles and silently
   * misfiles data.
   */
  operator fun invoke(
    p1: Long,
    p2: Long?,
    p3: String?,
    p4: String?,
    p5: String?,
    p6: String?,
    p7: String?,
    p8: String?,
    p9: String?,
    p10: String?,
    p11: Boolean,
    p12: Boolean?,
    p13: Date?,
    p14: String?,
    p15: Long?,
    p16: Date?,
    p17: BigDecimal?,
    p18: String?,
    p19: String?,
    p20: Long?,
    p21: String?,
    p22: Boolean?,
    p23: Long?,
    p24: BigDecimal?,
    p25: Long?,
    p26: BigDecimal?,
    p27: BigDecimal?,
    p28: Boolean?,
    p29: Long?,
    p30: String?,
    p31: String?,
    p32: String?,
    p33: String?,
    p34: String?,
    p35: String?,
    p36: Long?,
    p37: String?,
    p38: BigDecimal?,
    p39: Long?,
    p40: BigDecimal?,
    p41: String?,
    p42: String?,
    p43: Long?,
    p44: Long?,
    p45: String?
  ) = ReceiptLine(
    p1,
      p2,
      p3,
      p4,
      p5,
      p6,
      p7,
      p8,
      p9,
      p10,
      p11,
      p12,
      p13,
      p14,
      p15,
      p16,
      p17,
      p18,
      p19,
      p20,
      p21,
      p22,
      p23,
      p24,
      p25,
      p26,
      p27,
      p28,
      p29,
      p30,
      p31,
      p32,
      p33,
      p34,
      p35,
      p36,
      p37,
      p38,
      p39,
      p40,
      p41,
      p42,
      p43,
      p44,
      p45
  )
}
