/*
 * Classifies a requested tip as Skipped, TooLow, TooHigh or Valid by expressing it in hundredths
 * of a percent of the order and comparing that with a whole-percent cap.
 */
package com.torlatro.sdk.feature.tipping.core;

import kotlin.NoWhenBranchMatchedException;

public final class GratuityAmountValidatorImpl implements GratuityAmountValidator {
    @Override
    public GratuityAmountValidator.Result validateGratuity(
            GratuityRequestType gratuityType,
            long gratuityAmount,
            long totalOrderAmount,
            long maxGratuityPercentage
    ) {
        boolean isTotal = gratuityType instanceof GratuityRequestType.Total;
        // Tip relative to the order amount, in hundredths of a percent
        long percentage;
        if (totalOrderAmount == 0L) {
            // Any tip on an empty order has no finite percentage.
            percentage = Long.MAX_VALUE;
        } else if (isTotal) {
            // A Total includes the order, so only the excess counts: a total of 1150 on an order
            // of 1000 gives 150*10000/1000 = 1500, i.e. 15.00%.
            percentage = (gratuityAmount - totalOrderAmount) * 10000 / totalOrderAmount;
        } else if (gratuityType instanceof GratuityRequestType.Extra) {
            // Extra and Percent are measured the same way, as the amount over the order with
            // truncation: 1 on 3 gives 3333.
            percentage = 10000 * gratuityAmount / totalOrderAmount;
        } else {
            if (!(gratuityType instanceof GratuityRequestType.Percent)) {
                throw new NoWhenBranchMatchedException();
            }
            percentage = 10000 * gratuityAmount / totalOrderAmount;
        }

        if (gratuityAmount < 0L) {
            throw new AssertionError("Negative gratuity is not valid");
        }
        if (gratuityAmount == 0L) {
            return GratuityAmountValidator.Result.Skipped;
        }
        // Only a Total can be too low. The negative percentage such a total produces is caught
        // here before the cap check.
        if (gratuityAmount < totalOrderAmount && isTotal) {
            return GratuityAmountValidator.Result.TooLow;
        }
        // The cap is scaled to hundredths: a cap of 15 becomes 1500, so 1500 passes and 1501 is
        // TooHigh.
        if (percentage > maxGratuityPercentage * 100) {
            return GratuityAmountValidator.Result.TooHigh;
        }
        return GratuityAmountValidator.Result.Valid;
    }
}
