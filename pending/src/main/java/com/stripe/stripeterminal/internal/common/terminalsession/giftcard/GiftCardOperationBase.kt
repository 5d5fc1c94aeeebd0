/*
 * Runs one gift card operation from start to finish. It collects a card through the adapter,
 * passes the collected data to the subclass's processGiftCardOperation for the network step, and
 * then maps the returned proto operation into a reader result and a public operation for the
 * callback. executeIfNotCanceled runs its steps in a fixed order: collection, disabling
 * cancellation, network call, reader notification, callback, the base onSuccess and finally the
 * health log. Any exception on that path goes to handleGiftCardOperationFailure, which notifies
 * the reader and throws a TerminalException. The timer records that failure before the exception
 * leaves. startCancel acts only by cancelling card collection.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.giftcard

import com.stripe.currency.Amount
import com.stripe.giftcards.GiftCard
import com.stripe.giftcards.GiftCardOperationResult
import com.stripe.giftcards.GiftCardOperationType
import com.stripe.giftcards.GIFT_CARD_LOGGING_TAG
import com.stripe.jvmcore.logging.PendingTimer
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.loggingmodels.Outcome
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.enum_.AdapterType
import com.stripe.stripeterminal.internal.common.log.GiftCardHealthLogger
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.resourcerepository.GiftCardApiResponse
import com.stripe.stripeterminal.internal.common.resourcerepository.ResourceRepository
import com.stripe.stripeterminal.internal.common.terminalsession.CancelableOperation
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository
import com.stripe.stripeterminal.internal.models.PaymentMethodData
import com.stripe.transaction.CancelableOperationContext
import com.stripe.transaction.TransactionRepository

/**
 * Base class for gift card operations. Subclasses should implement [operationType] and
 * [processGiftCardOperation], along with the constructor arguments.
 */
internal abstract class GiftCardOperationBase(
    private val adapter: Adapter,
    giftCardAction: GiftCardAction,
    private val transactionRepository: TransactionRepository,
    protected val resourceRepository: ResourceRepository,
    callback: GiftCardOperationCallback,
    final override val exceptionHandler: TerminalOperationExceptionHandler,
    final override val repository: TerminalSessionRepository,
    final override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    private val giftCardHealthLogger: GiftCardHealthLogger
) : CancelableOperation<GiftCardOperationCallback>(callback) {
    /**
     * Reported as amountChanged in the success result. It stays null unless a subclass overrides
     * it, so operations that don't move money report no change.
     */
    protected open val amountLoaded: Amount? = null

    /**
     * Computed once at construction from the action passed in. It sets the collection mode and
     * also fills the collectionType log field.
     */
    private val paymentMethodCollectionType = giftCardAction.toPaymentMethodCollectionType()

    /**
     * Read from the adapter on every access rather than stored.
     */
    final override val adapterType: AdapterType
        get() = adapter.adapterType()

    /**
     * Read from the transaction repository on every access, so it reflects that repository's
     * current context.
     */
    final override val cancelableOperationContext: CancelableOperationContext?
        get() = transactionRepository.cancelableOperationContext

    protected abstract val operationType: GiftCardOperationType
    protected abstract val failureLogMessage: String
    protected abstract val failureSdkErrorMessage: String

    /**
     * Message for a cancel request that arrives after card collection, when
     * setIsCurrentlyCancelable(false) has already been called.
     */
    protected override val cannotCurrentlyBeCanceledMessage: String =
        "Cannot cancel this operation while it is waiting for a network response"

    /**
     * Subclass hook for the network step. It receives the collected card data and must return both
     * the operation and the card, because the success result and the public operation are built
     * from them. Exceptions thrown here go through the same failure handling as collection errors.
     */
    protected abstract fun processGiftCardOperation(
        paymentMethodData: PaymentMethodData
    ): GiftCardApiResponse

    final override fun executeIfNotCanceled() {
        logger.i(
            "Starting gift card operation",
            GIFT_CARD_LOGGING_TAG,
            "operationType" to operationType,
            "collectionType" to paymentMethodCollectionType.giftCardOperationType
        )

        // The success log and the failure log share this timer, so both measure from this point.
        val timer = giftCardHealthLogger.operationStarted()
        try {
            val paymentMethodData = adapter.collectPaymentMethod(paymentMethodCollectionType)
            // This call sits after collection returns and before the network step. startCancel
            // skips cancelling collection when canCurrentlyBeCancelled is false.
            setIsCurrentlyCancelable(false)

            val response = processGiftCardOperation(paymentMethodData)
            // Building the result can throw before the reader or the callback hears anything. A
            // null detail balance fails checkNotNull, and a void or unspecified type fails in
            // toGiftCardOperation. In both cases the catch block reports an UNKNOWN failure with
            // UNEXPECTED_SDK_ERROR.
            val success = response.operation.toGiftCardOperationResult(response.giftCard)
            val operation = response.operation.toGiftCardOperation(response.giftCard)
            adapter.notifyGiftCardOperationResult(success)
            callback.onSuccess(operation)
            super.onSuccess(SdkResponse.success())
            giftCardHealthLogger.operationSucceeded(timer, operationType)
        } catch (e: Exception) {
            // handleGiftCardOperationFailure returns Nothing and throws a TerminalException in
            // every branch. The failure is therefore logged against this timer, and the exception
            // then leaves this method.
            timer.logOperationFailed {
                adapter.handleGiftCardOperationFailure(
                    e,
                    operationType,
                    logger,
                    failureLogMessage,
                    failureSdkErrorMessage,
                )
            }
        }
    }

    final override fun startCancel(callback: Callback) {
        super.startCancel(callback)
        // super.startCancel runs first. Cancelling collection is tried only while the operation
        // has started, has not completed and is still cancelable. A TerminalException from the
        // adapter becomes a cancel failure; any other exception is not caught here.
        if (!started || completed || !canCurrentlyBeCancelled()) return

        try {
            adapter.cancelCollectPaymentMethod()
            onCancelSuccess()
        } catch (exception: TerminalException) {
            onCancelFailure(exception)
        }
    }

    /**
     * Wraps a network call in a latency log and returns its result unchanged. Exceptions are
     * rethrown as they are, after the outcome is logged. A TerminalException with code CANCELED
     * logs Outcome.Canceled; any other code, and any exception that is not a TerminalException,
     * logs Outcome.GenericError.
     */
    protected fun <T : Any?> withNetworkLatencyLog(block: () -> T): T {
        val timer = giftCardHealthLogger.networkCallStarted(operationType)

        try {
            val result = block()
            giftCardHealthLogger.networkCallCompleted(timer, operationType, Outcome.Ok)
            return result
        } catch (e: TerminalException) {
            val outcome =
                when (e.errorCode) {
                    TerminalErrorCode.CANCELED -> Outcome.Canceled
                    else -> Outcome.GenericError
                }

            giftCardHealthLogger.networkCallCompleted(timer, operationType, outcome)
            throw e
        } catch (e: Exception) {
            giftCardHealthLogger.networkCallCompleted(timer, operationType, Outcome.GenericError)
            throw e
        }
    }

    /**
     * balance is required: with an amount of 500 and a null currency, toAmount returns null and
     * checkNotNull throws IllegalStateException. previousBalance stays null for every type except
     * reload and cashout.
     */
    protected open fun com.stripe.proto.model.rest.GiftCardOperation.toGiftCardOperationResult(
        giftCard: GiftCard
    ): GiftCardOperationResult.Success =
        GiftCardOperationResult.Success(
            giftCard = giftCard,
            balance =
                checkNotNull(detailBalance().toAmount()) {
                    "Gift card operation ${operationType.name} returned null detail.balance."
                },
            operationType = operationType,
            amountChanged = amountLoaded,
            previousBalance = detailPreviousBalance().toAmount(),
        )

    /**
     * Only a TerminalException is logged as an operation failure. Because the block returns
     * Nothing, this function can exit only by throwing.
     */
    private fun PendingTimer.logOperationFailed(block: () -> Nothing): Nothing {
        try {
            block()
        } catch (e: TerminalException) {
            giftCardHealthLogger.operationFailed(this, operationType, e)
            throw e
        }
    }
}
