package com.zalsavel.payments.android.core

/**
 * Exposes the device name, model, manufacturer and locale; only the locale is non-null.
 */
interface PlatformInfo {
    val deviceName: String?
    val deviceModel: String?
    val deviceLocale: String
    val deviceManufacturer: String?
}
