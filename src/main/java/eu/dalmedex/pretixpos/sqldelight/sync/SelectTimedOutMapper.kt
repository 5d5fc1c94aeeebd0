/*
 * Maps 48 positional values onto a ReceiptLine, casting each in order to the parameter type at the
 * same constructor position. Implementing FunctionN lets callers pass the values as one array, and
 * the count is checked inside invoke.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

import eu.dalmedex.libpretixsync.sqldelight.ReceiptLine
import java.math.BigDecimal
import java.util.Date
import kotlin.jvm.functions.FunctionN

internal object SelectTimedOutMapper : FunctionN<ReceiptLine> {
    /**
     * Must agree with the count in invoke and with the constructor's parameter list.
     */
    override val arity: Int
        get() = 48

    override operator fun invoke(vararg parameters: Any?): ReceiptLine {
        // Fails fast on a wrong length, so no field is ever filled from a neighbouring position.
        if (parameters.size != 48) throw IllegalArgumentException("Expected 48 arguments")
        // Position 0 is widened through Number, so an Int 2 becomes 2L. Position 10 is a non-null
        // Boolean and throws on null. The remaining positions keep null and throw
        // ClassCastException on a value of the wrong type.
        return ReceiptLine((parameters[0] as Number).toLong(), parameters[1] as Long?, parameters[2] as String?, parameters[3] as String?, parameters[4] as String?, parameters[5] as String?, parameters[6] as String?, parameters[7] as String?, parameters[8] as String?, parameters[9] as String?, parameters[10] as Boolean, parameters[11] as Boolean?, parameters[12] as Date?, parameters[13] as String?, parameters[14] as Long?, parameters[15] as Date?, parameters[16] as BigDecimal?, parameters[17] as String?, parameters[18] as String?, parameters[19] as Long?, parameters[20] as String?, parameters[21] as Boolean?, parameters[22] as Long?, parameters[23] as BigDecimal?, parameters[24] as Long?, parameters[25] as BigDecimal?, parameters[26] as BigDecimal?, parameters[27] as Boolean?, parameters[28] as Long?, parameters[29] as String?, parameters[30] as String?, parameters[31] as String?, parameters[32] as String?, parameters[33] as String?, parameters[34] as String?, parameters[35] as Long?, parameters[36] as String?, parameters[37] as BigDecimal?, parameters[38] as Long?, parameters[39] as BigDecimal?, parameters[40] as String?, parameters[41] as String?, parameters[42] as Long?, parameters[43] as Long?, parameters[44] as String?, parameters[45] as BigDecimal?, parameters[46] as Long?, parameters[47] as BigDecimal?)
    }
}
