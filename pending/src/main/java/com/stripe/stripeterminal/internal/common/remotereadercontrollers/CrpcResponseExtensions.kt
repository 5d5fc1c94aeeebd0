/*
 * Turns a possibly null CrpcResponse into its payload, or throws a TerminalException whose code
 * depends on the kind of failure.
 */
package com.stripe.stripeterminal.internal.common.remotereadercontrollers

import com.squareup.wire.Message
import com.stripe.jvmcore.crpcclient.CrpcResponse
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.external.models.TerminalException.TerminalErrorCode

internal object CrpcResponseExtensions {
    @Throws(TerminalException::class)
    fun <T : Message<T, *>> CrpcResponse<T>?.withJackrabbitResponse(): T = when (this) {
        is CrpcResponse.Success -> response
        is CrpcResponse.RpcError -> {
            // Retryable RPC errors map to READER_COMMUNICATION_ERROR and all other RPC errors map
            // to UNEXPECTED_SDK_ERROR; both keep the message and cause.
            if (isRetryable()) {
                throw TerminalException(
                    TerminalErrorCode.READER_COMMUNICATION_ERROR,
                    message,
                    cause
                )
            } else {
                throw TerminalException(
                    TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                    message,
                    cause
                )
            }
        }
        is CrpcResponse.ApplicationError -> {
            // Application errors keep only the message, with no cause attached.
            throw TerminalException(
                TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                message
            )
        }
        // A null response is treated as having no connected reader rather than as an RPC failure.
        null -> {
            throw TerminalException(
                TerminalErrorCode.NOT_CONNECTED_TO_READER,
                "No active reader"
            )
        }
    }
}
