/*
 * Specializes the shared gift card operation flow for activation. It supplies the base class with
 * the operation type, log and error messages, SDK request and loaded amount. It also performs the
 * network step that creates and activates a card from the collected payment method data.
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

/**
 * Every dependency except giftCardAction is passed straight to GiftCardOperationBase; the action
 * is also kept here for its amount, brand and onBehalfOf.
 */
internal class ActivateGiftCardOperation(
  adapter: Adapter,
  private val giftCardAction: GiftCardAction.Activate,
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
    get() = GiftCardOperationType.ACTIVATE

  override val failureLogMessage: String
    get() = "Gift card activation failed"

  override val failureSdkErrorMessage: String
    get() = "Failed to activate the gift card."

  /**
   * The loaded amount is the action's amount, the same value sent in the activation request below.
   */
  override val amountLoaded: Amount
    get() = giftCardAction.amount

  override fun sdkRequest(): SdkRequest =
    SdkRequest.Companion.activateGiftCard()

  /**
   * The repository call runs inside withNetworkLatencyLog, inherited from the base, and its
   * GiftCardApiResponse is returned; TerminalException is declared for a failed request.
   */
  @Throws(TerminalException::class)
  override fun processGiftCardOperation(
    paymentMethodData: PaymentMethodData
  ): GiftCardApiResponse =
    withNetworkLatencyLog {
      // Creates and activates the card in one request, sending the collected payment method data
      // with the action's amount, brand and onBehalfOf.
      resourceRepository.createAndActivateGiftCard(
        paymentMethodData = paymentMethodData,
        amount = giftCardAction.amount,
        giftCardBrand = giftCardAction.giftCardBrand,
        onBehalfOf = giftCardAction.onBehalfOf
      )
    }
}
