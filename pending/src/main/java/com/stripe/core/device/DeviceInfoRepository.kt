/*
 * Forwards every PlatformDeviceInfo call to the injected implementation, shared as one singleton.
 */
package com.stripe.core.device

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeviceInfoRepository @Inject constructor(
    private val platformDeviceInfo: PlatformDeviceInfo
) : PlatformDeviceInfo by platformDeviceInfo
