/*
 * Dispatches calls for the cRPC service by method name, with subclasses supplying one suspending
 * method per call. getMessage returns a new, default-valued request message of the type a method
 * expects. handleRequest casts the incoming request to that same type and runs every logger's
 * pre-call hook. It then calls a private handle wrapper, runs every post-call hook on the result
 * and returns that result. Each wrapper drives its abstract suspending method under runBlocking,
 * so the dispatch path itself stays synchronous. The two `when` tables share their method-name
 * strings and must agree on each request type, because a mismatch shows up as a ClassCastException
 * at the cast in handleRequest.
 */
package com.stripe.proto.api.sdk

import com.squareup.wire.Message
import com.stripe.jvmcore.crpcserver.CrpcRequestContext
import com.stripe.jvmcore.crpcserver.CrpcResult
import com.stripe.jvmcore.crpcserver.CrpcService
import com.stripe.proto.net.rpc.base.RpcEC
import kotlinx.coroutines.runBlocking

/**
 * Subclasses implement only the protected abstract suspending methods; name lookup, logging and
 * the blocking bridge all live here. The `loggers` collection used by handleRequest is not
 * declared in this class, so whatever supplies it decides which hooks run.
 */
public abstract class JackRabbitInterface : CrpcService {
  /**
   * This is the name the service reports through CrpcService. The loggers are given a different
   * label, "JackRabbitApi", so hook output and service registration use different strings.
   */
  override val serviceName: String = "JackRabbitService"

  /**
   * Matching is an exact, case-sensitive string comparison, and each call builds a fresh message
   * object. Three names reuse another call's request type: queryInteracRefundMethod gets a
   * QueryPaymentMethodRequest, cancelCollectInteracRefundMethod a
   * CancelCollectPaymentMethodRequest, and resumeCollectSetupIntentPaymentMethod a
   * CollectSetupIntentPaymentMethodRequest. For example, "queryInteracRefundMethod" returns
   * QueryPaymentMethodRequest(), while "QueryInteracRefundMethod" or any unlisted name returns
   * null.
   */
  override fun getMessage(method: String): Message<*, *>? = when (method) {
          "collectInputs"-> CollectInputsRequest()
          "confirmInteracRefund"-> ConfirmInteracRefundRequest()
          "createPaymentIntent"-> CreatePaymentIntentRequest()
          "collectReusableCard"-> CollectReusableCardRequest()
          "resumeCollectPaymentMethod"-> ResumeCollectPaymentMethodRequest()
          "collectSetupIntentPaymentMethod"-> CollectSetupIntentPaymentMethodRequest()
          "createSetupIntent"-> CreateSetupIntentRequest()
          "fetchReaderConfig"-> FetchReaderConfigRequest()
          "confirmSetupIntent"-> ConfirmSetupIntentRequest()
          "terminalHeartbeat"-> TerminalHeartbeatRequest()
          "queryPaymentMethod"-> QueryPaymentMethodRequest()
          "setReaderDisplay"-> SetReaderDisplayRequest()
          "cancelSetupIntent"-> CancelSetupIntentRequest()
          "queryInteracRefundMethod"-> QueryPaymentMethodRequest()
          "cancelCollectInteracRefundMethod"-> CancelCollectPaymentMethodRequest()
          "confirmPayment"-> ConfirmPaymentRequest()
          "cancelPaymentIntent"-> CancelPaymentIntentRequest()
          "confirmReusableCard"-> ConfirmReusableCardRequest()
          "cancelCollectReusableCard"-> CancelCollectReusableCardRequest()
          "cancelSetupIntentPaymentMethod"-> CancelSetupIntentPaymentMethodRequest()
          "collectInteracRefundMethod"-> CollectInteracRefundMethodRequest()
          "queryCollectInputs"-> QueryCollectInputsRequest()
          "resumeCollectSetupIntentPaymentMethod"-> CollectSetupIntentPaymentMethodRequest()
          "queryCollectReusableCard"-> QueryCollectReusableCardRequest()
          "collectPaymentMethod"-> CollectPaymentMethodRequest()
          "activateTerminal"-> ActivateTerminalRequest()
          "querySetupIntentPaymentMethod"-> QuerySetupIntentPaymentMethodRequest()
          "cancelCollectInputs"-> CancelCollectInputsRequest()
          "clearReaderDisplay"-> ClearReaderDisplayRequest()
          "cancelCollectPaymentMethod"-> CancelCollectPaymentMethodRequest()
      else -> null
  }

  /**
   * Each branch runs four steps in a fixed order. It casts the request, calls every logger's
   * preCallAction in list order, runs the handler, then calls every postCallAction in list order
   * with that logger's saved context. If the cast or the handler throws, the exception leaves this
   * method and no post-call hook runs for that request. An unknown method name touches no logger
   * and yields a BAD_REQUEST RpcError whose message ends with the name. The suppression covers
   * returning each branch's CrpcResult of a concrete response type as CrpcResult<Message<*, *>>.
   */
  @Suppress("UNCHECKED_CAST")
  override fun handleRequest(method: String, request: Message<*, *>, requestContext: CrpcRequestContext): CrpcResult<Message<*, *>> =  when (method) {
      "collectInputs" -> {
          // A request whose runtime type is not CollectInputsRequest throws ClassCastException
          // here, before any logger hook has run.
          val typedRequest = request as CollectInputsRequest
          // Pairs each logger with the value its preCallAction returned, so the post-call step can
          // hand that value back. With toMap, if the same logger object appears twice, only the
          // later pair survives. Both post calls for that logger then receive the second context.
          val loggerContexts = loggers.map {
            // Every hook gets the fixed label "JackRabbitApi", the method string, the already-cast
            // request and the caller's requestContext. All pre-call hooks finish before the
            // handler starts.
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          // The handler returns only after the suspending collectInputs finishes, because the
          // wrapper blocks the current thread in runBlocking.
          val result = handleCollectInputs(typedRequest, requestContext)
          loggers.forEach {
             // Map.get returns a nullable value, so postCallAction receives the context typed as
             // nullable even though it was stored for this logger.
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          // The handler's own result object is what the server receives; postCallAction return
          // values are discarded.
          result
      }
      "confirmInteracRefund" -> {
          val typedRequest = request as ConfirmInteracRefundRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          val result = handleConfirmInteracRefund(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "createPaymentIntent" -> {
          val typedRequest = request as CreatePaymentIntentRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          val result = handleCreatePaymentIntent(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "collectReusableCard" -> {
          val typedRequest = request as CollectReusableCardRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          val result = handleCollectReusableCard(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "resumeCollectPaymentMethod" -> {
          // resumeCollectPaymentMethod has its own request type, but its handler produces a
          // CollectPaymentMethodResponse, the same response type as collectPaymentMethod.
          val typedRequest = request as ResumeCollectPaymentMethodRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          // Control reaches a separate override from collectPaymentMethod, so resume and
          // first-time collection can behave differently while returning the same response type.
          val result = handleResumeCollectPaymentMethod(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "collectSetupIntentPaymentMethod" -> {
          val typedRequest = request as CollectSetupIntentPaymentMethodRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          val result = handleCollectSetupIntentPaymentMethod(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "createSetupIntent" -> {
          val typedRequest = request as CreateSetupIntentRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          val result = handleCreateSetupIntent(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "fetchReaderConfig" -> {
          val typedRequest = request as FetchReaderConfigRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          val result = handleFetchReaderConfig(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "confirmSetupIntent" -> {
          val typedRequest = request as ConfirmSetupIntentRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          val result = handleConfirmSetupIntent(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "terminalHeartbeat" -> {
          // Heartbeats go through the same logging path as every other call, so each heartbeat
          // triggers every logger's pre- and post-call hook.
          val typedRequest = request as TerminalHeartbeatRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          val result = handleTerminalHeartbeat(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "queryPaymentMethod" -> {
          val typedRequest = request as QueryPaymentMethodRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          val result = handleQueryPaymentMethod(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "setReaderDisplay" -> {
          val typedRequest = request as SetReaderDisplayRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          val result = handleSetReaderDisplay(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "cancelSetupIntent" -> {
          val typedRequest = request as CancelSetupIntentRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          val result = handleCancelSetupIntent(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "queryInteracRefundMethod" -> {
          // The cast target must match what getMessage builds for this name, which is
          // QueryPaymentMethodRequest rather than a type of its own.
          val typedRequest = request as QueryPaymentMethodRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          // The request type is shared with queryPaymentMethod, but dispatch goes to a separate
          // handler. Loggers can tell the two calls apart only through the method string, not the
          // request class.
          val result = handleQueryInteracRefundMethod(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "cancelCollectInteracRefundMethod" -> {
          // The cast must match the CancelCollectPaymentMethodRequest that getMessage builds for
          // this name. It is the same type used by cancelCollectPaymentMethod.
          val typedRequest = request as CancelCollectPaymentMethodRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          // This goes to handleCancelCollectInteracRefundMethod, not
          // handleCancelCollectPaymentMethod, even though the request object is of the same class.
          val result = handleCancelCollectInteracRefundMethod(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "confirmPayment" -> {
          val typedRequest = request as ConfirmPaymentRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          val result = handleConfirmPayment(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "cancelPaymentIntent" -> {
          val typedRequest = request as CancelPaymentIntentRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          val result = handleCancelPaymentIntent(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "confirmReusableCard" -> {
          val typedRequest = request as ConfirmReusableCardRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          val result = handleConfirmReusableCard(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "cancelCollectReusableCard" -> {
          val typedRequest = request as CancelCollectReusableCardRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          val result = handleCancelCollectReusableCard(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "cancelSetupIntentPaymentMethod" -> {
          val typedRequest = request as CancelSetupIntentPaymentMethodRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          val result = handleCancelSetupIntentPaymentMethod(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "collectInteracRefundMethod" -> {
          val typedRequest = request as CollectInteracRefundMethodRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          val result = handleCollectInteracRefundMethod(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "queryCollectInputs" -> {
          val typedRequest = request as QueryCollectInputsRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          val result = handleQueryCollectInputs(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "resumeCollectSetupIntentPaymentMethod" -> {
          // Resuming a setup-intent collection reuses CollectSetupIntentPaymentMethodRequest,
          // matching the getMessage entry. The request shape is therefore identical to
          // collectSetupIntentPaymentMethod.
          val typedRequest = request as CollectSetupIntentPaymentMethodRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          // Only the method name selects resume over first-time collection here, since both calls
          // carry the same request type.
          val result = handleResumeCollectSetupIntentPaymentMethod(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "queryCollectReusableCard" -> {
          val typedRequest = request as QueryCollectReusableCardRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          val result = handleQueryCollectReusableCard(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "collectPaymentMethod" -> {
          val typedRequest = request as CollectPaymentMethodRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          // First-time collection; resumeCollectPaymentMethod above reaches a different override
          // but yields the same CollectPaymentMethodResponse type.
          val result = handleCollectPaymentMethod(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "activateTerminal" -> {
          val typedRequest = request as ActivateTerminalRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          val result = handleActivateTerminal(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "querySetupIntentPaymentMethod" -> {
          val typedRequest = request as QuerySetupIntentPaymentMethodRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          val result = handleQuerySetupIntentPaymentMethod(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "cancelCollectInputs" -> {
          val typedRequest = request as CancelCollectInputsRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          val result = handleCancelCollectInputs(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "clearReaderDisplay" -> {
          val typedRequest = request as ClearReaderDisplayRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          val result = handleClearReaderDisplay(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
      "cancelCollectPaymentMethod" -> {
          // This is the last named branch. Any other string, including a name getMessage would
          // map, falls to the BAD_REQUEST RpcError and no logger is called. Adding a method
          // therefore needs an entry in both `when` tables and an abstract method with its
          // wrapper.
          val typedRequest = request as CancelCollectPaymentMethodRequest
          val loggerContexts = loggers.map {
            it to it.preCallAction("JackRabbitApi", method, typedRequest, requestContext)
          }.toMap()
          val result = handleCancelCollectPaymentMethod(typedRequest, requestContext)
          loggers.forEach {
             it.postCallAction("JackRabbitApi", method, result, loggerContexts.get(it))
          }
          result
      }
    else -> CrpcResult.RpcError(RpcEC.BAD_REQUEST, "Unable to handle RPC request, method not found: " + method, true)
  }

  // Service method declarations
  protected abstract suspend fun collectInputs(request: CollectInputsRequest, requestContext: CrpcRequestContext): CrpcResult<CollectInputsResponse>
  /**
   * Each override receives the typed request and the same requestContext the logger hooks saw. It
   * may suspend, but the dispatching thread waits for it to finish.
   */
  protected abstract suspend fun confirmInteracRefund(request: ConfirmInteracRefundRequest, requestContext: CrpcRequestContext): CrpcResult<ConfirmInteracRefundResponse>
  protected abstract suspend fun createPaymentIntent(request: CreatePaymentIntentRequest, requestContext: CrpcRequestContext): CrpcResult<CreatePaymentIntentResponse>
  protected abstract suspend fun collectReusableCard(request: CollectReusableCardRequest, requestContext: CrpcRequestContext): CrpcResult<CollectReusableCardResponse>
  /**
   * The return type is CollectPaymentMethodResponse, shared with collectPaymentMethod, even though
   * the request type is different.
   */
  protected abstract suspend fun resumeCollectPaymentMethod(request: ResumeCollectPaymentMethodRequest, requestContext: CrpcRequestContext): CrpcResult<CollectPaymentMethodResponse>
  protected abstract suspend fun collectSetupIntentPaymentMethod(request: CollectSetupIntentPaymentMethodRequest, requestContext: CrpcRequestContext): CrpcResult<CollectSetupIntentPaymentMethodResponse>
  protected abstract suspend fun createSetupIntent(request: CreateSetupIntentRequest, requestContext: CrpcRequestContext): CrpcResult<CreateSetupIntentResponse>
  protected abstract suspend fun fetchReaderConfig(request: FetchReaderConfigRequest, requestContext: CrpcRequestContext): CrpcResult<FetchReaderConfigResponse>
  protected abstract suspend fun confirmSetupIntent(request: ConfirmSetupIntentRequest, requestContext: CrpcRequestContext): CrpcResult<ConfirmSetupIntentResponse>
  /**
   * Runs under the same blocking bridge as every other call, so a slow heartbeat holds the calling
   * thread for its whole duration.
   */
  protected abstract suspend fun terminalHeartbeat(request: TerminalHeartbeatRequest, requestContext: CrpcRequestContext): CrpcResult<TerminalHeartbeatResponse>
  protected abstract suspend fun queryPaymentMethod(request: QueryPaymentMethodRequest, requestContext: CrpcRequestContext): CrpcResult<QueryPaymentMethodResponse>
  protected abstract suspend fun setReaderDisplay(request: SetReaderDisplayRequest, requestContext: CrpcRequestContext): CrpcResult<SetReaderDisplayResponse>
  protected abstract suspend fun cancelSetupIntent(request: CancelSetupIntentRequest, requestContext: CrpcRequestContext): CrpcResult<CancelSetupIntentResponse>
  /**
   * This override takes and returns the same types as queryPaymentMethod, but it is a separate
   * override that implementations must provide.
   */
  protected abstract suspend fun queryInteracRefundMethod(request: QueryPaymentMethodRequest, requestContext: CrpcRequestContext): CrpcResult<QueryPaymentMethodResponse>
  /**
   * It shares its request and response types with cancelCollectPaymentMethod, yet it is reached
   * only through the "cancelCollectInteracRefundMethod" name.
   */
  protected abstract suspend fun cancelCollectInteracRefundMethod(request: CancelCollectPaymentMethodRequest, requestContext: CrpcRequestContext): CrpcResult<CancelCollectPaymentMethodResponse>
  protected abstract suspend fun confirmPayment(request: ConfirmPaymentRequest, requestContext: CrpcRequestContext): CrpcResult<ConfirmPaymentResponse>
  protected abstract suspend fun cancelPaymentIntent(request: CancelPaymentIntentRequest, requestContext: CrpcRequestContext): CrpcResult<CancelPaymentIntentResponse>
  protected abstract suspend fun confirmReusableCard(request: ConfirmReusableCardRequest, requestContext: CrpcRequestContext): CrpcResult<ConfirmReusableCardResponse>
  protected abstract suspend fun cancelCollectReusableCard(request: CancelCollectReusableCardRequest, requestContext: CrpcRequestContext): CrpcResult<CancelCollectReusableCardResponse>
  protected abstract suspend fun cancelSetupIntentPaymentMethod(request: CancelSetupIntentPaymentMethodRequest, requestContext: CrpcRequestContext): CrpcResult<CancelSetupIntentPaymentMethodResponse>
  protected abstract suspend fun collectInteracRefundMethod(request: CollectInteracRefundMethodRequest, requestContext: CrpcRequestContext): CrpcResult<CollectInteracRefundMethodResponse>
  protected abstract suspend fun queryCollectInputs(request: QueryCollectInputsRequest, requestContext: CrpcRequestContext): CrpcResult<QueryCollectInputsResponse>
  /**
   * Same signature shape as collectSetupIntentPaymentMethod. The two differ only in which method
   * name routes to them.
   */
  protected abstract suspend fun resumeCollectSetupIntentPaymentMethod(request: CollectSetupIntentPaymentMethodRequest, requestContext: CrpcRequestContext): CrpcResult<CollectSetupIntentPaymentMethodResponse>
  protected abstract suspend fun queryCollectReusableCard(request: QueryCollectReusableCardRequest, requestContext: CrpcRequestContext): CrpcResult<QueryCollectReusableCardResponse>
  /**
   * This override's response type also serves resumeCollectPaymentMethod, so a change to it
   * affects both calls.
   */
  protected abstract suspend fun collectPaymentMethod(request: CollectPaymentMethodRequest, requestContext: CrpcRequestContext): CrpcResult<CollectPaymentMethodResponse>
  protected abstract suspend fun activateTerminal(request: ActivateTerminalRequest, requestContext: CrpcRequestContext): CrpcResult<ActivateTerminalResponse>
  protected abstract suspend fun querySetupIntentPaymentMethod(request: QuerySetupIntentPaymentMethodRequest, requestContext: CrpcRequestContext): CrpcResult<QuerySetupIntentPaymentMethodResponse>
  protected abstract suspend fun cancelCollectInputs(request: CancelCollectInputsRequest, requestContext: CrpcRequestContext): CrpcResult<CancelCollectInputsResponse>
  protected abstract suspend fun clearReaderDisplay(request: ClearReaderDisplayRequest, requestContext: CrpcRequestContext): CrpcResult<ClearReaderDisplayResponse>
  /**
   * This is the last abstract method. A new one is reachable only after a matching wrapper and
   * entries in both `when` tables are added.
   */
  protected abstract suspend fun cancelCollectPaymentMethod(request: CancelCollectPaymentMethodRequest, requestContext: CrpcRequestContext): CrpcResult<CancelCollectPaymentMethodResponse>

  // Internal handlers that block on the suspending service methods
  private fun handleCollectInputs(request: CollectInputsRequest, requestContext: CrpcRequestContext): CrpcResult<CollectInputsResponse> {
      // runBlocking gives no dispatcher, so the coroutine runs on an event loop on the calling
      // thread unless the suspending method switches context itself. The thread stays blocked
      // until the method completes, and any exception the method throws is rethrown from here. If
      // this is reached from inside a coroutine, that coroutine's thread is blocked as well.
      return runBlocking {collectInputs(request, requestContext)}
    }
  private fun handleConfirmInteracRefund(request: ConfirmInteracRefundRequest, requestContext: CrpcRequestContext): CrpcResult<ConfirmInteracRefundResponse> {
      return runBlocking {confirmInteracRefund(request, requestContext)}
    }
  private fun handleCreatePaymentIntent(request: CreatePaymentIntentRequest, requestContext: CrpcRequestContext): CrpcResult<CreatePaymentIntentResponse> {
      return runBlocking {createPaymentIntent(request, requestContext)}
    }
  private fun handleCollectReusableCard(request: CollectReusableCardRequest, requestContext: CrpcRequestContext): CrpcResult<CollectReusableCardResponse> {
      return runBlocking {collectReusableCard(request, requestContext)}
    }
  private fun handleResumeCollectPaymentMethod(request: ResumeCollectPaymentMethodRequest, requestContext: CrpcRequestContext): CrpcResult<CollectPaymentMethodResponse> {
      // This wrapper returns CrpcResult<CollectPaymentMethodResponse>, the same type as
      // handleCollectPaymentMethod, so both branches of handleRequest yield results of one
      // response type.
      return runBlocking {resumeCollectPaymentMethod(request, requestContext)}
    }
  private fun handleCollectSetupIntentPaymentMethod(request: CollectSetupIntentPaymentMethodRequest, requestContext: CrpcRequestContext): CrpcResult<CollectSetupIntentPaymentMethodResponse> {
      return runBlocking {collectSetupIntentPaymentMethod(request, requestContext)}
    }
  private fun handleCreateSetupIntent(request: CreateSetupIntentRequest, requestContext: CrpcRequestContext): CrpcResult<CreateSetupIntentResponse> {
      return runBlocking {createSetupIntent(request, requestContext)}
    }
  private fun handleFetchReaderConfig(request: FetchReaderConfigRequest, requestContext: CrpcRequestContext): CrpcResult<FetchReaderConfigResponse> {
      return runBlocking {fetchReaderConfig(request, requestContext)}
    }
  private fun handleConfirmSetupIntent(request: ConfirmSetupIntentRequest, requestContext: CrpcRequestContext): CrpcResult<ConfirmSetupIntentResponse> {
      return runBlocking {confirmSetupIntent(request, requestContext)}
    }
  private fun handleTerminalHeartbeat(request: TerminalHeartbeatRequest, requestContext: CrpcRequestContext): CrpcResult<TerminalHeartbeatResponse> {
      // Each heartbeat is handled synchronously, so concurrent heartbeats can proceed only as far
      // as the server provides threads.
      return runBlocking {terminalHeartbeat(request, requestContext)}
    }
  private fun handleQueryPaymentMethod(request: QueryPaymentMethodRequest, requestContext: CrpcRequestContext): CrpcResult<QueryPaymentMethodResponse> {
      return runBlocking {queryPaymentMethod(request, requestContext)}
    }
  private fun handleSetReaderDisplay(request: SetReaderDisplayRequest, requestContext: CrpcRequestContext): CrpcResult<SetReaderDisplayResponse> {
      return runBlocking {setReaderDisplay(request, requestContext)}
    }
  private fun handleCancelSetupIntent(request: CancelSetupIntentRequest, requestContext: CrpcRequestContext): CrpcResult<CancelSetupIntentResponse> {
      return runBlocking {cancelSetupIntent(request, requestContext)}
    }
  private fun handleQueryInteracRefundMethod(request: QueryPaymentMethodRequest, requestContext: CrpcRequestContext): CrpcResult<QueryPaymentMethodResponse> {
      // This wrapper calls queryInteracRefundMethod, not queryPaymentMethod, although both accept
      // a QueryPaymentMethodRequest.
      return runBlocking {queryInteracRefundMethod(request, requestContext)}
    }
  private fun handleCancelCollectInteracRefundMethod(request: CancelCollectPaymentMethodRequest, requestContext: CrpcRequestContext): CrpcResult<CancelCollectPaymentMethodResponse> {
      // Bridges to cancelCollectInteracRefundMethod. The identically typed
      // cancelCollectPaymentMethod has its own wrapper below.
      return runBlocking {cancelCollectInteracRefundMethod(request, requestContext)}
    }
  private fun handleConfirmPayment(request: ConfirmPaymentRequest, requestContext: CrpcRequestContext): CrpcResult<ConfirmPaymentResponse> {
      return runBlocking {confirmPayment(request, requestContext)}
    }
  private fun handleCancelPaymentIntent(request: CancelPaymentIntentRequest, requestContext: CrpcRequestContext): CrpcResult<CancelPaymentIntentResponse> {
      return runBlocking {cancelPaymentIntent(request, requestContext)}
    }
  private fun handleConfirmReusableCard(request: ConfirmReusableCardRequest, requestContext: CrpcRequestContext): CrpcResult<ConfirmReusableCardResponse> {
      return runBlocking {confirmReusableCard(request, requestContext)}
    }
  private fun handleCancelCollectReusableCard(request: CancelCollectReusableCardRequest, requestContext: CrpcRequestContext): CrpcResult<CancelCollectReusableCardResponse> {
      return runBlocking {cancelCollectReusableCard(request, requestContext)}
    }
  private fun handleCancelSetupIntentPaymentMethod(request: CancelSetupIntentPaymentMethodRequest, requestContext: CrpcRequestContext): CrpcResult<CancelSetupIntentPaymentMethodResponse> {
      return runBlocking {cancelSetupIntentPaymentMethod(request, requestContext)}
    }
  private fun handleCollectInteracRefundMethod(request: CollectInteracRefundMethodRequest, requestContext: CrpcRequestContext): CrpcResult<CollectInteracRefundMethodResponse> {
      return runBlocking {collectInteracRefundMethod(request, requestContext)}
    }
  private fun handleQueryCollectInputs(request: QueryCollectInputsRequest, requestContext: CrpcRequestContext): CrpcResult<QueryCollectInputsResponse> {
      return runBlocking {queryCollectInputs(request, requestContext)}
    }
  private fun handleResumeCollectSetupIntentPaymentMethod(request: CollectSetupIntentPaymentMethodRequest, requestContext: CrpcRequestContext): CrpcResult<CollectSetupIntentPaymentMethodResponse> {
      // Bridges the resume variant, which shares CollectSetupIntentPaymentMethodRequest and its
      // response with handleCollectSetupIntentPaymentMethod.
      return runBlocking {resumeCollectSetupIntentPaymentMethod(request, requestContext)}
    }
  private fun handleQueryCollectReusableCard(request: QueryCollectReusableCardRequest, requestContext: CrpcRequestContext): CrpcResult<QueryCollectReusableCardResponse> {
      return runBlocking {queryCollectReusableCard(request, requestContext)}
    }
  private fun handleCollectPaymentMethod(request: CollectPaymentMethodRequest, requestContext: CrpcRequestContext): CrpcResult<CollectPaymentMethodResponse> {
      // The event loop from runBlocking ends when collectPaymentMethod returns. Work the method
      // launches in its own scope is not awaited here.
      return runBlocking {collectPaymentMethod(request, requestContext)}
    }
  private fun handleActivateTerminal(request: ActivateTerminalRequest, requestContext: CrpcRequestContext): CrpcResult<ActivateTerminalResponse> {
      return runBlocking {activateTerminal(request, requestContext)}
    }
  private fun handleQuerySetupIntentPaymentMethod(request: QuerySetupIntentPaymentMethodRequest, requestContext: CrpcRequestContext): CrpcResult<QuerySetupIntentPaymentMethodResponse> {
      return runBlocking {querySetupIntentPaymentMethod(request, requestContext)}
    }
  private fun handleCancelCollectInputs(request: CancelCollectInputsRequest, requestContext: CrpcRequestContext): CrpcResult<CancelCollectInputsResponse> {
      return runBlocking {cancelCollectInputs(request, requestContext)}
    }
  private fun handleClearReaderDisplay(request: ClearReaderDisplayRequest, requestContext: CrpcRequestContext): CrpcResult<ClearReaderDisplayResponse> {
      return runBlocking {clearReaderDisplay(request, requestContext)}
    }
  private fun handleCancelCollectPaymentMethod(request: CancelCollectPaymentMethodRequest, requestContext: CrpcRequestContext): CrpcResult<CancelCollectPaymentMethodResponse> {
      // This is the final wrapper, and it follows the same blocking contract as the others. The
      // result goes straight back to handleRequest, which passes it to the post-call hooks before
      // returning it.
      return runBlocking {cancelCollectPaymentMethod(request, requestContext)}
    }
}
