/*
 * Carries out a gift card cashout as a subclass of GiftCardOperationBase, which receives every
 * constructor argument unchanged. This class supplies only the cashout-specific parts: the
 * operation type, the two failure messages, the SDK request and the repository call.
 * giftCardAction is also kept here as a private property typed GiftCardAction.Cashout, so
 * processGiftCardOperation can read its brand and onBehalfOf.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.giftcard

import com.stripe.giftcards.GiftCardOperationType
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.Adapter
import com.stripe.stripeterminal.internal.common.log.GiftCardHealthLogger
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.resourcerepository.GiftCardApiResponse
import com.stripe.stripeterminal.internal.common.resourcerepository.ResourceRepository
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository
import com.stripe.stripeterminal.internal.models.PaymentMethodData
import com.stripe.transaction.TransactionRepository

/**
 * Handles gift card cashout operations.
 */
internal class CashoutGiftCardOperation(
    adapter: Adapter,
    private val giftCardAction: GiftCardAction.Cashout,
    transactionRepository: TransactionRepository,
    resourceRepository: ResourceRepository,
    callback: GiftCardOperationCallback,
    exceptionHandler: TerminalOperationExceptionHandler,
    repository: TerminalSessionRepository,
    logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    giftCardHealthLogger: GiftCardHealthLogger
) : GiftCardOperationBase(
    adapter,
    giftCardAction,
    transactionRepository,
    resourceRepository,
    callback,
    exceptionHandler,
    repository,
    logger,
    giftCardHealthLogger
) {
    override val operationType: GiftCardOperationType = GiftCardOperationType.CASHOUT

    override val failureLogMessage: String = "Gift card cashout failed"

    override val failureSdkErrorMessage: String = "Failed to cash out the gift card."

    /**
     * Calls SdkRequest.cashoutGiftCard on every invocation instead of holding the value in a
     * field.
     */
    override fun sdkRequest(): SdkRequest = SdkRequest.cashoutGiftCard()

    /**
     * TerminalException is declared for Java callers. Nothing here catches it, so a failure from
     * the repository call or the wrapper leaves this method.
     */
    @Throws(TerminalException::class)
    override fun processGiftCardOperation(paymentMethodData: PaymentMethodData): GiftCardApiResponse =
        withNetworkLatencyLog {
            // Brand and onBehalfOf come from the cashout action, not from the card data. The
            // response passes back through withNetworkLatencyLog as this method's result.
            resourceRepository.createAndCashoutGiftCard(
                paymentMethodData = paymentMethodData,
                giftCardBrand = giftCardAction.giftCardBrand,
                onBehalfOf = giftCardAction.onBehalfOf
            )
        }
}
