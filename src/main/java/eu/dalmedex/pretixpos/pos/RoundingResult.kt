package eu.dalmedex.pretixpos.pos

import java.math.BigDecimal

/**
 * Each correction is already included in the matching price or taxValue.
 */
data class RoundingResult(
        val price: BigDecimal,
        val taxValue: BigDecimal,
        val priceIncludesRoundingCorrection: BigDecimal,
        val taxValueIncludesRoundingCorrection: BigDecimal
)
