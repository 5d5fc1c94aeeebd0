/*
 * Creates a payment intent from caller parameters as an ExternalOperation. execute sends the
 * parameters and CreateConfiguration to the ResourceRepository and passes the created intent to
 * onSuccess. onSuccess first logs it as an SdkResponse through the base class, then delivers it to
 * the caller's PaymentIntentCallback. sdkRequest describes only the parameters, not the
 * configuration.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.payment

import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.models.CreateConfiguration
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentIntentParameters
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.resourcerepository.ResourceRepository
import com.stripe.stripeterminal.internal.common.terminalsession.ExternalOperation
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository

class CreatePaymentIntentOperation(
  private val params: PaymentIntentParameters,
  callback: PaymentIntentCallback,
  private val resourceRepository: ResourceRepository,
  private val createConfiguration: CreateConfiguration,
  override val exceptionHandler: TerminalOperationExceptionHandler,
  override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
  override val repository: TerminalSessionRepository
) : ExternalOperation<PaymentIntentCallback>(callback) {

  override fun execute() {
    // If the repository call throws, onSuccess is never reached, so the callback is not given a
    // success.
    onSuccess(resourceRepository.createPaymentIntent(params, createConfiguration))
  }

  override fun sdkRequest(): SdkRequest {
    return SdkRequest.createPaymentIntent(params)
  }

  /**
   * Public, so the operation can also be completed with an intent from outside execute; logging
   * always precedes the callback.
   */
  fun onSuccess(intent: PaymentIntent) {
    super.onSuccess(SdkResponse.success(intent))
    callback.onSuccess(intent)
  }
}
