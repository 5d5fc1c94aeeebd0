/*
 * Pairs the proto device description with the mainland device type for API calls.
 */
package com.stripe.core.device

import com.stripe.jvmcore.device.MainlandDeviceType
import com.stripe.proto.model.common.DeviceInfo

internal data class ApiDeviceInfo(
    val plymouthDeviceInfo: DeviceInfo,
    val mainlandDeviceType: MainlandDeviceType
)
