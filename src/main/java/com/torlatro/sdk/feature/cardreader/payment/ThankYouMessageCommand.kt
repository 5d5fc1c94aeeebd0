/*
 * A reader command with a single case, carrying a transaction id, message text and reader prompt
 * for showing a thank-you message.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt

import java.util.UUID

internal sealed class ThankYouMessageCommand : ReaderCommand {
    class ShowThankYouMessage internal constructor(
        val transactionId: UUID,
        val message: String,
        val readerPrompt: ReaderPrompt,
    ) : ThankYouMessageCommand()
}
