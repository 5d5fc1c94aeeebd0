package com.torlatro.sdk.feature.tipping.core

internal class GratuityAmountValidatorImpl : GratuityAmountValidator {
    override fun validateGratuity(
        tippingType: GratuityRequestType,
        gratuity: Long,
        originalAmount: Long,
        maxPercentage: Long
    ): GratuityAmountValidator.Result {
        // Tip in hundredths of a percent, using integer division. Example: Total 1150 on 1000
        // gives 150 * 10000 / 1000 = 1500, i.e. 15%. Any tip on an originalAmount of zero has no
        // finite percentage.
        val tip4m = if (originalAmount == 0L) Long.MAX_VALUE else when (tippingType) {
            is GratuityRequestType.Total -> (gratuity - originalAmount) * 10000 / originalAmount
            is GratuityRequestType.Extra -> 10000 * gratuity / originalAmount
            is GratuityRequestType.Percent -> 10000 * gratuity / originalAmount
        }
        return when {
            // Order matters: zero is checked before TooLow, so a zero Total tip is Skipped.
            gratuity < 0 -> throw AssertionError("Negative gratuity is not valid")
            gratuity == 0L -> GratuityAmountValidator.Result.Skipped
            gratuity < originalAmount && tippingType is GratuityRequestType.Total -> GratuityAmountValidator.Result.TooLow
            // Scaled to the same unit: a max of 20 allows up to 2000.
            tip4m > maxPercentage * 100 -> GratuityAmountValidator.Result.TooHigh
            else -> GratuityAmountValidator.Result.Valid
        }
    }
}
