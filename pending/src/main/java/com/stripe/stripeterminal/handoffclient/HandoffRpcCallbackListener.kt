/*
 * Decodes byte callbacks from the handoff service, first as an RpcRequest and otherwise as a
 * legacy OnReaderUpdate, and turns card insert or remove statuses into reader events. RPC calls
 * get an encoded RpcResponse back, while legacy calls get an empty array. Events are reported on a
 * coroutine scope, so onUpdate returns without waiting for the TerminalStatusManager.
 */
package com.stripe.stripeterminal.handoffclient

import com.stripe.core.aidlrpc.AidlRpcUpdateListener
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.proto.api.sdk.OnReaderUpdate
import com.stripe.proto.api.sdk.OnReaderUpdate.OnCardStatusChanged.CardStatus
import com.stripe.proto.net.rpc.base.ApplicationEC
import com.stripe.proto.net.rpc.base.RpcEC
import com.stripe.proto.net.rpc.base.RpcRequest
import com.stripe.proto.net.rpc.base.RpcResponse
import com.stripe.stripeterminal.external.models.ReaderEvent
import com.stripe.stripeterminal.internal.common.TerminalStatusManager

import java.io.IOException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

import okio.ByteString.Companion.toByteString

/**
 * Listener for reader update callbacks from the handoff service. Handles both RPC-wrapped requests and
 * legacy [OnReaderUpdate] payloads.
 */
class HandoffRpcCallbackListener(
    dispatcher: CoroutineDispatcher,
    private val terminalStatusManager: TerminalStatusManager,
    private val logger: Log
) : AidlRpcUpdateListener.Stub() {
    /**
     * One scope is made per listener from the given dispatcher and is shared by every update, so
     * reporting runs off the thread that calls onUpdate.
     */
    private val coroutineScope = CoroutineScope(dispatcher)

    override fun onUpdate(bs: ByteArray?): ByteArray {
        if (bs == null) {
            // A null payload is answered with an empty array, not an error.
            return ByteArray(0)
        }
        return try {
            // An RpcRequest with empty content is treated as not being RPC. The thrown IOException
            // sends it to the legacy decoder below, just like a malformed payload does.
            RpcRequest.ADAPTER.decode(bs).takeUnless { request ->
                request.content.size == 0
            }?.let {
                logger.i("Handoff client received RPC Request callback")
                process(it)
            } ?: throw IOException("Empty request body")
        } catch (e: IOException) {
            // Not an RPC request, fall back to the legacy format
            logger.i("Handoff client received Legacy callback")
            // If the legacy decode also fails, its IOException is not caught here and leaves
            // onUpdate.
            process(OnReaderUpdate.ADAPTER.decode(bs))
        }
    }

    private fun process(request: RpcRequest): ByteArray {
        // Only the "OnReaderUpdate" method is handled, and any other name falls to BAD_REQUEST.
        val response = when (request.method) {
            "OnReaderUpdate" -> {
                val update = OnReaderUpdate.ADAPTER.decode(request.content)
                RpcResponse(
                    id = request.id,
                    code = RpcEC.RPC_OK,
                    error_code = ApplicationEC.OK,
                    content = process(update).toByteString()
                )
            }
            else -> {
                logger.e("Unknown RPC callback: ${request.method}")
                // The request id is echoed back so the caller can match this error to its call.
                RpcResponse(id = request.id, code = RpcEC.BAD_REQUEST)
            }
        }

        return response.encode()
    }

    private fun process(update: OnReaderUpdate): ByteArray {
        // The Deferred is never awaited, so the reply below is sent before the event is reported.
        coroutineScope.async {
            // If card_status_changed is null, cardStatus is null and the warning branch logs it.
            when (val cardStatus = update.card_status_changed?.card_status) {
                CardStatus.CARD_INSERTED -> terminalStatusManager.reportReaderEvent(ReaderEvent.CARD_INSERTED)
                CardStatus.CARD_REMOVED -> terminalStatusManager.reportReaderEvent(ReaderEvent.CARD_REMOVED)
                else -> logger.w("encountered unknown card status $cardStatus")
            }
        }

        // This empty reply is returned at once, whatever the card status is.
        return ByteArray(0)
    }
}
