package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import java.util.UUID

/**
 * Commands the signature collector sends to the reader.
 */
internal object TransactionSignatureCollectorReaderCommand {

    /**
     * Signature collection failed for this transaction, with the reason.
     */
    class Failed(val transactionId: UUID, val reason: TransactionFailureReason) : ReaderCommand
}
