package com.torlatro.sdk.feature.cardreader.payment;

/**
 * State in which the "Payment canceled" message is shown.
 */
public interface PaymentCanceledMessageState$PaymentCanceledMessageShown extends TransactionReaderStates.Failing {

}
