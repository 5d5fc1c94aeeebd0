/*
 * Keeps one position's price and tax with the rounding correction already included in each, and
 * derives the gross, tax and net before rounding; apply returns a new copy built from a
 * RoundingResult, and groupKey groups positions by tax rate and code.
 */
package eu.dalmedex.pretixpos.pos

import java.math.BigDecimal

data class RoundingPositionInfo(
        val index: Long,
        val taxRate: BigDecimal,
        val taxCode: String?,
        val price: BigDecimal,
        val taxValue: BigDecimal,
        val priceIncludesRoundingCorrection: BigDecimal,
        val taxValueIncludesRoundingCorrection: BigDecimal) {
    /**
     * Example: a price of 10.02 with a correction of 0.02 gives 10.00.
     */
    val grossPriceBeforeRounding = price.subtract(priceIncludesRoundingCorrection)
    val taxValueBeforeRounding = taxValue.subtract(taxValueIncludesRoundingCorrection)
    val netPriceBeforeRounding = grossPriceBeforeRounding.subtract(taxValueBeforeRounding)

    fun groupKey(): GroupKey {
        // A null tax code becomes an empty string, so it lands in the same group as that code.
        return GroupKey(taxRate, taxCode ?: "")
    }

    /**
     * Index, rate and code carry over, and the derived values are recomputed from the new figures.
     */
    fun apply(roundingResult: RoundingResult): RoundingPositionInfo {
        return RoundingPositionInfo(
                index = index,
                taxRate = taxRate,
                taxCode = taxCode,
                price = roundingResult.newGross,
                taxValue = roundingResult.newTax,
                priceIncludesRoundingCorrection = roundingResult.newGrossRoundingInclAddition,
                taxValueIncludesRoundingCorrection = roundingResult.newTaxRoundingInclAddition)
    }
}
