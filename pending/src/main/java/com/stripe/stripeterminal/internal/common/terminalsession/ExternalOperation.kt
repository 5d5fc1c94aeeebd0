/*
 * A base for operations that report to a caller's ErrorCallback: run marks the operation started,
 * opens a log entry under identifier and then calls execute. A failure or onSuccess(response)
 * closes that log entry and puts the repository back to its NullOperation.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.callable.ErrorCallback
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse

internal abstract class ExternalOperation<CallbackType : ErrorCallback>(
    val callback: CallbackType
) : Operation() {

    override fun onFailure(e: TerminalException) {
        super.onFailure(e)
        exceptionHandler.handleException(e)
        logger.endOperation(SdkResponse.failure(e), identifier)
        callback.onFailure(e)
    }

    abstract fun sdkRequest(): SdkRequest

    abstract fun execute()

    abstract val exceptionHandler: TerminalOperationExceptionHandler

    override fun run() {
        super.run()
        logger.startOperation(sdkRequest().withAdditionalTags(metaData), identifier)
        try {
            execute()
        } catch (ex: TerminalException) {
            onFailure(ex)
        }
    }

    open val identifier = "sdk_operation"

    open fun onSuccess(response: SdkResponse) {
        onSuccess()
        logger.endOperation(response, identifier)
    }
}
