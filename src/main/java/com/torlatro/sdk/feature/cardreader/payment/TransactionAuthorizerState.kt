/*
 * Models the sub-states of the authorizing phase of a card-reader transaction. Each sub-state is
 * an interface that carries the data that outcome produced: raw reader responses, an approved or
 * declined payload, or a batch of commands with their results. The fast contactless outcomes are
 * split into separate states for approval, decline, failure to display the approved message, and
 * command failure.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.payment.network.TransactionDeclinedPayload
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand

internal interface TransactionAuthorizerState : TransactionReaderStates.Authorizing {
    interface Required : TransactionAuthorizerState {
        val response: List<ByteArray>
    }

    interface FastContactlessDeclined : TransactionAuthorizerState {
        val declinedPayload: TransactionDeclinedPayload
    }

    interface FastContactlessDisplayApprovedMessageFailed : TransactionAuthorizerState {
        val approvedPayload: TransactionApprovedPayload
    }

    interface FastContactlessApproved : TransactionAuthorizerState {
        val approvedPayload: TransactionApprovedPayload
        val isDetachedFromReader: Boolean
    }

    interface FastContactlessCommandFailed : TransactionAuthorizerState

    interface Batch : TransactionAuthorizerState {
        val commands: List<ParametrisedCommand>
        val results: List<ByteArray>
        /**
         * Both payloads are nullable, so the type allows a batch to hold neither, one or both of
         * them.
         */
        val approvedPayload: TransactionApprovedPayload?
        val declinedPayload: TransactionDeclinedPayload?
    }

    interface Approved : TransactionAuthorizerState {
        val approvedPayload: TransactionApprovedPayload
        val isDetachedFromReader: Boolean
    }
}
