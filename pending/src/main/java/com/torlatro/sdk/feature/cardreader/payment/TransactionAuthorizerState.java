/*
 * Defines the sub-states of the authorizing step. Each one extends Authorizing, so each also
 * exposes getTransactionConfig and getTransaction. The fast contactless outcomes carry either an
 * approved or a declined payload, and Batch carries commands and results together with both
 * payload kinds.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import com.torlatro.sdk.feature.cardreader.payment.network.TransactionDeclinedPayload;

import java.util.List;

public interface TransactionAuthorizerState extends TransactionReaderStates.Authorizing {
    public interface Required extends TransactionAuthorizerState {
        List getResponse();
    }

    public interface FastContactlessDeclined extends TransactionAuthorizerState {
        TransactionDeclinedPayload getDeclinedPayload();
    }

    public interface FastContactlessDisplayApprovedMessageFailed extends TransactionAuthorizerState {
        TransactionApprovedPayload getApprovedPayload();
    }

    public interface FastContactlessApproved extends TransactionAuthorizerState {
        TransactionApprovedPayload getApprovedPayload();

        /**
         * The same flag appears on the Validating and Approved states.
         */
        boolean isDetachedFromReader();
    }

    public interface FastContactlessCommandFailed extends TransactionAuthorizerState {
    }

    public interface Batch extends TransactionAuthorizerState {
        List getCommands();

        TransactionApprovedPayload getApprovedPayload();

        TransactionDeclinedPayload getDeclinedPayload();

        List getResults();
    }
}
