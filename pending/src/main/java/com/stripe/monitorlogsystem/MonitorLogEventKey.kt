/*
 * Sealed set of data-class keys naming monitor log events by logging framework plus per-kind
 * fields; keys with equal fields are equal and hash alike.
 */
package com.stripe.monitorlogsystem

import com.stripe.loggingmodels.Outcome
import com.stripe.proto.model.rest.StatusCode

/**
 * Type-safe keys identifying monitor log events
 */
sealed class MonitorLogEventKey {
    /**
     * Dropped-log key; different drop reasons give different keys.
     */
    data class DropKey(
        val loggingFramework: LoggingFramework,
        val protobufType: ProtobufType,
        val dropReason: DropReason
    ) : MonitorLogEventKey()
    
    data class SizeOnDiskKey(
        val loggingFramework: LoggingFramework,
        val protobufType: ProtobufType,
        val sizeOnDisk: SizeOnDisk
    ) : MonitorLogEventKey()
    
    /**
     * A null statusCode is its own key value, separate from every non-null code.
     */
    data class UploadKey(
        val loggingFramework: LoggingFramework,
        val protobufType: ProtobufType,
        val outcome: Outcome,
        val statusCode: StatusCode?
    ) : MonitorLogEventKey()
    
    /**
     * Unlike SizeOnDiskKey, it carries no protobuf type.
     */
    data class DatabaseFileSizeKey(
        val loggingFramework: LoggingFramework,
        val sizeOnDisk: SizeOnDisk
    ) : MonitorLogEventKey()
}
