package com.torlatro.sdk.feature.cardreader.payment

/**
 * Reader states of the validation step that the transaction validator follows.
 */
internal interface TransactionValidatorState {

    /**
     * Validating state that holds the reader's responses, to be sent for validation.
     */
    interface Validating : TransactionReaderStates.Validating {
        val response: List<ByteArray>
    }

    /**
     * Validated state that holds the approved payload.
     */
    interface Validated : TransactionReaderStates.Validating {
        val payload: TransactionApprovedPayload
    }
}
