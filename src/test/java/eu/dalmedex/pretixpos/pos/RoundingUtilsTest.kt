package eu.dalmedex.pretixpos.pos

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class RoundingUtilsTest {
    /**
     * taxValue is the tax on the price minus the given price correction, plus the given tax
     * correction, so a line can enter as if an earlier rounding had already adjusted it.
     */
    private fun line(index: Long, price: String, correction: String = "0.00", taxCorrection: String = "0.00") =
        RoundingPositionInfo(
            index = index,
            taxRate = BigDecimal("19.00"),
            taxCode = "S",
            price = BigDecimal(price),
            taxValue = calculateTaxFromGross(BigDecimal("19.00"), BigDecimal(price).subtract(BigDecimal(correction))).add(BigDecimal(taxCorrection)),
            priceIncludesRoundingCorrection = BigDecimal(correction),
            taxValueIncludesRoundingCorrection = BigDecimal(taxCorrection),
        )

    @Test
    fun sumByGrossMovesTheMissingCentOfTaxToTheFirstLine() {
        // Three lines of 0.10 at 19% each carry 0.02 tax (0.06), while the sum 0.30 carries 0.05.
        val result = applyRounding(TaxRoundingMode.SUM_BY_GROSS, listOf(line(0, "0.10"), line(1, "0.10"), line(2, "0.10")))

        assertEquals(
            mapOf(0L to RoundingResult(BigDecimal("0.10"), BigDecimal("0.01"), BigDecimal("0.00"), BigDecimal("-0.01"))),
            result
        )
    }

    @Test
    fun lineModeUndoesACorrectionFromAnEarlierSumRounding() {
        val result = applyRounding(TaxRoundingMode.LINE, listOf(line(0, "0.10", taxCorrection = "-0.01"), line(1, "0.10")))

        assertEquals(
            mapOf(0L to RoundingResult(BigDecimal("0.10"), BigDecimal("0.02"), BigDecimal("0.00"), BigDecimal("0.00"))),
            result
        )
    }
}
