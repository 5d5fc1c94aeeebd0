/*
 * Server-side base for ArmadaService. handleRequest dispatches on the method name, casts the
 * request and runs the abstract suspend implementation synchronously. It brackets that call with
 * every logger's preCallAction and postCallAction, handing each logger back the state it returned
 * earlier. getMessage supplies an empty request for a known method name.
 */
package com.stripe.proto.api.armada

import com.squareup.wire.Message
import com.stripe.jvmcore.crpcserver.CrpcRequestContext
import com.stripe.jvmcore.crpcserver.CrpcResult
import com.stripe.jvmcore.crpcserver.CrpcService
import com.stripe.jvmcore.crpcserver.ServiceLogger
import com.stripe.proto.net.rpc.base.RpcEC
import kotlinx.coroutines.runBlocking

public abstract class ArmadaInterface : CrpcService {
    override val serviceName: String = "ArmadaService"

    /**
     * Handles the `downloadMobilePosConfig` method of `ArmadaService`.
     */
    protected abstract suspend fun downloadMobilePosConfig(request: DownloadMobilePosConfigRequest,
            requestContext: CrpcRequestContext):
            CrpcResult<DownloadMobilePosConfigResponse>
    
    /**
     * runBlocking lets the synchronous handleRequest call the suspend implementation, blocking the
     * calling thread until it finishes.
     */
    private fun handleDownloadMobilePosConfig(request: DownloadMobilePosConfigRequest,
            context: CrpcRequestContext): CrpcResult<DownloadMobilePosConfigResponse> =
            runBlocking {
        downloadMobilePosConfig(request, context)
    }

    override fun handleRequest(
            method: String,
            request: Message<*, *>,
            requestContext: CrpcRequestContext,
    ): CrpcResult<Message<*, *>> = when (method) {
        "downloadMobilePosConfig" -> {
            request as DownloadMobilePosConfigRequest

            // Keyed by logger so each postCallAction receives the state its own preCallAction
            // returned.
            val allStates = getLoggers().map { logger: ServiceLogger<Any?> ->
                logger to logger.preCallAction("ArmadaApi", method, request, requestContext) 
            }.toMap()
            val result = handleDownloadMobilePosConfig(request, requestContext)
            getLoggers().forEach { logger -> logger.postCallAction("ArmadaApi", method,
                    result,
                    allStates[logger]
            ) }
            // Widens the typed result to the generic return type of handleRequest.
            result as CrpcResult<Message<*,
                    *>>
        }
        else -> CrpcResult.RpcError(
            RpcEC.BAD_REQUEST,
            "Unable to handle RPC request, method not found: $method",
            true,
        )
    }

    /**
     * Returns null for an unknown method, just as handleRequest answers one with BAD_REQUEST.
     */
    override fun getMessage(method: String): Message<*, *>? = when(method) {
            "downloadMobilePosConfig" -> DownloadMobilePosConfigRequest()
            else -> null
        }
}
