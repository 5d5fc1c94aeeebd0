/*
 * Reader commands about a canceled payment; the one subclass carries the transaction id, the
 * message text and the prompt the reader shows on its own screen.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import java.util.UUID

/**
 * Payment canceled message commands
 */
sealed class PaymentCanceledMessageCommand : ReaderCommand {

    class ShowPaymentCanceledMessage(
        val transactionId: UUID,
        val message: String,
        val readerPrompt: ReaderPrompt
    ) : PaymentCanceledMessageCommand()

}
