package com.stripe.jvmcore.device

/**
 * What the platform the SDK runs on tells about its device: the device type under its API name.
 */
interface PlatformDeviceInfo {
    val mainlandDeviceType: MainlandDeviceType
}
