/*
 * Helpers for transaction analytics. isPostScan classifies a transaction state by whether it has
 * reached the scanned stage. create joins a transaction reporter and a Herd reporter in
 * TransactionAnalyticsAdapterImpl.
 */
package com.torlatro.sdk.feature.qrc.analytics;

import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionInternal;

import kotlin.NoWhenBranchMatchedException;

public abstract class TransactionAnalyticsAdapterKt {

    /**
     * Returns true for Scanned, Processed, FetchingUrl, FetchingResult and Completed. Returns
     * false for Initial, Connecting, Subscribing, Subscribed and Failed, so a failure counts as
     * not post-scan whatever step it failed at. A null state or a subtype with no branch throws
     * NoWhenBranchMatchedException.
     */
    static final boolean isPostScan(QrcTransactionInternal.State state) {
        final boolean postScan;
        if (state instanceof QrcTransactionInternal.State.Completed) {
            postScan = true;
        } else if (state instanceof QrcTransactionInternal.State.FetchingResult) {
            postScan = true;
        } else if (state instanceof QrcTransactionInternal.State.FetchingUrl) {
            postScan = true;
        } else if (state instanceof QrcTransactionInternal.State.HasSocket.Processed) {
            postScan = true;
        } else if (state instanceof QrcTransactionInternal.State.HasSocket.Scanned) {
            postScan = true;
        } else if (state instanceof QrcTransactionInternal.State.Failed) {
            postScan = false;
        } else if (state instanceof QrcTransactionInternal.State.HasSocket.Subscribed) {
            postScan = false;
        } else if (state instanceof QrcTransactionInternal.State.HasSocket.Subscribing) {
            postScan = false;
        } else if (state instanceof QrcTransactionInternal.State.HasSocket.Connecting) {
            postScan = false;
        } else if (state instanceof QrcTransactionInternal.State.Initial) {
            postScan = false;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return postScan;
    }

    /**
     * Passes both reporters straight to TransactionAnalyticsAdapterImpl; no other setup happens
     * here.
     */
    public static final TransactionAnalyticsAdapter create(TransactionAnalyticsAdapter.Companion companion,
                                                    TransactionAnalyticsReporter transaction,
                                                    HerdAnalyticsReporter herd) {
        return new TransactionAnalyticsAdapterImpl(transaction, herd);
    }
}
