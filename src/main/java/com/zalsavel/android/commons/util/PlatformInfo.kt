package com.zalsavel.android.commons.util

import android.bluetooth.BluetoothDevice

/**
 * Device details. Name, model and manufacturer may be null; the locale never is.
 */
interface PlatformInfo {
    val deviceName: String?
    val deviceModel: String?
    val deviceLocale: String
    val deviceManufacturer: String?
}

interface BluetoothInfo {
    fun device(address: String): BluetoothDevice?
    fun isEnabled(): Boolean
}

typealias AndroidVersion = com.torlatro.sdk.meta.AndroidVersion

/**
 * The device's Android version.
 */
interface PlatformVersion {
    val code: String
    fun isAtLeast(version: com.torlatro.sdk.meta.Version): Boolean
}
