package com.stripe.core.crpcclient

import com.squareup.wire.Message
import okhttp3.Request

/**
 * A way to affect or respond to each call made by a [CrpcClient].
 */
abstract class CustomCrpcInterceptor(val name: String) {
    /**
     * Called before the HTTP call is made.
     *
     * @param service Name of the crpc service.
     * @param method  Name of the method of that service.
     * @param request HTTP request that will be made.
     * @param proto   The request message that caused the call.
     */
    abstract fun preCallAction(service: String, method: String, request: Request, proto: Message<*, *>)

    /**
     * Called after the call has ended, with its outcome.
     */
    abstract fun postCallAction(
        service: String,
        method: String,
        request: Request,
        proto: Message<*, *>,
        response: CrpcResponse<*>,
    )
}
