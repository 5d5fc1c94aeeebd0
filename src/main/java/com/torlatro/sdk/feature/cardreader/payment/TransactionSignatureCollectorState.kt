package com.torlatro.sdk.feature.cardreader.payment

/**
 * The signature states of an approved transaction that needs the cardholder's signature. The
 * collector times out Collecting, uploads the signature of Collected and fails Canceled.
 */
internal interface TransactionSignatureCollectorState : TransactionReaderStates.SignatureRequired {
    interface Collecting : TransactionSignatureCollectorState

    interface Collected : TransactionSignatureCollectorState {
        val signature: Signature
        val isDetachedFromReader: Boolean
    }

    interface Canceled : TransactionSignatureCollectorState
}
