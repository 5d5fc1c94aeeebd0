/*
 * Logs every server RPC as both a trace and a timed metric through the ServiceLogger hooks.
 * preCallAction starts both and returns them bundled in a PendingCall, and postCallAction takes
 * that same PendingCall with the call's result and closes both. The hooks must run in that order
 * for one call, because the trace and metric handles exist only after preCallAction. Whether a
 * trace is ended depends on the result's shouldLogTrace flag, while the metric is ended for every
 * result type.
 */
package com.stripe.core.logginginterceptors

import com.squareup.wire.Message
import com.stripe.jvmcore.crpcserver.CrpcRequestContext
import com.stripe.jvmcore.crpcserver.CrpcResult
import com.stripe.jvmcore.crpcserver.ServiceLogger
import com.stripe.jvmcore.logginginterceptors.PendingCall
import com.stripe.jvmcore.loggingmodels.MetricLogger
import com.stripe.loggingmodels.Outcome
import com.stripe.jvmcore.loggingmodels.Trace
import com.stripe.jvmcore.loggingmodels.TraceLogger

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class TraceLoggingCrpcServerInterceptor
@Inject
internal constructor(
    private val metricLogger: MetricLogger,
    private val traceLogger: TraceLogger,
) : ServiceLogger<PendingCall> {
    override fun <M : Message<M, *>> preCallAction(
        service: String,
        method: String,
        request: M,
        context: CrpcRequestContext,
    ): PendingCall {
        // A trace context, when the request carries one, is copied field by field into a
        // Trace.Context; without one, null is passed on.
        val trace =
            traceLogger.startTrace(
                service = service,
                method = method,
                request = request,
                traceContext =
                context.traceContext?.let { rpcContext ->
                    Trace.Context(
                        serialNumber = rpcContext.serialNumber,
                        sessionId = rpcContext.sessionId,
                        actionId = rpcContext.actionId,
                    )
                },
            )
        val metric = metricLogger.startTimedMetric(METRIC_DOMAIN, service, method)
        // This PendingCall must be handed back to postCallAction, which needs its trace and metric
        // to close them.
        return PendingCall(trace, metric)
    }

    override fun <M : Message<M, *>> postCallAction(
        service: String,
        method: String,
        result: CrpcResult<M>,
        payload: PendingCall,
    ) {
        // Each branch ends the trace only when shouldLogTrace is set but always ends the metric,
        // so metrics still cover calls whose traces are suppressed.
        when (result) {
            is CrpcResult.Success -> {
                if (result.shouldLogTrace) {
                    traceLogger.endTraceWithSuccess(
                        trace = payload.trace,
                        response = result.content,
                    )
                }
                metricLogger.endTimedMetric(
                    metric = payload.metric,
                    outcome = Outcome.Ok,
                )
            }
            is CrpcResult.ApplicationError -> {
                if (result.shouldLogTrace) {
                    // The error code's string form is recorded as the exception type.
                    traceLogger.endTraceWithErrorMessage(
                        trace = payload.trace,
                        errorMessage = result.errorMessage,
                        exceptionType = result.errorCode.toString(),
                    )
                }
                // Application errors and transport errors turn the error code into an outcome
                // through different Outcome types, which keeps the two failure kinds apart in
                // metrics.
                metricLogger.endTimedMetric(
                    metric = payload.metric,
                    outcome = Outcome.RpcApplicationError.toOutcome(result.errorCode),
                )
            }
            is CrpcResult.RpcError -> {
                if (result.shouldLogTrace) {
                    traceLogger.endTraceWithErrorMessage(
                        trace = payload.trace,
                        errorMessage = result.errorMessage,
                        exceptionType = result.errorCode.toString(),
                    )
                }
                metricLogger.endTimedMetric(
                    metric = payload.metric,
                    outcome = Outcome.RpcTransportError.toOutcome(result.errorCode),
                )
            }
        }
    }

    companion object {
        /** Domain under which this interceptor's timed metrics are logged. */
        private const val METRIC_DOMAIN = "rpc_server"
    }
}
