/*
 * Builds the reader endpoint path for a payment method and reader model. Also converts a purchase
 * plus a payment configuration into the transaction record that the payment flow runs on.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;

import kotlin.NoWhenBranchMatchedException;

public abstract class TransactionInfoKt
{
    /**
     * Checks the model first and accepts only the four Datecs models, which share one path per
     * method; for example, Swipe on DatecsV2 gives "datecs/swipe". Any other model throws
     * IllegalArgumentException whatever the method is.
     */
    public static final String paymentUrl(PaymentMethod method, ReaderModel model) {
        switch (model) {
            case DatecsV3:
            case DatecsV2:
            case DatecsV1:
            case DatecsTouchV1:
                switch (method) {
                    case Chip:
                        return "datecs/chip";
                    case Swipe:
                        return "datecs/swipe";
                    case Contactless:
                        return "datecs/contactless";
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            default:
                throw new IllegalArgumentException("Unsupported reader model " + model);
        }
    }

    /**
     * Takes the currency from the configuration and the other values from the purchase. The slots
     * the purchase cannot fill are passed as null, false and Cvm.Unknown.
     */
    public static final TransactionInfo toTransactionInfo(PurchaseInfo info, PaymentConfiguration configuration) {
        return new TransactionInfoImpl(info.getId(), info.getAmount(), configuration.getCurrency(), info.getReference(), configuration, info.getGratuity(), null, info.getRestartOnTimeout$torlatro_payments_sdk(), null, false, info.isInstalmentsEnabled$torlatro_payments_sdk(), info.isAuthInFlowEnabled$torlatro_payments_sdk(), Cvm.Unknown, info.getAccessibilityMode(), 768, null);
    }
}
