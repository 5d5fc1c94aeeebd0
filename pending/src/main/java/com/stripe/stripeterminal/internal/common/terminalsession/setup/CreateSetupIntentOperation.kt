/*
 * Creates a SetupIntent through the resource repository and reports it twice: first to the
 * ExternalOperation base as an SdkResponse, then to the caller's SetupIntentCallback. The
 * SetupIntentParameters feed both the request description and the create call, while the
 * CreateConfiguration goes only to the create call.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.setup

import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.SetupIntentCallback
import com.stripe.stripeterminal.external.models.CreateConfiguration
import com.stripe.stripeterminal.external.models.SetupIntent
import com.stripe.stripeterminal.external.models.SetupIntentParameters
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.resourcerepository.ResourceRepository
import com.stripe.stripeterminal.internal.common.terminalsession.ExternalOperation
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository

class CreateSetupIntentOperation(
    private val params: SetupIntentParameters,
    private val createConfiguration: CreateConfiguration,
    private val resourceRepository: ResourceRepository,
    override val exceptionHandler: TerminalOperationExceptionHandler,
    override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    override val repository: TerminalSessionRepository,
    callback: SetupIntentCallback
) : ExternalOperation<SetupIntentCallback>(callback) {

    /**
     * Describes this operation as a logging-package SdkRequest, built from the same params that
     * execute sends.
     */
    override fun sdkRequest(): SdkRequest = SdkRequest.createSetupIntent(params)
    @Throws(TerminalException::class)
    override fun execute() {
        // If createSetupIntent throws a TerminalException, onSuccess is skipped and the exception
        // leaves execute without being handled here.
        onSuccess(resourceRepository.createSetupIntent(params, createConfiguration))
    }

    fun onSuccess(intent: SetupIntent) {
        // The base success path runs before the callback, so the caller is notified only after it
        // returns.
        super.onSuccess(SdkResponse.success(intent))
        callback.onSuccess(intent)
    }
}
