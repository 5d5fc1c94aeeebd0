package com.zalsavel.android.auth.dto

/**
 * What the login sends about the device and app.
 */
data class ClientInfo(
    val deviceName: String,
    val deviceModel: String,
    val platform: String,
    val deviceLocale: String,
    val appLanguage: String,
    val osVersion: String,
    val appVersion: String,
    val appBuild: String,
    val deviceId: String,
)
