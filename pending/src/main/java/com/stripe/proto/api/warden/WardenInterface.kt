/*
 * Dispatches crpc calls for WardenService by method name to five abstract suspend handlers that a
 * subclass supplies. getMessage maps a method name to an empty request of its type, and
 * handleRequest takes a request for that name, casts it, runs every logger's preCallAction, calls
 * the matching handler and then runs postCallAction with the result. Each private handle wrapper
 * uses runBlocking so the synchronous handleRequest can wait for its suspend implementation. Names
 * must match exactly in both getMessage and handleRequest, since a name missing from either yields
 * null or a BAD_REQUEST error that carries the name.
 */
package com.stripe.proto.api.warden

import com.squareup.wire.Message
import com.stripe.jvmcore.crpcserver.CrpcRequestContext
import com.stripe.jvmcore.crpcserver.CrpcResult
import com.stripe.jvmcore.crpcserver.CrpcService
import com.stripe.proto.net.rpc.base.RpcEC
import kotlinx.coroutines.runBlocking

abstract class WardenInterface : CrpcService {

    // The name of the crpc service this class implements.
    override val serviceName: String = "WardenService"

    // Returns an empty request message for the given method, or null if the method is unknown.
    override fun getMessage(method: String): Message<*, *>? {
        // Matching is exact and case-sensitive, so "CheckVersion" with a capital C yields null
        // just like an unknown name.
        return when (method) {
            "checkUnauthAppVersions" -> CheckUnauthAppVersionsRequest()
            "checkVersion" -> CheckVersionRequest()
            "reportDeviceAssetUpdateStatus" -> ReportDeviceAssetUpdateStatusRequest()
            "checkUnauthVersion" -> CheckUnauthVersionRequest()
            "checkAppVersions" -> CheckAppVersionsRequest()
            else -> null
        }
    }

    // Main entry point for handling all requests in this RPC service.
    override fun handleRequest(
        method: String,
        request: Message<*, *>,
        requestContext: CrpcRequestContext
    ): CrpcResult<Message<*, *>> {
        // Each branch below follows the same order: cast the request, call preCallAction on every
        // logger, call the handler, call postCallAction on every logger, then return the handler's
        // result unchanged.
        @Suppress("UNCHECKED_CAST")
        return when (method) {
            "checkUnauthAppVersions" -> {
                    // The cast throws ClassCastException if the request is not this type, and
                    // otherwise smart-casts request for the calls below.
                    request as CheckUnauthAppVersionsRequest
                    val loggers = getLoggers()
                    // pars maps each logger to whatever its preCallAction returned, so
                    // postCallAction can be handed that value back; if one logger appears twice,
                    // toMap keeps the value from its last call.
                    val pars = loggers.map { logger ->
                        logger to logger.preCallAction("WardenApi", method, request, requestContext)
                    }.toMap()
                    // Blocks until the subclass's suspend checkUnauthAppVersions finishes; if it
                    // throws, the exception leaves handleRequest and no postCallAction runs for
                    // this call.
                    val result = handleCheckUnauthAppVersions(request, requestContext)
                    // getLoggers() is called a second time here rather than reusing loggers, and
                    // pars[logger] gives null for any logger that was not in the first list.
                    getLoggers().forEach { logger -> logger.postCallAction("WardenApi", method, result, pars[logger]) }
                    result
                }
            "checkVersion" -> {
                    request as CheckVersionRequest
                    val loggers = getLoggers()
                    val pars = loggers.map { logger ->
                        logger to logger.preCallAction("WardenApi", method, request, requestContext)
                    }.toMap()
                    val result = handleCheckVersion(request, requestContext)
                    getLoggers().forEach { logger -> logger.postCallAction("WardenApi", method, result, pars[logger]) }
                    result
                }
            "reportDeviceAssetUpdateStatus" -> {
                    request as ReportDeviceAssetUpdateStatusRequest
                    val loggers = getLoggers()
                    val pars = loggers.map { logger ->
                        logger to logger.preCallAction("WardenApi", method, request, requestContext)
                    }.toMap()
                    val result = handleReportDeviceAssetUpdateStatus(request, requestContext)
                    getLoggers().forEach { logger -> logger.postCallAction("WardenApi", method, result, pars[logger]) }
                    result
                }
            "checkUnauthVersion" -> {
                    request as CheckUnauthVersionRequest
                    val loggers = getLoggers()
                    val pars = loggers.map { logger ->
                        logger to logger.preCallAction("WardenApi", method, request, requestContext)
                    }.toMap()
                    val result = handleCheckUnauthVersion(request, requestContext)
                    getLoggers().forEach { logger -> logger.postCallAction("WardenApi", method, result, pars[logger]) }
                    result
                }
            "checkAppVersions" -> {
                    request as CheckAppVersionsRequest
                    val loggers = getLoggers()
                    val pars = loggers.map { logger ->
                        logger to logger.preCallAction("WardenApi", method, request, requestContext)
                    }.toMap()
                    val result = handleCheckAppVersions(request, requestContext)
                    getLoggers().forEach { logger -> logger.postCallAction("WardenApi", method, result, pars[logger]) }
                    result
                }
            else -> CrpcResult.RpcError(
                    RpcEC.BAD_REQUEST,
                    "Unable to handle RPC request, method not found: $method",
                    true
                )
        }
    }

    /**
     * Implemented by subclasses; it takes its own CheckUnauthAppVersionsRequest but returns the
     * same CheckAppVersionsResponse type as checkAppVersions.
     */
    protected abstract suspend fun checkUnauthAppVersions(
        request: CheckUnauthAppVersionsRequest,
        requestContext: CrpcRequestContext
    ): CrpcResult<CheckAppVersionsResponse>

    protected abstract suspend fun checkVersion(
        request: CheckVersionRequest,
        requestContext: CrpcRequestContext
    ): CrpcResult<CheckVersionResponse>

    protected abstract suspend fun reportDeviceAssetUpdateStatus(
        request: ReportDeviceAssetUpdateStatusRequest,
        requestContext: CrpcRequestContext
    ): CrpcResult<ReportDeviceAssetUpdateStatusResponse>

    /**
     * Takes its own request type but shares the CheckVersionResponse type with checkVersion.
     */
    protected abstract suspend fun checkUnauthVersion(
        request: CheckUnauthVersionRequest,
        requestContext: CrpcRequestContext
    ): CrpcResult<CheckVersionResponse>

    protected abstract suspend fun checkAppVersions(
        request: CheckAppVersionsRequest,
        requestContext: CrpcRequestContext
    ): CrpcResult<CheckAppVersionsResponse>

    /**
     * runBlocking starts a coroutine and holds the calling thread until checkUnauthAppVersions
     * returns, so handleRequest stays a plain function; the four wrappers below do the same for
     * their methods.
     */
    private fun handleCheckUnauthAppVersions(
        request: CheckUnauthAppVersionsRequest,
        requestContext: CrpcRequestContext
    ): CrpcResult<CheckAppVersionsResponse> = runBlocking {
        checkUnauthAppVersions(request, requestContext)
    }

    private fun handleCheckVersion(
        request: CheckVersionRequest,
        requestContext: CrpcRequestContext
    ): CrpcResult<CheckVersionResponse> = runBlocking {
        checkVersion(request, requestContext)
    }

    private fun handleReportDeviceAssetUpdateStatus(
        request: ReportDeviceAssetUpdateStatusRequest,
        requestContext: CrpcRequestContext
    ): CrpcResult<ReportDeviceAssetUpdateStatusResponse> = runBlocking {
        reportDeviceAssetUpdateStatus(request, requestContext)
    }

    private fun handleCheckUnauthVersion(
        request: CheckUnauthVersionRequest,
        requestContext: CrpcRequestContext
    ): CrpcResult<CheckVersionResponse> = runBlocking {
        checkUnauthVersion(request, requestContext)
    }

    private fun handleCheckAppVersions(
        request: CheckAppVersionsRequest,
        requestContext: CrpcRequestContext
    ): CrpcResult<CheckAppVersionsResponse> = runBlocking {
        checkAppVersions(request, requestContext)
    }

}
