/*
 * Checks a card payment's tip against the gratuity configuration for the given reader model and
 * returns a Result. It takes the first config whose reader model matches, turns the entered amount
 * into a new total and a tip value according to the config's request style, and passes the limit
 * check to the injected GratuityAmountValidator. Skipped and Valid rebuild the transaction through
 * mutate. Missing configuration, TooLow and TooHigh return the transaction unchanged.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.tipping.core.GratuityAmountValidator;
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType;

import kotlin.NoWhenBranchMatchedException;

/**
 * Validates gratuity amounts for card payments.
 */
public final class CardGratuityValidatorImpl implements CardGratuityValidator {
    private final GratuityAmountValidator gratuityAmountValidator;

    public CardGratuityValidatorImpl(GratuityAmountValidator gratuityAmountValidator) {
        this.gratuityAmountValidator = gratuityAmountValidator;
    }

    @Override
    public CardGratuityValidator.Result validateGratuity(
        TransactionInfo transactionInfo,
        Long amount,
        ReaderModel readerModel
    ) {
        PaymentConfiguration.Gratuity config = null;
        // Reader models are compared by reference. If nothing matches, config stays null and the
        // call ends as Error below.
        for (Object item : transactionInfo.getPaymentConfiguration$torlatro_payments_sdk().getGratuityConfigs()) {
            PaymentConfiguration.Gratuity candidate = (PaymentConfiguration.Gratuity) item;
            if ((candidate != null ? candidate.getReaderModel() : null) == readerModel) {
                config = candidate;
                break;
            }
        }
        GratuityRequestType apiStyle = config != null ? config.getApiStyle() : null;

        // Covers both a missing config and a config that has no API style.
        if (apiStyle == null) {
            return new CardGratuityValidator.Result.Error(transactionInfo);
        }

        // With no amount entered, the tip is skipped: the base amount is kept and the gratuity is
        // recorded as zero.
        if (amount == null) {
            GratuityInfo.Value gratuity = new GratuityInfo.Value(0L);
            return new CardGratuityValidator.Result.Skipped(
                transactionInfo.mutate$torlatro_payments_sdk(transactionInfo.getAmount(), gratuity), transactionInfo);
        }

        long total;
        // Total treats the input as the whole charge, while Extra and Percent add it to the base.
        // With a base of 1000, Total 1200 gives a total of 1200, and Extra 200 also gives 1200.
        if (apiStyle instanceof GratuityRequestType.Total) {
            total = amount;
        } else if (apiStyle instanceof GratuityRequestType.Extra) {
            total = transactionInfo.getAmount() + amount;
        } else if (apiStyle instanceof GratuityRequestType.Percent) {
            total = transactionInfo.getAmount() + amount;
        } else {
            throw new NoWhenBranchMatchedException();
        }

        long value;
        // This is the reverse step: Total 1200 over a base of 1000 gives a tip of 200, and Extra
        // and Percent keep the input as the tip.
        if (apiStyle instanceof GratuityRequestType.Total) {
            value = amount - transactionInfo.getAmount();
        } else if (apiStyle instanceof GratuityRequestType.Extra) {
            value = amount;
        } else if (apiStyle instanceof GratuityRequestType.Percent) {
            value = amount;
        } else {
            throw new NoWhenBranchMatchedException();
        }

        // The raw input goes to the validator, not the derived total, together with the style, the
        // base amount and the config's max percentage.
        GratuityAmountValidator.Result result = gratuityAmountValidator.validateGratuity(
            apiStyle,
            amount,
            transactionInfo.getAmount(),
            config.getMaxPercentage());
        // A null result from the validator is treated like missing configuration.
        if (result == null) {
            return new CardGratuityValidator.Result.Error(transactionInfo);
        }
        switch (result) {
            case Skipped: {
                GratuityInfo.Value gratuity = new GratuityInfo.Value(0L);
                return new CardGratuityValidator.Result.Skipped(
                    transactionInfo.mutate$torlatro_payments_sdk(transactionInfo.getAmount(), gratuity), transactionInfo);
            }
            // Rejections carry the computed total and the original, unmodified transaction.
            case TooLow:
                return new CardGratuityValidator.Result.TooLow(total, transactionInfo);
            case TooHigh:
                return new CardGratuityValidator.Result.TooHigh(total, transactionInfo);
            // Only Valid changes the charged amount, setting it to the computed total.
            case Valid: {
                GratuityInfo.Value gratuity = new GratuityInfo.Value(value);
                return new CardGratuityValidator.Result.Valid(
                    transactionInfo.mutate$torlatro_payments_sdk(total, gratuity), transactionInfo);
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
