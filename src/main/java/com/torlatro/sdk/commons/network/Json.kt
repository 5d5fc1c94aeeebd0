/*
 * Adds device, SDK, location and binary fields onto JSONObject payloads; binary data is written as
 * hex text, and putOpt skips null values, so absent fields are omitted.
 */
package com.torlatro.sdk.commons.network

import com.torlatro.sdk.core.os.LocationData
import com.torlatro.sdk.io.toHexString
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.PlatformInfo
import org.json.JSONArray
import org.json.JSONObject

//region Json
internal fun JSONObject.putPlatformInfo(platformInfo: PlatformInfo) {
    // Platform is fixed to ANDROID regardless of platformInfo.
    putOpt("DEVICE_PLATFORM", "ANDROID")
    putOpt("DEVICE_NAME", platformInfo.deviceName)
    putOpt("DEVICE_MODEL", platformInfo.deviceModelBrand)
    putOpt("DEVICE_LOCALE", platformInfo.deviceLocale)
    // APP_LANGUAGE reuses the device locale.
    putOpt("APP_LANGUAGE", platformInfo.deviceLocale)
}

internal fun JSONObject.putSdkInfo(appInfo: AppInfo) {
    putOpt("APP_ID", appInfo.appId)
    putOpt("SDK_VERSION_V2", appInfo.sdkVersion)
    putOpt("UNIQUE_DEVICE_ID", appInfo.deviceId)
}

internal fun JSONObject.putLastLocation(location: LocationData?) {
    // With no location, putOpt leaves gpsCoordinates absent.
    putOpt("gpsCoordinates", location?.toJSON())
}

internal fun JSONObject.putBuffer(key: String, value: ByteArray) {
    put(key, value.toHexString())
}

internal fun JSONObject.putBuffer(key: String, value: List<ByteArray>) {
    // Each item becomes one hex string element; an empty list still writes an empty array.
    var json = JSONArray()
    for (item in value) {
        json = json.put(item.toHexString())
    }
    put(key, json)
}

private fun LocationData.toJSON() = JSONObject().apply {
    putOpt("longitude", longitude)
    putOpt("latitude", latitude)
    putOpt("accuracyMeters", accuracy)
}
//endregion
