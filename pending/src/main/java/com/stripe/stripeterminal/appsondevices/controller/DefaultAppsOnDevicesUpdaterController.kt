/*
 * Implements the updater controller by sending RPCs to the updater's DeviceSettingsService over
 * AIDL. Each public method creates a CompletableDeferred and passes it, with the request, the
 * response adapter and the method name, to makeAsynchronousRequest. It then suspends on await. The
 * anonymous listener completes that deferred either with the decoded response or with the
 * TerminalException it receives. The two getters also check the response's success flag, while the
 * setters only fail when an exception arrives.
 */
package com.stripe.stripeterminal.appsondevices.controller

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.stripe.core.aidlrpc.AidlServers
import com.stripe.core.aidlrpc.AidlServices
import com.stripe.crpcclient.CrpcResponse
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.proto.api.ipc.GetDeviceSerialRequest
import com.stripe.proto.api.ipc.GetDeviceSerialResponse
import com.stripe.proto.api.ipc.GetNightModeEnabledRequest
import com.stripe.proto.api.ipc.GetNightModeEnabledResponse
import com.stripe.proto.api.ipc.LockScreenNowRequest
import com.stripe.proto.api.ipc.LockScreenNowResponse
import com.stripe.proto.api.ipc.SetNightModeEnabledRequest
import com.stripe.proto.api.ipc.SetNightModeEnabledResponse
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import kotlin.io.use
import kotlinx.coroutines.CompletableDeferred

internal class DefaultAppsOnDevicesUpdaterController(
    private val updaterRpcClient: UpdaterRpcClient,
    private val loggerFactory: LoggerFactory,
    private val updaterAidlServer: AidlServers.Updater
) : AppsOnDevicesUpdaterController {

    companion object {
        private const val SERIAL_NUMBER_MESSAGE_METHOD_NAME = "GET_DEVICE_SERIAL"
        private const val NIGHT_MODE_ENABLED_MESSAGE_METHOD_NAME = "GET_NIGHT_MODE_ENABLED"
        private const val SET_NIGHT_MODE_ENABLED_MESSAGE_METHOD_NAME = "SET_NIGHT_MODE_ENABLED"
        private const val LOCK_SCREEN_NOW_METHOD_NAME = "LOCK_DEVICE_NOW"
        /**
         * The same message is used when a serial-number or a night-mode response reports failure.
         */
        private val EXCEPTION_MESSAGE = "Failed to retrieve hardware identifiers from reader."

    }

    override suspend fun getSerialNumber(): String {
        val deferred: CompletableDeferred<GetDeviceSerialResponse> = CompletableDeferred()
        makeAsynchronousRequest(
            GetDeviceSerialRequest(),
            GetDeviceSerialResponse.ADAPTER,
            SERIAL_NUMBER_MESSAGE_METHOD_NAME,
            deferred
        )
        // await rethrows any exception passed to handleException; if neither listener callback
        // runs, this call never returns.
        val serialNumberResponse = deferred.await()
        // When success is false, value_ is ignored and the call throws instead.
        if (serialNumberResponse.success) {
            return serialNumberResponse.value_
        } else {
            throw TerminalException(TerminalErrorCode.UNEXPECTED_SDK_ERROR, EXCEPTION_MESSAGE)
        }
    }

    override suspend fun getNightModeEnabled(): Boolean {
        val deferred: CompletableDeferred<GetNightModeEnabledResponse> = CompletableDeferred()
        makeAsynchronousRequest(
            GetNightModeEnabledRequest(),
            GetNightModeEnabledResponse.ADAPTER,
            NIGHT_MODE_ENABLED_MESSAGE_METHOD_NAME,
            deferred
        )
        val nightModeResponse = deferred.await()
        if (nightModeResponse.success) {
            return nightModeResponse.value_
        } else {
            throw TerminalException(TerminalErrorCode.UNEXPECTED_SDK_ERROR, EXCEPTION_MESSAGE)
        }
    }

    override suspend fun setNightModeEnabled(enabled: Boolean) {
        val deferred: CompletableDeferred<SetNightModeEnabledResponse> = CompletableDeferred()
        makeAsynchronousRequest(
            SetNightModeEnabledRequest(enabled),
            SetNightModeEnabledResponse.ADAPTER,
            SET_NIGHT_MODE_ENABLED_MESSAGE_METHOD_NAME,
            deferred
        )
        // The response content, including any success flag, is discarded, so only an exception
        // delivered by the listener makes this call fail.
        deferred.await()
    }

    override suspend fun lockScreen() {
        val deferred = CompletableDeferred<LockScreenNowResponse>()
        makeAsynchronousRequest(
            LockScreenNowRequest(),
            LockScreenNowResponse.ADAPTER,
            LOCK_SCREEN_NOW_METHOD_NAME,
            deferred
        )
        deferred.await()
    }

    /**
     * The request is typed loosely as any Message; only the response type T is bound, through
     * responseAdapter and deferred.
     */
    private fun <T : Message<T, *>> makeAsynchronousRequest(
        message: Message<*, *>,
        responseAdapter: ProtoAdapter<T>,
        messageMethodName: String,
        deferred: CompletableDeferred<T>
    ) {
        // use closes the binding as soon as makeRequest returns or throws. That can be before the
        // listener completes the deferred.
        updaterRpcClient.bindToService(updaterAidlServer.packageName).use {
            updaterRpcClient.makeRequest(
                AidlServices.UpdaterService.DeviceSettingsService,
                messageMethodName,
                message,
                object : UpdaterAidlRpcListener<T>(responseAdapter, loggerFactory) {
                    override fun handleResponseContent(result: Message<*, *>) {
                        // Because of erasure the cast to T is unchecked here, so a response of the
                        // wrong type would fail only later, where the caller uses the value.
                        deferred.complete(result as T)
                    }

                    override fun handleException(
                        e: TerminalException,
                        response: CrpcResponse?
                    ) {
                        // The CrpcResponse is dropped; only the exception reaches the awaiting
                        // caller.
                        deferred.completeExceptionally(e)
                    }
                }
            )
        }
    }
}
