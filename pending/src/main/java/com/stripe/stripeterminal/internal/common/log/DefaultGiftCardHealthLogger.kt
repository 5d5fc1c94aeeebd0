/*
 * Records health metrics for gift card operations through two loggers: a stage logger times whole
 * operations and single network calls, and a discrete logger counts failures. A caller gets a
 * timer from operationStarted or networkCallStarted and hands it back to the matching success,
 * failure or completion method, which closes it with an outcome and tags. On failure the exception
 * is reduced to a failure reason and an optional server decline code. An operation_error counter
 * is then incremented, and cases judged unexpected also increment an unexpected_error counter
 * before the timer closes.
 */
package com.stripe.stripeterminal.internal.common.log

import com.stripe.giftcards.GiftCardCreationException
import com.stripe.giftcards.GiftCardOperationFailureReason
import com.stripe.giftcards.GiftCardOperationFailureReason.GIFT_CARD_CREATION_FAILED
import com.stripe.giftcards.GiftCardOperationFailureReason.HARDWARE_CANCELLED
import com.stripe.giftcards.GiftCardOperationFailureReason.MERCHANT_CANCELLED
import com.stripe.giftcards.GiftCardOperationFailureReason.UNKNOWN
import com.stripe.giftcards.GiftCardOperationType
import com.stripe.giftcards.toGiftCardOperationFailureReason
import com.stripe.jvmcore.logging.HealthLogger
import com.stripe.jvmcore.logging.PendingTimer
import com.stripe.loggingmodels.Outcome
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.giftcard.DiscreteScope
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.giftcard.GiftCardDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.giftcard.StageScope
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException

internal class DefaultGiftCardHealthLogger(
    private val discreteLogger: HealthLogger<GiftCardDomain, GiftCardDomain.Builder, DiscreteScope, DiscreteScope.Builder>,
    private val stageLogger: HealthLogger<GiftCardDomain, GiftCardDomain.Builder, StageScope, StageScope.Builder>,
) : GiftCardHealthLogger {

    /**
     * The returned timer fills end_to_end_duration and must be passed to operationSucceeded or
     * operationFailed to be closed with an outcome.
     */
    override fun operationStarted(): PendingTimer? =
        stageLogger.startTimer { builder, timer -> builder.end_to_end_duration = timer }

    override fun operationSucceeded(timer: PendingTimer?, operationType: GiftCardOperationType) {
        stageLogger.endTimer(timer, outcome = Outcome.Ok, tags = tags(operationType))
    }

    override fun operationFailed(
        timer: PendingTimer?,
        operationType: GiftCardOperationType,
        exception: TerminalException,
    ) {
        // Uses this exception's own decline code, or else the one on the first TerminalException
        // further down its cause chain.
        val serverErrorCode = exception.serverErrorCodeOrNull()
        // Uses only this exception's own decline code, not the chain's, so the reason can be
        // UNKNOWN while serverErrorCode is set.
        val failureReason = exception.toGiftCardOperationFailureReason()
        val failureTags = tags(
            operationType = operationType,
            failureReason = failureReason,
            serverErrorCode = serverErrorCode
        )

        // Counted for every failure, cancellations included.
        discreteLogger.incrementCounter(tags = failureTags) { builder, counter ->
            builder.operation_error = counter
        }

        logUnexpectedError(operationType, serverErrorCode, exception)

        // MERCHANT_CANCELLED or HARDWARE_CANCELLED closes the timer as Canceled; every other
        // reason closes it as GenericError.
        endTimer(timer, tags = failureTags, failureReason.toOutcome())
    }

    private fun logUnexpectedError(
        operationType: GiftCardOperationType,
        serverErrorCode: String?,
        exception: TerminalException
    ) {
        // A null result means the error is expected, so nothing more is counted.
        val unexpectedTags = unexpectedErrorTags(
            operationType,
            serverErrorCode,
            exception
        ) ?: return

        discreteLogger.incrementCounter(tags = unexpectedTags) { builder, counter ->
            builder.unexpected_error = counter
        }
    }

    private fun unexpectedErrorTags(
        operationType: GiftCardOperationType,
        serverErrorCode: String?,
        exception: TerminalException
    ): Map<String, String>? {
        if (exception.errorCode == TerminalErrorCode.CANCELED) {
            return null
        }

        // When a server code exists, the early return means the decision rests on it alone: a
        // recognised code yields null instead of falling through to the generic tags below.
        serverErrorCode?.let {
            return unknownServerErrorCodeTags(operationType, it, exception)
        }

        // With no server code and no cancellation, every failure counts as unexpected.
        return terminalExceptionTags(operationType, exception)
    }

    private fun unknownServerErrorCodeTags(
        operationType: GiftCardOperationType,
        serverErrorCode: String,
        exception: TerminalException
    ): Map<String, String>? {
        // A decline code that the giftcards mapping turns into a reason returns null here; an
        // unmapped one gets the base tags plus UnknownServerErrorCode set to that code.
        if (!isUnknownServerErrorCode(serverErrorCode)) {
            return null
        }

        return terminalExceptionTags(operationType, exception) + (UNKNOWN_SERVER_ERROR_CODE_TAG to serverErrorCode)
    }

    private fun terminalExceptionTags(
        operationType: GiftCardOperationType,
        exception: TerminalException
    ): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            putAll(tags(operationType))

            put(TERMINAL_EXCEPTION_CODE_TAG, exception.errorCode.toLogString())

            // Only the immediate cause's class name is recorded, and the tag is left out when
            // there is no cause.
            exception.cause?.javaClass?.simpleName?.let { causeName ->
                put(TERMINAL_EXCEPTION_CAUSE_TAG, causeName)
            }
        }
    }

    private fun endTimer(
        timer: PendingTimer?,
        tags: Map<String, String>,
        outcome: Outcome = Outcome.GenericError,
    ) = stageLogger.endTimer(timer, outcome = outcome, tags = tags)

    /**
     * networkCallCompleted must receive this timer so the duration lands in network_call_duration
     * under the same operation-type tag.
     */
    override fun networkCallStarted(operationType: GiftCardOperationType): PendingTimer? =
        stageLogger.startTimer(tags = mapOf(GIFT_CARD_OPERATION_TYPE_TAG to operationType.name)) { builder, timer ->
            builder.network_call_duration = timer
        }

    override fun networkCallCompleted(
        timer: PendingTimer?,
        operationType: GiftCardOperationType,
        outcome: Outcome,
    ) {
        stageLogger.endTimer(
            timer,
            outcome = outcome,
            tags = mapOf(GIFT_CARD_OPERATION_TYPE_TAG to operationType.name),
        )
    }

    /**
     * Reason and server-code keys are added only when non-null, so success tags carry just the
     * operation type.
     */
    private fun tags(
        operationType: GiftCardOperationType,
        failureReason: GiftCardOperationFailureReason? = null,
        serverErrorCode: String? = null,
    ): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            put(GIFT_CARD_OPERATION_TYPE_TAG, operationType.name)
            failureReason?.let { put(FAILURE_REASON_TAG, it.name) }
            serverErrorCode?.let { put(SERVER_ERROR_CODE_TAG, it) }
        }
    }

    private fun GiftCardOperationFailureReason.toOutcome(): Outcome = when (this) {
        MERCHANT_CANCELLED,
        HARDWARE_CANCELLED -> Outcome.Canceled

        else -> Outcome.GenericError
    }

    /**
     * Order matters: a GiftCardCreationException cause wins even over a CANCELED code, and the
     * decline code is checked last, falling back to UNKNOWN when it is absent or unmapped.
     */
    private fun TerminalException.toGiftCardOperationFailureReason(): GiftCardOperationFailureReason = when {
        cause is GiftCardCreationException -> GIFT_CARD_CREATION_FAILED
        errorCode == TerminalErrorCode.CANCELED -> MERCHANT_CANCELLED
        else -> apiError?.declineCode.toGiftCardOperationFailureReason() ?: UNKNOWN
    }

    private fun TerminalException.serverErrorCodeOrNull(): String? = apiError?.declineCode
        ?: terminalExceptionCauseFor(cause)?.apiError?.declineCode

    // Walks the cause chain and returns the first TerminalException found.
    private fun terminalExceptionCauseFor(cause: Throwable?): TerminalException? {
        if (cause == null) {
            return null
        }

        if (cause is TerminalException) {
            return cause
        }

        return terminalExceptionCauseFor(cause.cause)
    }

    private fun isUnknownServerErrorCode(serverErrorCode: String?): Boolean {
        // False for a null code; otherwise true only when the giftcards mapping finds no reason
        // for it.
        return serverErrorCode?.let {
            serverErrorCode.toGiftCardOperationFailureReason() == null
        } ?: false
    }

    private companion object {
        private const val GIFT_CARD_OPERATION_TYPE_TAG = "GiftCardOperationType"
        private const val FAILURE_REASON_TAG = "FailureReason"
        private const val SERVER_ERROR_CODE_TAG = "ServerErrorCode"
        private const val UNKNOWN_SERVER_ERROR_CODE_TAG = "UnknownServerErrorCode"
        private const val TERMINAL_EXCEPTION_CODE_TAG = "TerminalExceptionCode"
        private const val TERMINAL_EXCEPTION_CAUSE_TAG = "TerminalExceptionCause"
    }
}
