package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import java.util.UUID

/**
 * Commands that the signature collector sends to the reader.
 */
internal object TransactionSignatureCollectorReaderCommand {

    /**
     * Signature collection failed (timed out, canceled or could not be uploaded) for the
     * transaction with this id.
     */
    class Failed(val transactionId: UUID, val reason: TransactionFailureReason) : ReaderCommand
}
