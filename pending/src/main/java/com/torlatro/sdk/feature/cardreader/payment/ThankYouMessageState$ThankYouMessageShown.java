package com.torlatro.sdk.feature.cardreader.payment;

public interface ThankYouMessageState$ThankYouMessageShown extends TransactionReaderStates.Completing {
}
