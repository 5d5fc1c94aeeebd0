package eu.dalmedex.pretixpos.pos

import java.math.BigDecimal

/**
 * Each correction is already included in the matching newGross or newTax.
 */
data class RoundingResult(
        val newGross: BigDecimal,
        val newTax: BigDecimal,
        val newGrossRoundingInclAddition: BigDecimal,
        val newTaxRoundingInclAddition: BigDecimal
)
