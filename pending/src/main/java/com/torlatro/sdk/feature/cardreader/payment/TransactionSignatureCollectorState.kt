package com.torlatro.sdk.feature.cardreader.payment

/**
 * Reader states of the signature step that the signature collector follows: the signature is
 * being collected, it has been collected (and is to be sent), or the cardholder canceled it.
 */
internal interface TransactionSignatureCollectorState {

    interface Collecting : TransactionReaderStates.SignatureRequired

    interface Collected : TransactionReaderStates.SignatureRequired {
        val signature: Signature?

        /**
         * A detached transaction is not uploaded by the collector.
         */
        val isDetachedFromReader: Boolean
    }

    interface Canceled : TransactionReaderStates.SignatureRequired
}
