package com.stripe.core.crpcclient

import com.squareup.wire.Message

/**
 * The outcome of one crpc call: the decoded reply, an error that the service answered with
 * (application error), or a failure of the call itself (rpc error: no answer, a bad status or an
 * undecodable body).
 */
sealed class CrpcResponse<out T : Message<*, *>> {
    data class Success<out T : Message<*, *>>(val response: T) : CrpcResponse<T>()

    data class ApplicationError(val code: Int, val message: String?) : CrpcResponse<Nothing>()

    data class RpcError(
        val code: Int,
        val message: String?,
        val cause: Throwable? = null,
    ) : CrpcResponse<Nothing>() {
        /** A call that failed on the way (no answer, a server fault or throttling) may be tried again. */
        fun isRetryable(): Boolean = cause is java.io.IOException || code == 429 || code >= 500
    }
}
