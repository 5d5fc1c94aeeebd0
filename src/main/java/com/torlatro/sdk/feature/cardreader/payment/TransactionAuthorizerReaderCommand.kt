/*
 * Defines the commands the transaction authorizer sends to a reader as plain ReaderCommand classes
 * with no shared behaviour. Most identify the transaction by its UUID. FastContactlessRestart and
 * FastContactlessDeclinedOnHold instead carry the full TransactionInfo alongside the failure
 * reason or declined payload. Failed sends no abort unless sendAbort is set.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.payment.network.TransactionDeclinedPayload
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import java.util.UUID

internal class TransactionAuthorizerReaderCommand {

    class RunCommand(val id: UUID, val command: ParametrisedCommand.Builder) :
        ReaderCommand

    class Failed(
        val id: UUID,
        val reason: TransactionFailureReason,
        val sendAbort: Boolean = false
    ) :
        ReaderCommand

    /**
     * Carries already-built commands plus the config. The approved and declined payloads both
     * default to null, so either one, or neither, may be present.
     */
    class Batch(
        val id: UUID,
        val commands: List<ParametrisedCommand>,
        val transactionConfig: TransactionConfig,
        val approvedPayload: TransactionApprovedPayload? = null,
        val declinedPayload: TransactionDeclinedPayload? = null
    ) :
        ReaderCommand

    class BatchDone(val id: UUID) :
        ReaderCommand

    class FastContactlessAbort(val id: UUID, val failureReason: TransactionFailureReason) :
        ReaderCommand

    class FastContactlessRestart(
        val transaction: TransactionInfo,
        val failureReason: TransactionFailureReason
    ) :
        ReaderCommand

    class FastContactlessFailed(
        val id: UUID,
        val reason: TransactionFailureReason
    ) :
        ReaderCommand

    class FastContactlessCompletedDetachedFromReader(
        val id: UUID,
        val approvedPayload: TransactionApprovedPayload,
    ) :
        ReaderCommand

    class FastContactlessApproveOnHold(
        val id: UUID,
        val approvedPayload: TransactionApprovedPayload,
    ) :
        ReaderCommand

    class FastContactlessDeclinedOnHold(
        val transaction: TransactionInfo,
        val declinedPayload: TransactionDeclinedPayload,
    ) :
        ReaderCommand

    class FastContactlessRequest(val id: UUID) :
        ReaderCommand
}
