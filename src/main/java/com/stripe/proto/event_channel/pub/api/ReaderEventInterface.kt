/*
 * Routes RPC calls for a reader event service by method name, for the two names "pollServerEvent"
 * and "postReaderEvent". getMessage supplies an empty request of the matching type so the caller
 * can decode into it. handleRequest casts that decoded message, calls every logger's pre-call
 * hook, runs the subclass's suspend implementation, then calls every post-call hook. Unknown names
 * yield null from getMessage and a BAD_REQUEST result from handleRequest.
 */
package com.stripe.proto.event_channel.pub.api

import com.squareup.wire.Message
import com.stripe.jvmcore.crpcserver.CrpcRequestContext
import com.stripe.jvmcore.crpcserver.CrpcResult
import com.stripe.jvmcore.crpcserver.CrpcService
import com.stripe.proto.net.rpc.base.RpcEC
import kotlinx.coroutines.runBlocking

abstract class ReaderEventInterface : CrpcService {
  public override val serviceName: String = "ReaderEventService"

  /**
   * The returned instance only signals which request type to decode; null tells the caller the
   * method is not served here.
   */
  public override fun getMessage(method: String): Message<*, *>? = when {
    method == "pollServerEvent" -> PollServerEventRequest()
    method == "postReaderEvent" -> PostReaderEventRequest()
    else -> null
  }

  protected abstract suspend fun pollServerEvent(request: PollServerEventRequest,
      requestContext: CrpcRequestContext): CrpcResult<PollServerEventResponse>

  protected abstract suspend fun postReaderEvent(request: PostReaderEventRequest,
      requestContext: CrpcRequestContext): CrpcResult<PostReaderEventResponse>

  /**
   * runBlocking holds the calling thread until the suspend implementation returns, so the
   * synchronous handleRequest can return its result directly.
   */
  private fun handlePollServerEvent(request: PollServerEventRequest,
      requestContext: CrpcRequestContext): CrpcResult<PollServerEventResponse> = runBlocking {
      pollServerEvent(request, requestContext) }

  private fun handlePostReaderEvent(request: PostReaderEventRequest,
      requestContext: CrpcRequestContext): CrpcResult<PostReaderEventResponse> = runBlocking {
      postReaderEvent(request, requestContext) }

  public override fun handleRequest(
    method: String,
    request: Message<*, *>,
    requestContext: CrpcRequestContext
  ): CrpcResult<Message<*, *>> {
    return when {
      method == "pollServerEvent" -> {
        // The cast throws ClassCastException if the request was not decoded from the type
        // getMessage gave for this name.
        val typedRequest = request as PollServerEventRequest
        // Each logger's pre-call return value is stored under that logger, so postCallAction gets
        // back its own value; a logger missing from this first getLoggers call would get null.
        val loggerMetadata = getLoggers().map { it to it.preCallAction("ReaderEventApi", method,
            typedRequest, requestContext) }.toMap()
        val result = handlePollServerEvent(typedRequest, requestContext)
        getLoggers().forEach { it.postCallAction("ReaderEventApi", method, result, loggerMetadata[it]) }
        result
      }
      method == "postReaderEvent" -> {
        val typedRequest = request as PostReaderEventRequest
        val loggerMetadata = getLoggers().map { it to it.preCallAction("ReaderEventApi", method,
            typedRequest, requestContext) }.toMap()
        val result = handlePostReaderEvent(typedRequest, requestContext)
        getLoggers().forEach { it.postCallAction("ReaderEventApi", method, result, loggerMetadata[it]) }
        result
      }
      else -> CrpcResult.RpcError(RpcEC.BAD_REQUEST, "Unable to handle RPC request, method not " +
          "found: $method", true)
    }
  }
}
