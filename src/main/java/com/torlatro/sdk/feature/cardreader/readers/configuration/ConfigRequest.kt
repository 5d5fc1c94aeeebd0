/*
 * Defines a chainable builder for the configuration request body. Each setter returns a builder so
 * calls can be chained, and build renders the collected fields as a string. The factory starts
 * every request with app, platform and last-known location data.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration

import com.torlatro.sdk.core.os.LocationData
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.PlatformInfo

internal interface ConfigRequest {
    fun context(context: String): ConfigRequest
    fun responses(responses: List<ByteArray>): ConfigRequest
    fun identifier(identifier: String): ConfigRequest
    fun serial(serial: String): ConfigRequest
    fun protocolState(state: String): ConfigRequest
    fun build(): String
    fun currency(currency: String): ConfigRequest
    fun chunkSize(chunkSize: Int): ConfigRequest

    companion object {
        fun create(
            appInfo: AppInfo,
            platformInfo: PlatformInfo,
            lastLocation: LocationData?
        ): ConfigRequest = ConfigRequestImpl(appInfo, platformInfo, lastLocation)
    }
}
