/*
 * Handles the outcome of an RPC made over an AIDL callback for one response message type.
 * onComplete decodes the raw bytes as an RpcResponse, converts it with the listener's
 * protoAdapter, and routes the result. A success payload goes to handleResponseContent, and errors
 * are wrapped in a TerminalException and passed to handleException. Subclasses supply those two
 * handlers for their own type.
 */
package com.stripe.stripeterminal.handoffclient

import androidx.annotation.VisibleForTesting
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.stripe.core.aidlrpc.AidlRpcListener
import com.stripe.jvmcore.crpcclient.CrpcResponse
import com.stripe.jvmcore.crpcclient.toResponseType
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.proto.api.sdk.QueryPaymentMethodResponse
import com.stripe.proto.net.rpc.base.ApplicationEC
import com.stripe.proto.net.rpc.base.RpcResponse
import com.stripe.stripeterminal.external.models.TerminalException
import java.io.IOException

internal abstract class HandoffAidlRpcListener<M : Message<M, *>>(
    private val protoAdapter: ProtoAdapter<M>
) : AidlRpcListener.Stub() {
    companion object {
        private val LOGGER = Log.getLogger(HandoffAidlRpcListener::class.java)
    }

    override fun onComplete(completeBytes: ByteArray) {
        LOGGER.d("onComplete")
        // Decoding happens outside any try, so malformed bytes throw out of onComplete without
        // reaching handleException.
        val response = RpcResponse.ADAPTER.decode(completeBytes)
            .toResponseType(protoAdapter)

        when (response) {
            is CrpcResponse.Success -> {
                try {
                    // The cast is unchecked because M is erased at runtime. A mismatched payload
                    // type would then fail inside handleResponseContent, which is still within
                    // this try.
                    @Suppress("UNCHECKED_CAST")
                    val m = response.response as M
                    handleResponseContent(m)
                    LOGGER.i("onComplete - CrpcResponse.Success")
                } catch (e: Exception) {
                    LOGGER.e("onComplete - CrpcResponse.Success unexpected exception handling response", e)
                    handleException(
                        TerminalException(
                            TerminalException.TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                            "Unexpected error when handling response",
                            e
                        )
                    )
                }
            }
            is CrpcResponse.ApplicationError -> {
                // Cancellation needs both conditions. For example, ILLEGAL_STATE with the message
                // "PAYMENT_CANCELED" becomes CANCELED, while ILLEGAL_STATE with any other message
                // becomes READER_COMMUNICATION_ERROR.
                val e = if (isCancelResponse(response.code, response.message)) {
                    TerminalException(
                        TerminalException.TerminalErrorCode.CANCELED,
                        "Payment was canceled"
                    )
                } else {
                    TerminalException(
                        TerminalException.TerminalErrorCode.READER_COMMUNICATION_ERROR,
                        "RPC application error ${response.code} with message ${response.message}"
                    )
                }
                LOGGER.e("onComplete - CrpcResponse.ApplicationError", e)
                handleException(e)
            }
            is CrpcResponse.RpcError -> {
                // The transport cause stays attached so it can be inspected.
                val e = TerminalException(
                    TerminalException.TerminalErrorCode.READER_COMMUNICATION_ERROR,
                    "RPC error ${response.code} with message ${response.message}",
                    response.cause
                )
                LOGGER.e("onComplete - CrpcResponse.RpcError", e)
                handleException(e)
            }
        }
    }

    @VisibleForTesting
    fun isCancelResponse(applicationErrorCode: ApplicationEC, error: String): Boolean {
        return applicationErrorCode == ApplicationEC.ILLEGAL_STATE &&
            error == QueryPaymentMethodResponse.PaymentRequestStatus.PAYMENT_CANCELED.toString()
    }

    @Throws(IOException::class)
    abstract fun handleResponseContent(content: M)

    /**
     * Receives the failures from all three error branches of onComplete.
     */
    abstract fun handleException(exception: TerminalException)
}
