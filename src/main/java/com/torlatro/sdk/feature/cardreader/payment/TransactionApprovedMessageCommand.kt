/*
 * Reader commands for a transaction's approved message, sealed so that a when over them must
 * handle both cases.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt

import java.util.UUID

sealed class TransactionApprovedMessageCommand : ReaderCommand {
    class ShowApprovedMessage(val transactionId: UUID, val message: String, val readerPrompt: ReaderPrompt) :
        TransactionApprovedMessageCommand()

    /**
     * Unlike ShowApprovedMessage, it carries only the transaction ID, with no message text or
     * prompt.
     */
    class SetApprovedMessageShown(val transactionId: UUID) : TransactionApprovedMessageCommand()
}
