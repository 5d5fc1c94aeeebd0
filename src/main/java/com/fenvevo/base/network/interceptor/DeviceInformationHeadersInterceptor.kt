/*
 * Copies each outgoing request and adds device and app identification headers taken from the
 * injected DeviceInformation, then passes the copy on. The values are read on every call, so each
 * request carries whatever DeviceInformation holds at that moment.
 */
package com.fenvevo.base.network.interceptor

import com.fenvevo.base.common.config.model.DeviceInformation
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds headers to identify the device.
 */
internal class DeviceInformationHeadersInterceptor
@Inject constructor(
    private val deviceInformation: DeviceInformation
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends rather than replaces, so a header already on the request, such as an
        // existing Accept-Language, is kept and a second value is added.
        val request = chain.request().newBuilder()
            .addHeader(HEADER_ACCEPT_LANGUAGE, deviceInformation.languageCode)
            .addHeader(HEADER_DEVICE_ID, deviceInformation.deviceId)
            .addHeader(HEADER_DEVICE_MODEL, deviceInformation.deviceModel)
            .addHeader(HEADER_DEVICE_MANUFACTURER, deviceInformation.deviceManufacturer)
            .addHeader(HEADER_DEVICE_SYSTEM_VERSION, deviceInformation.systemVersion)
            .addHeader(HEADER_DEVICE_SYSTEM_NAME, deviceInformation.systemName)
            .addHeader(HEADER_CLIENT_VERSION, deviceInformation.appVersionName)
            .addHeader(HEADER_CLIENT_BUILD, deviceInformation.appVersionCode.toString())
            .addHeader(HEADER_CLIENT_ID, deviceInformation.bundleIdentifier)
            .build()
        // The modified copy, not the original request, is what later interceptors and the network
        // see.
        return chain.proceed(request)
    }

    // The build number is sent as decimal text, so a version code of 42 becomes the header value
    // "42".
    companion object {
        private const val HEADER_ACCEPT_LANGUAGE = "Accept-Language"
        private const val HEADER_DEVICE_ID = "x-sumup-device-id"
        private const val HEADER_DEVICE_MODEL = "x-sumup-device-model"
        private const val HEADER_DEVICE_MANUFACTURER = "x-sumup-device-manufacturer"
        private const val HEADER_DEVICE_SYSTEM_VERSION = "x-sumup-device-system-version"
        private const val HEADER_DEVICE_SYSTEM_NAME = "x-sumup-device-system-name"
        private const val HEADER_CLIENT_VERSION = "x-sumup-client-version"
        private const val HEADER_CLIENT_BUILD = "x-sumup-client-build"
        private const val HEADER_CLIENT_ID = "x-sumup-client-id"
    }
}
