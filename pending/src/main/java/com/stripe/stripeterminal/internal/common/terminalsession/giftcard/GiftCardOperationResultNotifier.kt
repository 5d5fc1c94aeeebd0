/*
 * Reports gift card outcomes to the reader and turns every failure into a thrown
 * TerminalException. notifyGiftCardOperationResult forwards results only to BBPOS and Embedded
 * adapters. handleGiftCardOperationFailure logs the error, sends a Failure result through that
 * notifier and then throws. The failure reason and the error code both depend on the type of the
 * exception.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.giftcard

import com.stripe.giftcards.GiftCardCreationException
import com.stripe.giftcards.GiftCardOperationFailureReason
import com.stripe.giftcards.GiftCardOperationResult
import com.stripe.giftcards.GiftCardOperationType
import com.stripe.giftcards.GIFT_CARD_LOGGING_TAG
import com.stripe.giftcards.toGiftCardOperationFailureReason
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.enum_.AdapterType

/**
 * Other adapter types drop the result without any effect, so callers can notify without checking
 * the adapter type first.
 */
internal fun Adapter.notifyGiftCardOperationResult(operationResult: GiftCardOperationResult) {
    when (adapterType()) {
        AdapterType.BBPOS,
        AdapterType.EMBEDDED,
        -> handleGiftCardOperationResult(operationResult)
        // Only BBPOS and Embedded readers can return a result.
        else -> Unit
    }
}

/**
 * Every branch logs the same message and category, notifies the reader, and then throws, which is
 * why the return type is Nothing. A GiftCardCreationException gives GIFT_CARD_CREATION_FAILED and
 * DECLINED_BY_READER. A TerminalException keeps its own code and takes its reason from its decline
 * code. Anything else, such as an IllegalStateException from checkNotNull, gives UNKNOWN and
 * UNEXPECTED_SDK_ERROR.
 */
internal fun Adapter.handleGiftCardOperationFailure(
    exception: Exception,
    operationType: GiftCardOperationType,
    logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    logMessage: String,
    sdkErrorMessage: String,
): Nothing {
    when (exception) {
        is GiftCardCreationException -> {
            logger.e(
                message = logMessage,
                throwable = exception,
                logCategory = GIFT_CARD_LOGGING_TAG,
                "operationType" to operationType,
            )
            notifyGiftCardOperationResult(
                GiftCardOperationResult.Failure(
                    failureReason = GiftCardOperationFailureReason.GIFT_CARD_CREATION_FAILED,
                    operationType = operationType,
                )
            )
            // sdkErrorMessage becomes the message, and the original exception is kept as the
            // cause.
            throw TerminalException(
                TerminalErrorCode.DECLINED_BY_READER,
                sdkErrorMessage,
                exception,
            )
        }

        is TerminalException -> {
            logger.e(
                message = logMessage,
                throwable = exception,
                logCategory = GIFT_CARD_LOGGING_TAG,
                "operationType" to operationType,
            )
            notifyGiftCardOperationResult(exception.toGiftCardOperationFailureResult(operationType))
            // Don't wrap a TerminalException in another TerminalException
            throw exception
        }

        else -> {
            logger.e(
                message = logMessage,
                throwable = exception,
                logCategory = GIFT_CARD_LOGGING_TAG,
                "operationType" to operationType,
            )
            notifyGiftCardOperationResult(
                GiftCardOperationResult.Failure(
                    failureReason = GiftCardOperationFailureReason.UNKNOWN,
                    operationType = operationType,
                )
            )
            throw TerminalException(
                TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                sdkErrorMessage,
                exception,
            )
        }
    }
}

/**
 * The reason comes from the API error's decline code. A missing apiError, or a decline code that
 * maps to null, yields UNKNOWN.
 */
private fun TerminalException.toGiftCardOperationFailureResult(
    operationType: GiftCardOperationType
): GiftCardOperationResult.Failure =
    GiftCardOperationResult.Failure(
        failureReason =
            apiError?.declineCode.toGiftCardOperationFailureReason()
                ?: GiftCardOperationFailureReason.UNKNOWN,
        operationType = operationType,
    )
