package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt

import java.util.UUID

/**
 * Commands for the remove-card step. Each one carries the id of the transaction it belongs to.
 */
internal sealed class RemoveCardCommand : ReaderCommand {
    class ShowRemoveCardMessage(val transactionId: UUID, val message: String, val readerPrompt: ReaderPrompt) : RemoveCardCommand()
    class GetCardStatus(val transactionId: UUID) : RemoveCardCommand()
    class SetCardIsRemoved(val transactionId: UUID) : RemoveCardCommand()
}
