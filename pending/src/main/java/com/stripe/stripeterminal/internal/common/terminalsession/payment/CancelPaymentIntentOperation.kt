/*
 * Cancels a payment intent as an ExternalOperation that reports through a PaymentIntentCallback.
 * Building the object at once registers the intent's online-or-offline ID with the
 * CancelIntentManager, before execute runs. execute then asks the ResourceRepository to cancel and
 * hands the returned intent to onSuccess. onSuccess logs an SdkResponse through the base class and
 * then gives the same intent to the caller's callback.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.payment

import com.stripe.cancelintent.CancelIntentManager
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.internal.common.adapter.requireOnlineOrOfflineId
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.resourcerepository.ResourceRepository
import com.stripe.stripeterminal.internal.common.terminalsession.ExternalOperation
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository

class CancelPaymentIntentOperation(
  private val intent: PaymentIntent,
  private val resourceRepository: ResourceRepository,
  cancelIntentManager: CancelIntentManager,
  callback: PaymentIntentCallback,
  override val exceptionHandler: TerminalOperationExceptionHandler,
  override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
  override val repository: TerminalSessionRepository,
) : ExternalOperation<PaymentIntentCallback>(callback) {

  init {
    // Runs in the initializer, so the manager learns of the cancel as soon as this object exists,
    // not when execute is called.
    cancelIntentManager.cancelIntent(intent.requireOnlineOrOfflineId())
  }

  override fun execute() {
    // If the repository call throws, onSuccess is skipped and the callback gets no success.
    onSuccess(resourceRepository.cancelPaymentIntent(intent))
  }

  override fun sdkRequest(): SdkRequest {
    return SdkRequest.cancelPaymentIntent(intent)
  }

  /**
   * Order matters: the base-class success record is made before the caller's callback sees the
   * canceled intent.
   */
  fun onSuccess(canceledIntent: PaymentIntent) {
    super.onSuccess(SdkResponse.success(canceledIntent))
    callback.onSuccess(canceledIntent)
  }
}
