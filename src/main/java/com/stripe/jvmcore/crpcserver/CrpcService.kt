package com.stripe.jvmcore.crpcserver

import com.squareup.wire.Message

/**
 * A crpc service that a server routes calls to by service and method name.
 */
interface CrpcService {
    /** The name of the crpc service, as callers address it. */
    val serviceName: String

    /** An empty request message for [method], into which the server decodes the call, or null. */
    fun getMessage(method: String): Message<*, *>?

    fun handleRequest(
        method: String,
        request: Message<*, *>,
        requestContext: CrpcRequestContext,
    ): CrpcResult<Message<*, *>>

    /** The loggers that run around each call; none unless the service names some. */
    fun getLoggers(): List<ServiceLogger<Any?>> = emptyList()
}
