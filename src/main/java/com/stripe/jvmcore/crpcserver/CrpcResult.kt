package com.stripe.jvmcore.crpcserver

import com.squareup.wire.Message
import com.stripe.proto.net.rpc.base.ApplicationEC
import com.stripe.proto.net.rpc.base.RpcEC

/**
 * Outcome of one crpc call handled by a [CrpcService]: the response message, an error that the
 * service itself reports, or an error of the rpc layer (unknown method, bad request).
 * [shouldLogTrace] tells the service loggers whether the call's trace is worth keeping.
 */
sealed class CrpcResult<out M : Message<*, *>> {
    abstract val shouldLogTrace: Boolean

    data class Success<out M : Message<*, *>>(
        val content: M,
        override val shouldLogTrace: Boolean = true,
    ) : CrpcResult<M>()

    data class ApplicationError(
        val errorCode: ApplicationEC,
        val errorMessage: String,
        override val shouldLogTrace: Boolean = true,
    ) : CrpcResult<Nothing>()

    data class RpcError(
        val errorCode: RpcEC,
        val errorMessage: String,
        override val shouldLogTrace: Boolean = true,
    ) : CrpcResult<Nothing>()
}
