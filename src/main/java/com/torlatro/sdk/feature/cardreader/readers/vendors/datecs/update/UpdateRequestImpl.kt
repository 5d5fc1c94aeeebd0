/*
 * Builds an update request as a single JSONObject. SDK, location and platform details are written
 * once at construction. The setters then add the context, protocol state, reader serial and
 * response buffers, and each returns this same instance so calls can chain. build serialises
 * whatever the object holds at that moment.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update

import com.torlatro.sdk.commons.network.putBuffer
import com.torlatro.sdk.commons.network.putLastLocation
import com.torlatro.sdk.commons.network.putPlatformInfo
import com.torlatro.sdk.commons.network.putSdkInfo
import com.torlatro.sdk.core.os.LocationData
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.PlatformInfo
import org.json.JSONObject

class UpdateRequestImpl(appInfo: AppInfo, platformInfo: PlatformInfo, lastLocation: LocationData?) :
    UpdateRequest {
    /**
     * Every setter changes this one object in place. Calling a setter twice replaces the earlier
     * value under the same key.
     */
    private val request: JSONObject = JSONObject().apply {
        putSdkInfo(appInfo)
        putLastLocation(lastLocation)
        putPlatformInfo(platformInfo)
    }

    /**
     * build can be called again after more setters, and each call reflects the latest fields.
     */
    override fun build(): String = request.toString()

    override fun context(context: String): UpdateRequest {
        request.put("CONVERSATION_CONTEXT", context)
        return this
    }

    override fun protocolState(state: String): UpdateRequest {
        request.putOpt("EMV_PROTOCOL_STATE", state)
        return this
    }

    override fun responses(responses: List<ByteArray>): UpdateRequest {
        request.putBuffer("RESPONSE_PAYLOADS", responses)
        return this
    }

    override fun serial(serial: String): UpdateRequest {
        request.putOpt("READER_SERIAL_NUMBER", serial)
        return this
    }

    /**
     * Returns the same JSON as build, so printing the object shows the full request body.
     */
    override fun toString(): String = request.toString()
}
