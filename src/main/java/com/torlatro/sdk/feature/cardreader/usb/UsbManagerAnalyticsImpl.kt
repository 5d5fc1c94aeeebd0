/*
 * Dispatches a fixed background analytics event with an empty JSON payload each time the USB
 * manager's connection event flow emits a Disconnected event, collecting on the injected
 * dispatcher.
 */
package com.torlatro.sdk.feature.cardreader.usb

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.analytics.Gdp
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

class UsbManagerAnalyticsImpl(
    dispatcher: CoroutineDispatcher,
    private val usbManager: UsbManager,
    private val analytics: Analytics
) : UsbManagerAnalytics, CoroutineScope {

    /**
     * The context holds only the dispatcher, so collectors launched here have no parent Job in
     * this scope.
     */
    override val coroutineContext: CoroutineContext = dispatcher

    private fun logDeviceDisconnect() {
        usbManager.deviceConnectionEvents
            .filterIsInstance<DeviceConnectionEvent.Disconnected>()
            .onEach {
                analytics.dispatch(
                    Gdp.Event(
                        "CardReader",
                        "Usb",
                        "Background",
                        "Disconnected",
                        JSONObject()
                    )
                )
            }
            .launchIn(this)
    }

    /**
     * Each call launches another collector, so calling start twice dispatches two events per
     * disconnection.
     */
    override fun start() {
        logDeviceDisconnect()
    }
}
