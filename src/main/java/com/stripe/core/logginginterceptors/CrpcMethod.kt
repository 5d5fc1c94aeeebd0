package com.stripe.core.logginginterceptors

import androidx.annotation.VisibleForTesting

/**
 * A typed dataclass for representing CRPC methods and their associated desired logging behavior.
 *
 * @param service The RPC service name.
 * @param method The RPC method name.
 * @param logLevel The log level for this method's RPCs, defaults to verbose logging.
 */
@VisibleForTesting
internal data class CrpcMethod(
    val service: String,
    val method: String,
    val logLevel: CrpcLogLevel = CrpcLogLevel.VERBOSE,
)
