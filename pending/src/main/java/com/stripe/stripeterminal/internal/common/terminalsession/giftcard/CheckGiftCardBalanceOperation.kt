/*
 * Supplies the balance-check variant of the shared gift card operation: a CHECK_BALANCE type, two
 * failure texts, an SDK request and one repository call. The constructor passes every dependency
 * unchanged to GiftCardOperationBase and keeps only the CheckBalance action for itself, which
 * supplies brand and onBehalfOf. processGiftCardOperation takes the PaymentMethodData and returns
 * the GiftCardApiResponse of createAndCheckBalanceGiftCard, with that call run inside
 * withNetworkLatencyLog.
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
 * Handles gift card balance check operations.
 */
internal class CheckGiftCardBalanceOperation(
    adapter: Adapter,
    private val giftCardAction: GiftCardAction.CheckBalance,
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
    /**
     * Only the operation type, messages, request and repository call differ from the cashout
     * operation. The remaining flow is inherited from GiftCardOperationBase.
     */
    override val operationType: GiftCardOperationType = GiftCardOperationType.CHECK_BALANCE
    /**
     * This is the log-side text; the SDK-facing message on the next line is a separate value, so
     * either can be reworded without touching the other.
     */
    override val failureLogMessage: String = "Gift card balance check failed"
    override val failureSdkErrorMessage: String = "Failed to check the gift card balance."
    /**
     * Being a function rather than a stored val, this is evaluated on each call to sdkRequest().
     */
    override fun sdkRequest(): SdkRequest = SdkRequest.checkGiftCardBalance()

    @Throws(TerminalException::class)
    override fun processGiftCardOperation(paymentMethodData: PaymentMethodData): GiftCardApiResponse =
        withNetworkLatencyLog {
            // Brand and onBehalfOf come from the CheckBalance action, not from paymentMethodData.
            // A null onBehalfOf is passed through without a default.
            resourceRepository.createAndCheckBalanceGiftCard(
                paymentMethodData = paymentMethodData,
                giftCardBrand = giftCardAction.giftCardBrand,
                onBehalfOf = giftCardAction.onBehalfOf
            )
        }
}
