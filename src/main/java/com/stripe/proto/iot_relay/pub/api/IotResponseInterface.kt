/*
 * Dispatches the IotResponseService cRPC service, whose only method, PostResponse, a subclass
 * implements. getMessage returns an empty request instance for a known method name and null
 * otherwise. handleRequest routes the request and surrounds the call with logger hooks. An unknown
 * method gets a BAD_REQUEST RpcError.
 */
package com.stripe.proto.iot_relay.pub.api

import com.squareup.wire.Message
import com.stripe.jvmcore.crpcserver.CrpcRequestContext
import com.stripe.jvmcore.crpcserver.CrpcResult
import com.stripe.jvmcore.crpcserver.CrpcService
import com.stripe.proto.net.rpc.base.RpcEC

import kotlinx.coroutines.runBlocking

abstract class IotResponseInterface : CrpcService {
  override val serviceName: String = "IotResponseService"

  /**
   * Emit a device service response to the cloud
   */
  protected abstract suspend fun postResponse(
    request: PostResponseRequest,
    requestContext: CrpcRequestContext
  ): CrpcResult<PostResponseResponse>

  override fun getMessage(method: String): Message<*, *>? =
      when (method) {
          "PostResponse" -> PostResponseRequest()
        else -> null
      }

  override fun handleRequest(
    method: String,
    request: Message<*, *>,
    requestContext: CrpcRequestContext
  ): CrpcResult<Message<*, *>> =
      when (method) {
          "PostResponse" -> {
          request as PostResponseRequest
          // Each logger's preCallAction result is stored under that logger, so the same value goes
          // back to its postCallAction after the call; a logger listed twice keeps only its last
          // result.
          val logActionResultsByLogger = this.getLoggers().map { logger ->
            logger to logger.preCallAction("IotResponseApi", method, request, requestContext)
          }.toMap()
          val result = handlePostResponse(request, requestContext)
          this.getLoggers().forEach { logger ->
            logger.postCallAction("IotResponseApi", method, result, logActionResultsByLogger[logger])
          }
          result
        }
        else -> CrpcResult.RpcError(
            RpcEC.BAD_REQUEST,
            "Unable to handle RPC request, method not found: $method",
            true
        )
      }

  /**
   * runBlocking lets the synchronous handleRequest call the suspending postResponse and blocks the
   * calling thread until it returns.
   */
  private fun handlePostResponse(request: PostResponseRequest, requestContext: CrpcRequestContext): CrpcResult<PostResponseResponse> =
      runBlocking {
        postResponse(request, requestContext)
      }
}
