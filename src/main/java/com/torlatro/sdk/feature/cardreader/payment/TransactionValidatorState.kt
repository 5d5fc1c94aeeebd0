package com.torlatro.sdk.feature.cardreader.payment

/**
 * The validation states: Validating holds the reader's response that the validator sends to the
 * backend, Validated the approved payload that came back.
 */
internal interface TransactionValidatorState {
    interface Validating : TransactionReaderStates.Validating {
        val response: List<ByteArray>
    }

    interface Validated : TransactionReaderStates.Validating {
        val payload: TransactionApprovedPayload
    }
}
