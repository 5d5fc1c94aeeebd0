package com.stripe.jvmcore.crpcserver

import com.squareup.wire.Message

/**
 * Hooks that a [CrpcService] runs around each handled call. What [preCallAction] returns is handed
 * back to [postCallAction] of the same call.
 */
interface ServiceLogger<T> {
    fun <M : Message<M, *>> preCallAction(
        service: String,
        method: String,
        request: M,
        context: CrpcRequestContext,
    ): T

    fun <M : Message<M, *>> postCallAction(
        service: String,
        method: String,
        result: CrpcResult<M>,
        payload: T,
    )
}
