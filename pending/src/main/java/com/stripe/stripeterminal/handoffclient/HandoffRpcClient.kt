/*
 * Wraps an AIDL wire client so that binding, unbinding, sending requests and registering update
 * listeners on the handoff reader service report failures as TerminalException instead of
 * AidlRpcException. Every public call goes through withTranslatedExceptions, so callers see only
 * one exception type for all three RPC failure codes. The order of use is bindToService first;
 * requests and listeners go to the bound service; then the returned Closeable or unbindFromService
 * releases the binding.
 */
package com.stripe.stripeterminal.handoffclient

import com.squareup.wire.Message
import com.stripe.core.aidlrpc.AidlRpcErrorCode
import com.stripe.core.aidlrpc.AidlRpcException
import com.stripe.core.aidlrpc.AidlRpcListener
import com.stripe.core.aidlrpc.AidlRpcUpdateListener
import com.stripe.core.aidlrpc.AidlServers
import com.stripe.core.aidlrpc.AidlServices
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.jvmcore.loggingmodels.ApplicationTrace
import com.stripe.jvmcore.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.wirecrpc.AidlWireClient
import java.io.Closeable

/**
 * A wrapper around an [AidlWireClient]. Converts from
 * [AidlRpcException] to [TerminalException]
 */
internal class HandoffRpcClient(
    private val readerAidlWireClient: AidlWireClient,
    private val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>
) {
    /**
     * Binds using a fixed intent action plus the server's package and class names. The returned
     * Closeable only calls unbindFromService, so a caller can scope the binding with use { } and
     * release it even when a later step throws.
     */
    fun bindToService(aidlServer: AidlServers): Closeable {
        logger.d("bindToService", "aidlServer" to aidlServer)
        withTranslatedExceptions {
            readerAidlWireClient.bindToService(
                "com.stripe.stripeterminal.handoffclient.RPC_REQUEST",
                aidlServer.packageName,
                aidlServer.className
            )
        }
        // Closing runs through the same exception translation, so a failed unbind surfaces as
        // TerminalException from close().
        return Closeable {
            unbindFromService()
        }
    }

    fun unbindFromService() {
        logger.d("unbindFromService")
        withTranslatedExceptions {
            readerAidlWireClient.unbindFromService()
        }
    }

    /**
     * The result is not returned here; the wire client hands the response or error to the
     * listener. Only failures raised while issuing the call are translated.
     */
    fun makeRequest(
        service: AidlServices,
        method: String,
        message: Message<*, *>,
        listener: AidlRpcListener
    ) {
        withTranslatedExceptions {
            readerAidlWireClient.makeRequest(
                service.descriptor,
                method,
                message,
                listener
            )
        }
    }

    /**
     * The update listener is keyed by the service descriptor, so clearUpdateListener must be
     * called with the same AidlServices value to remove it.
     */
    fun setUpdateListener(service: AidlServices, listener: AidlRpcUpdateListener) {
        withTranslatedExceptions {
            readerAidlWireClient.setUpdateListener(
                service.descriptor,
                listener
            )
        }
    }

    fun clearUpdateListener(service: AidlServices) {
        withTranslatedExceptions {
            readerAidlWireClient.clearUpdateListener(service.descriptor)
        }
    }

    /**
     * Only AidlRpcException is caught; any other exception passes through unchanged. The when is
     * used as a thrown expression, so it must cover every AidlRpcErrorCode. All three codes map to
     * UNEXPECTED_SDK_ERROR and differ only in message, and the original exception is kept as the
     * cause. For example, a REQUEST_FAILURE from makeRequest becomes
     * TerminalException(UNEXPECTED_SDK_ERROR, "Failed to send request to handoff reader", e).
     */
    fun withTranslatedExceptions(block: () -> Unit) {
        return try {
            block()
        } catch (e: AidlRpcException) {
            throw when (e.errorCode) {
                AidlRpcErrorCode.CONNECTION_FAILURE -> TerminalException(
                    TerminalException.TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                    "Failed to connect to handoff reader",
                    e
                )
                AidlRpcErrorCode.UNEXPECTED_DISCONNECT -> TerminalException(
                    TerminalException.TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                    "Service unexpectedly disconnected",
                    e
                )
                AidlRpcErrorCode.REQUEST_FAILURE -> TerminalException(
                    TerminalException.TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                    "Failed to send request to handoff reader",
                    e
                )
            }
        }
    }
}
