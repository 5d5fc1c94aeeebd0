/*
 * Fills in the reload-specific parts of GiftCardOperationBase: the operation type, the failure
 * messages, the amount reported as loaded and the SDK request. The actual work is one repository
 * call that creates and reloads a gift card from the read payment method data. That call uses the
 * amount, brand and on-behalf-of account carried by the Reload action, and runs inside
 * withNetworkLatencyLog.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.giftcard

import com.stripe.currency.Amount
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

internal class ReloadGiftCardOperation(
    adapter: Adapter,
    private val giftCardAction: GiftCardAction.Reload,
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
    override val operationType: GiftCardOperationType
        get() = GiftCardOperationType.RELOAD
    override val failureLogMessage: String
        get() = "Gift card reload failed"
    override val failureSdkErrorMessage: String
        get() = "Failed to reload the gift card."
    /**
     * Reports the amount requested in the action, not a figure taken from the API response.
     */
    override val amountLoaded: Amount
        get() = giftCardAction.amount

    override fun sdkRequest(): SdkRequest = SdkRequest.reloadGiftCard()

    @Throws(TerminalException::class)
    override fun processGiftCardOperation(paymentMethodData: PaymentMethodData): GiftCardApiResponse =
        withNetworkLatencyLog {
            // The action's amount is a non-null Amount, so the optional amount allowed by
            // ReloadGiftCardConfiguration never reaches this call as null.
            resourceRepository.createAndReloadGiftCard(
                paymentMethodData,
                giftCardAction.amount,
                giftCardAction.giftCardBrand,
                giftCardAction.onBehalfOf
            )
        }
}
