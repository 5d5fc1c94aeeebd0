/*
 * Groups three data-only ReaderCommand classes carrying a transaction's failure, restart or
 * approval details; none defines behavior.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import java.util.UUID

internal object TransactionValidatorStateReaderCommand {

    class Failed constructor(val id: UUID, val reason: TransactionFailureReason) :
        ReaderCommand

    /**
     * Unlike the other two commands, this one carries the whole TransactionInfo rather than only a
     * UUID.
     */
    class Restart(val transaction: TransactionInfo, val failureReason: TransactionFailureReason) :
        ReaderCommand

    class SetValidated constructor(val id: UUID, val payload: TransactionApprovedPayload) :
        ReaderCommand

}
