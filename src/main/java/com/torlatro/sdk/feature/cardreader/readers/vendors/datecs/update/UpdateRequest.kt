/*
 * Declares a fluent builder for an update request: each setter returns an UpdateRequest, so calls
 * chain, and build produces the request as a String. The Factory companion supplies the
 * JSON-backed implementation.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update

import com.torlatro.sdk.core.os.LocationData
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.PlatformInfo

interface UpdateRequest {
    fun context(context: String): UpdateRequest
    fun protocolState(state: String): UpdateRequest
    fun serial(serial: String): UpdateRequest
    fun responses(responses: List<ByteArray>): UpdateRequest
    fun build(): String

    companion object Factory {
        fun create(appInfo: AppInfo, platformInfo: PlatformInfo, lastLocation: LocationData?): UpdateRequest =
            UpdateRequestImpl(appInfo, platformInfo, lastLocation)
    }
}
