/*
 * Fetches a transaction list from the resource repository using a prebuilt ListTransactionsRequest
 * and hands the raw ListTransactionsResponse to a ListTransactionsCallback. execute makes the
 * call, and onSuccess reports to the ExternalOperation base before it reports to the caller.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.transactions

import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.proto.api.sdk.ListTransactionsRequest
import com.stripe.proto.api.sdk.ListTransactionsResponse
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.resourcerepository.ResourceRepository
import com.stripe.stripeterminal.internal.common.terminalsession.ExternalOperation
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository

class ListTransactionsOperation(
    private val request: ListTransactionsRequest,
    callback: ListTransactionsCallback,
    private val resourceRepository: ResourceRepository,
    override val exceptionHandler: TerminalOperationExceptionHandler,
    override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    override val repository: TerminalSessionRepository,
) : ExternalOperation<ListTransactionsCallback>(callback) {

    /**
     * Unlike the request sent in execute, this SdkRequest carries no request details.
     */
    override fun sdkRequest(): SdkRequest = SdkRequest.listTransactions()

    @Throws(TerminalException::class)
    override fun execute() {
        // A TerminalException from listTransactions skips onSuccess and propagates out of execute.
        onSuccess(resourceRepository.listTransactions(request))
    }

    fun onSuccess(response: ListTransactionsResponse) {
        // The base receives an SdkResponse without the response body, so only the callback sees
        // the transactions.
        super.onSuccess(SdkResponse.success())
        callback.onSuccess(response)
    }
}
