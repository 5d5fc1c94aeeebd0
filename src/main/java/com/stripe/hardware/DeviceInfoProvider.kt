package com.stripe.hardware

import com.stripe.proto.model.common.DeviceInfo
import kotlin.reflect.KProperty

/** An interface that can be queried to provide the current [DeviceInfo] */
interface DeviceInfoProvider {
    /**
     * getValue reads this on every access, so delegated properties always see the current value.
     */
    val deviceInfo: DeviceInfo

    // A helper that allows using `val deviceInfo: DeviceInfo by object : DeviceInfoProvider`
    operator fun <T> getValue(thisRef: T, property: KProperty<*>): DeviceInfo = deviceInfo
}
