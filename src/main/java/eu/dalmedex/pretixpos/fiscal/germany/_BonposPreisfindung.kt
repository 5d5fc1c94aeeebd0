/*
 * Holds one price entry of a receipt line within a closing and derives its net and gross amounts
 * from a single base that may be either. The tax rate is applied as a percentage. Both values are
 * recomputed on every read, with 10-digit HALF_UP intermediate steps and rounding to two decimals.
 */
package eu.dalmedex.pretixpos.fiscal.germany

import eu.dalmedex.libpretixsync.models.Closing
import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.libpretixsync.models.ReceiptLine

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

data class _BonposPreisfindung(
    val closing: Closing,
    val receipt: Receipt,
    val line: ReceiptLine,
    val typ: String,
    val base: BigDecimal,
    val baseIsGross: Boolean,
) {
    // Net from a gross base: base - base * (1 - 100 / (100 + tax rate))
    val net: BigDecimal get() {
        // Example with a gross base of 119.00 at rate 19: 100/119 = 0.8403361345, and 119 times (1
        // minus that) = 18.99999999, so the net is 100.00 after scaling.
        return if (baseIsGross) {
            base.subtract(base.multiply(BigDecimal("1.00", MathContext(10, RoundingMode.HALF_UP))
                .subtract(BigDecimal("100.00", MathContext(10, RoundingMode.HALF_UP))
                    .divide(BigDecimal("100.00", MathContext(10, RoundingMode.HALF_UP)).add(line.taxRate, MathContext(10, RoundingMode.HALF_UP)), MathContext(10, RoundingMode.HALF_UP))
                , MathContext(10, RoundingMode.HALF_UP))
            , MathContext(10, RoundingMode.HALF_UP)), MathContext(10, RoundingMode.HALF_UP)).setScale(2, RoundingMode.HALF_UP)
        } else {
            // A net base is returned with its own scale.
            base
        }
    }

    // Gross from a net base: base * (100 + tax rate) / 100
    val gross: BigDecimal get() {
        return if (baseIsGross) {
            base
        } else {
            // Example with a net base of 100.00 at rate 19: 100 × 1.19 = 119.00. At rate 0 the
            // result is the base at two decimals.
            base.multiply(BigDecimal("100.00", MathContext(10, RoundingMode.HALF_UP))
                .add(line.taxRate, MathContext(10, RoundingMode.HALF_UP))
                .divide(BigDecimal("100.00", MathContext(10, RoundingMode.HALF_UP)), MathContext(10, RoundingMode.HALF_UP))
            , MathContext(10, RoundingMode.HALF_UP)).setScale(2, RoundingMode.HALF_UP)
        }
    }
}
