/*
 * Defines the device snapshot returned by invoke, carrying device, system and app identity plus
 * optional app info, which may in turn nest properties of a host app.
 */
package com.fenvevo.contract.offline.reader

interface GetOfflineDeviceInformationUseCaseContract {

    data class HostAppProperties(
        val id: String,
        val version: String,
        val targetSdkVersion: String?,
        val withGoogleLocationServices: Boolean,
    )

    data class OfflineAppInfo(
        val id: String,
        val version: String,
        val versionName: String,
        val hostApp: HostAppProperties?,
    )

    data class OfflineDeviceProperties(
        val deviceId: String,
        val deviceModel: String,
        val appVersionName: String,
        val systemName: String,
        val systemVersion: String,
        val appInfo: OfflineAppInfo? = null,
    )

    fun invoke(): OfflineDeviceProperties
}
