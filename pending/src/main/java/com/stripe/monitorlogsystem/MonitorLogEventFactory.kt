package com.stripe.monitorlogsystem

import com.stripe.loggingmodels.Outcome
import com.stripe.proto.model.rest.StatusCode
import com.stripe.proto.terminal.clientlogger.pub.api.ProxySpanPb
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData

/**
 * Factory interface for creating monitor log observability events.
 */
interface MonitorLogEventFactory {
    
    /**
     * Creates and returns a counter event for usage tracking
     */
    fun createDiskUsageCounterEvent(
        loggingFramework: LoggingFramework,
        protobufType: ProtobufType,
        sizeOnDisk: SizeOnDisk,
        timestamp: Long
    ): ObservabilityData
    
    /**
     * Creates a span event for usage monitoring
     */
    fun createDiskUsageTrace(
        loggingFramework: LoggingFramework,
        protobufType: ProtobufType,
        sizeOnDisk: SizeOnDisk,
        sizeOnDiskInBytes: Long,
        timestamp: Long
    ): ProxySpanPb

    /**
     * Creates an observability event for database file counter tracking
     */
    fun createDatabaseFileSizeCounterEvent(
        loggingFramework: LoggingFramework,
        sizeOnDisk: SizeOnDisk,
        timestamp: Long
    ): ObservabilityData

    /**
     * Creates an observability span event for database file size monitoring
     */
    fun createDatabaseFileSizeTrace(
        loggingFramework: LoggingFramework,
        sizeOnDisk: SizeOnDisk,
        mainFileBytes: Long,
        journalBytes: Long,
        walBytes: Long,
        shmBytes: Long,
        errorMessage: String?,
        timestamp: Long
    ): ProxySpanPb
    
    /**
     * Creates a droppedLog observability event
     */
    fun createDroppedLogEvent(
        loggingFramework: LoggingFramework,
        dropReason: DropReason,
        protobufType: ProtobufType,
        droppedLogCount: DroppedLogCount,
        timestamp: Long
    ): ObservabilityData

    /**
     * Creates a droppedLog observability span event
     */
    fun createDroppedLogTrace(
        loggingFramework: LoggingFramework,
        dropReason: DropReason,
        protobufType: ProtobufType,
        droppedLogCount: DroppedLogCount,
        timestamp: Long,
        errorMessage: String
    ): ProxySpanPb

    /**
     * Creates a gauge event for database size monitoring
     */
    fun createDiskUsageGaugeEvent(
        loggingFramework: LoggingFramework,
        protobufType: ProtobufType,
        sizeOnDiskInBytes: Long,
        timestamp: Long
    ): ObservabilityData

    /**
     * Creates a log upload counter event for monitoring sync attempts
     *
     * @param outcome The result of the sync attempt
     * @param pendingLogUpload The pending upload
     * @param durationMs The duration of the sync operation in milliseconds
     * @param timestamp The timestamp when the sync occurred
     * @param statusCode The status code (optional)
     * @return ObservabilityData containing the counter event
     */
    fun createLogUploadEvent(
        outcome: Outcome,
        pendingLogUpload: PendingMonitorLogUpload,
        durationMs: Long,
        timestamp: Long,
        statusCode: StatusCode? = null
    ): ObservabilityData

    /**
     * Creates a log upload trace event with timing and error monitoring
     *
     * @param outcome The result of the sync attempt
     * @param pendingLogUpload The pending upload
     * @param durationMs The duration of the sync operation in milliseconds
     * @param timestamp The timestamp when the sync occurred
     * @param errorMessage The error message, if any
     * @param stackTrace The stack trace, if any
     * @param statusCode The status code (optional)
     * @return ProxySpanPb containing the trace event
     */
    fun createLogUploadTrace(
        outcome: Outcome,
        pendingLogUpload: PendingMonitorLogUpload,
        durationMs: Long,
        timestamp: Long,
        errorMessage: String?,
        stackTrace: String?,
        statusCode: StatusCode? = null
    ): ProxySpanPb
}
