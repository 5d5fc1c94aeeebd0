/*
 * Turns a shared set of enabled feature names into four boolean StateFlows, one per USB
 * card-reader toggle, each true when its name is in the set. The class is its own CoroutineScope
 * on the given dispatcher. Each flow is started eagerly in that scope, so it keeps following the
 * set even with no collectors. The getters hand out those same flow instances.
 */
package com.torlatro.sdk.feature.cardreader.usb

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Keep track of release feature toggles related to USB readers.
 */
internal class UsbFeatureManagerImpl(
    dispatcher: CoroutineDispatcher,
    features: StateFlow<Set<String>>,
) : UsbFeatureManager, CoroutineScope {

    /**
     * This Job ties all four eager collections below to this object's scope.
     */
    override val coroutineContext: CoroutineContext = dispatcher + Job()

    /**
     * This flow starts true, unlike the others, so the GA transport reads as enabled until the
     * first mapped set replaces that value.
     */
    private val usbTransportFeature: StateFlow<Boolean> =
        features.map { it.contains("payments-sdk-android-cardreader-usb-transport-GA") }
            .stateIn(this, SharingStarted.Eagerly, true)

    /**
     * The flow starts false, and a set lacking this name keeps it false.
     */
    private val usbTransportFeatureV2: StateFlow<Boolean> =
        features.map { it.contains("payments-sdk-android-cardreader-usb-transport-v2") }
            .stateIn(this, SharingStarted.Eagerly, false)

    private val dockTransportFeature: StateFlow<Boolean> =
        features.map { it.contains("payments-sdk-android-cardreader-usb-dock-transport") }
            .stateIn(this, SharingStarted.Eagerly, false)

    private val multiConnectionFeature: StateFlow<Boolean> =
        features.map { it.contains("payments-sdk-android-cardreader-multi-connection") }
            .stateIn(this, SharingStarted.Eagerly, false)

    /**
     * Callers share this one flow, so they all observe the same value.
     */
    override fun getUsbTransportFeature() = usbTransportFeature

    override fun getUsbTransportFeatureV2() = usbTransportFeatureV2

    override fun getDockTransportFeature() = dockTransportFeature

    override fun getMultiConnectionFeature() = multiConnectionFeature
}
