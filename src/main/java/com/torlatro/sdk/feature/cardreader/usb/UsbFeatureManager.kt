package com.torlatro.sdk.feature.cardreader.usb

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.commons.state.State
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface UsbFeatureManager {
    val dockTransportFeature: StateFlow<Boolean>

    val multiConnectionFeature: StateFlow<Boolean>

    val usbTransportFeature: StateFlow<Boolean>

    val usbTransportFeatureV2: StateFlow<Boolean>

    companion object {
        /**
         * The default holds only the GA flag until a user config arrives.
         */
        internal val betaFeatures = MutableStateFlow(setOf("payments-sdk-android-cardreader-usb-transport-GA"))
        private var usbFeatureManager: UsbFeatureManager? = null

        /**
         * A lazy singleton: the first call fixes the dispatcher and shared beta feature flow, and
         * later calls return that same instance.
         */
        @Synchronized
        fun create(): UsbFeatureManager =
            usbFeatureManager ?: UsbFeatureManagerImpl(Dispatchers.IO, betaFeatures).also { usbFeatureManager = it }

        fun onUserConfigReady(context: Context, userConfig: State<UserConfig?>) {
            userConfig.addObserver(StateObserver { config ->
                // A null config leaves both the flow and the V2 activity state unchanged.
                val features = config?.userInfo?.betaFeatures ?: return@StateObserver
                // Replaces the whole set, default entry included, so an account without the GA
                // flag loses it.
                @Suppress("UNCHECKED_CAST")
                betaFeatures.value = features as Set<String>
                val v2Enabled = features.contains("payments-sdk-android-cardreader-usb-transport-v2")
                val state = if (v2Enabled) {
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                } else {
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                }
                // Runs on every update, switching the V2 attach activity on or off;
                // DONT_KILL_APP keeps the running process alive.
                context.packageManager.setComponentEnabledSetting(
                    ComponentName(
                        context.packageName,
                        "com.torlatro.sdk.feature.cardreader.ui.readers.usb.V2ReaderUsbDeviceAttachedActivity"
                    ),
                    state,
                    PackageManager.DONT_KILL_APP
                )
            }, EventsLoop.background)
        }
    }
}
