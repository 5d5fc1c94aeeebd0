/*
 * Uploads one batch of Gator proxy spans to the client logger trace endpoint and tells the batch
 * dispatcher whether to retry, drop or accept the outcome of the call. Each call opens an upload
 * with onLogUploadStart, and each of its three exits (no network, nothing convertible, RPC
 * answered) closes that same upload id with onLogUploadComplete. Monitoring therefore sees exactly
 * one start and one completion per batch.
 */
package com.stripe.jvmcore.clientlogger.trace

import com.stripe.batchdispatcher.Dispatcher
import com.stripe.crpcclient.CrpcResponse
import com.stripe.jvmcore.clientlogger.toClientLoggerProxySpanPb
import com.stripe.jvmcore.clientlogger.toResult
import com.stripe.loggingmodels.Outcome
import com.stripe.monitorlogsystem.BatchedLogRpcEndpoint
import com.stripe.monitorlogsystem.BatchedLogUploadSize
import com.stripe.monitorlogsystem.DropReason
import com.stripe.monitorlogsystem.LoggingFramework
import com.stripe.monitorlogsystem.ProtobufType
import com.stripe.proto.api.gator.ProxySpanPb
import com.stripe.proto.terminal.clientlogger.pub.api.ClientLoggerApi
import com.stripe.proto.terminal.clientlogger.pub.api.ReportTraceRequest

internal fun dispatchBatch(batch: List<ProxySpanPb>, dispatcher: LegacyClientLoggerTraceDispatcher): Dispatcher.Result {
    // The size is the sum of each span's encoded bytes, measured before conversion; for example,
    // spans encoding to 120 and 80 bytes report 200 bytes.
    val uploadSize = batch.sumOf { it.encode().size }.let { BatchedLogUploadSize.fromBytes(it) }
    val protobufType = ProtobufType.PROXY_SPAN
    val loggingFramework = LoggingFramework.TAPE
    val endpoint = BatchedLogRpcEndpoint.CLIENTLOGGER_REPORT_TRACE
    val uploadId = dispatcher.monitorLogSystem.onLogUploadStart(loggingFramework, protobufType, endpoint, uploadSize)

    // The network check comes before any conversion or RPC, so an offline batch is kept whole for
    // a later retry rather than dropped.
    if (!dispatcher.isNetworkAvailable.get()) {
        dispatcher.monitorLogSystem.onLogUploadComplete(
            outcome = Outcome.RpcTransportError.NetworkUnavailable,
            uploadId = uploadId,
        )
        return Dispatcher.Result.Retry(Dispatcher.Result.RetryReason.NO_NETWORK)
    }

    // Spans whose conversion returns null are silently left out, so a batch with some bad spans
    // still uploads the rest.
    val clientLoggerProxySpans = batch.mapNotNull { gatorProxySpanPb ->
        gatorProxySpanPb.toClientLoggerProxySpanPb(dispatcher.logWriter)
    }

    // This is reached only when every span failed conversion or the batch was empty; retrying
    // could not help, so the batch is dropped and counted as a schema failure.
    if (clientLoggerProxySpans.isEmpty()) {
        dispatcher.monitorLogSystem.onLogUploadComplete(
            outcome = Outcome.RpcApplicationError.InvalidRequest,
            uploadId = uploadId,
        )
        dispatcher.monitorLogSystem.onDroppedLogBatch(
            loggingFramework = loggingFramework,
            dropReason = DropReason.FAILED_TO_CONVERT_MODEL_SCHEMA,
            protobufType = protobufType,
            errorMessage = "Failed to convert the ProxySpanPb model from Gator schema to ClientLogger schema",
        )
        return Dispatcher.Result.Drop
    }

    val reportTraceRequest = ReportTraceRequest(spans = clientLoggerProxySpans)
    // The API is obtained through get() only here, after both early exits.
    val crpcResponse = dispatcher.api.get().reportTrace(reportTraceRequest)

    // The response helpers live on CrpcResponse's companion object.
    with(CrpcResponse) {
        dispatcher.monitorLogSystem.onLogUploadComplete(
            outcome = crpcResponse.toOutcome(),
            uploadId = uploadId,
            errorMessage = crpcResponse.getErrorMessage(),
            stackTrace = crpcResponse.getThrowable()?.stackTraceToString(),
        )
    }

    // The dispatcher's result comes from the response itself, independent of the monitoring report
    // above.
    return crpcResponse.toResult()
}
