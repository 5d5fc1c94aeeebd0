/*
 * Dispatches calls to a service named "GatorService" by method name to three abstract suspend
 * handlers that subclasses implement. getMessage maps a method name to an empty request instance
 * of its type. handleRequest casts the incoming message to that type and gives each logger in
 * loggers a pre-call hook. It then blocks on the matching handler and gives each logger a
 * post-call hook with the response. Unknown names get a BAD_REQUEST error.
 */
package com.stripe.proto.api.gator

import com.squareup.wire.Message
import com.stripe.jvmcore.crpcserver.CrpcRequestContext
import com.stripe.jvmcore.crpcserver.CrpcResult
import com.stripe.jvmcore.crpcserver.CrpcService
import com.stripe.jvmcore.crpcserver.ServiceLogger
import com.stripe.proto.net.rpc.base.RpcEC
import kotlinx.coroutines.runBlocking

/**
 * Abstract interface for gator
 */
abstract class GatorInterface : CrpcService {
    /**
     * Subclasses supply these handlers; whatever CrpcResult they return, success or error,
     * handleRequest passes back to the caller unchanged.
     */
    protected abstract suspend fun reportTrace(
        request: ReportTraceRequest,
        requestContext: CrpcRequestContext
    ): CrpcResult<ReportTraceResponse>

    protected abstract suspend fun reportEvent(
        request: ReportEventRequest,
        requestContext: CrpcRequestContext
    ): CrpcResult<ReportEventResponse>

    protected abstract suspend fun reportLogEvents(
        request: ReportLogEventsRequest,
        requestContext: CrpcRequestContext
    ): CrpcResult<ReportLogEventsResponse>

    override val serviceName: String = "GatorService"

    /**
     * runBlocking lets the synchronous handleRequest call the suspend handler, holding the calling
     * thread until the handler returns.
     */
    private fun handleReportTrace(
        request: ReportTraceRequest,
        requestContext: CrpcRequestContext
    ): CrpcResult<ReportTraceResponse> = runBlocking {
        reportTrace(request, requestContext)
    }

    private fun handleReportEvent(
        request: ReportEventRequest,
        requestContext: CrpcRequestContext
    ): CrpcResult<ReportEventResponse> = runBlocking {
        reportEvent(request, requestContext)
    }

    private fun handleReportLogEvents(
        request: ReportLogEventsRequest,
        requestContext: CrpcRequestContext
    ): CrpcResult<ReportLogEventsResponse> = runBlocking {
        reportLogEvents(request, requestContext)
    }

    /**
     * Returns null for any name other than the three methods that handleRequest dispatches, so
     * both must list the same names.
     */
    override fun getMessage(method: String): Message<*, *>? = when (method) {
        "reportTrace" -> ReportTraceRequest()
        "reportEvent" -> ReportEventRequest()
        "reportLogEvents" -> ReportLogEventsRequest()
        else -> null
    }

    /**
     * Each branch runs the same order: cast, every logger's preCallAction, the handler, then every
     * logger's postCallAction.
     */
    override fun handleRequest(
        method: String,
        request: Message<*, *>,
        requestContext: CrpcRequestContext
    ): CrpcResult<Message<*, *>> = when (method) {
        // Handle any registered loggers on a finer grained basis, with the typed request.
        "reportTrace" -> {
            // The cast throws ClassCastException if the message does not match the method name.
            val typedRequest = request as ReportTraceRequest
            // The map is keyed by logger, so loggers that are equal share one entry and the last
            // pre-call result is kept.
            val preCallContexts = loggers.map {
                it to it.preCallAction(
                    "GatorApi",
                    method,
                    typedRequest,
                    requestContext
                )
            }.toMap()
            val response = handleReportTrace(typedRequest, requestContext)
            // Each logger gets back the value its own preCallAction returned. If the handler
            // throws, no postCallAction runs.
            loggers.forEach { it.postCallAction("GatorApi", method, response, preCallContexts[it]) }
            response
        }
        "reportEvent" -> {
            val typedRequest = request as ReportEventRequest
            val preCallContexts = loggers.map {
                it to it.preCallAction(
                    "GatorApi",
                    method,
                    typedRequest,
                    requestContext
                )
            }.toMap()
            val response = handleReportEvent(typedRequest, requestContext)
            loggers.forEach { it.postCallAction("GatorApi", method, response, preCallContexts[it]) }
            response
        }
        "reportLogEvents" -> {
            // Same flow as reportTrace, with ReportLogEventsRequest and reportLogEvents.
            val typedRequest = request as ReportLogEventsRequest
            val preCallContexts = loggers.map {
                it to it.preCallAction(
                    "GatorApi",
                    method,
                    typedRequest,
                    requestContext
                )
            }.toMap()
            val response = handleReportLogEvents(typedRequest, requestContext)
            loggers.forEach { it.postCallAction("GatorApi", method, response, preCallContexts[it]) }
            response
        }
        else -> CrpcResult.RpcError(
            RpcEC.BAD_REQUEST,
            "Unable to handle RPC request, method not found: $method",
            true
        )
    }

}
