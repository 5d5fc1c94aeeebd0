/*
 * Collects request fields in one JSONObject that starts with SDK, location and platform data and
 * grows with each setter call. Setters change this instance and return it, so every holder of a
 * builder sees the same fields. build and toString serialise the object as it is at that moment,
 * so a field set after one build appears in the next.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration

import com.torlatro.sdk.commons.network.putBuffer
import com.torlatro.sdk.commons.network.putLastLocation
import com.torlatro.sdk.commons.network.putPlatformInfo
import com.torlatro.sdk.commons.network.putSdkInfo
import com.torlatro.sdk.core.os.LocationData
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.PlatformInfo
import org.json.JSONObject

internal class ConfigRequestImpl(
    appInfo: AppInfo,
    platformInfo: PlatformInfo,
    lastLocation: LocationData?
) : ConfigRequest {

    private val json = JSONObject().apply {
        putSdkInfo(appInfo)
        putLastLocation(lastLocation)
        putPlatformInfo(platformInfo)
    }

    override fun identifier(identifier: String): ConfigRequest {
        // Calling any setter again replaces the earlier value under the same key instead of adding
        // a second entry.
        json.putOpt(FIELD_READER_IDENTIFIER, identifier)
        return this
    }

    override fun serial(serial: String): ConfigRequest {
        json.putOpt(FIELD_READER_SERIAL_NUMBER, serial)
        return this
    }

    override fun context(context: String): ConfigRequest {
        json.put(FIELD_CONVERSATION_CONTEXT, context)
        return this
    }

    override fun protocolState(state: String): ConfigRequest {
        json.putOpt(FIELD_EMV_PROTOCOL_STATE, state)
        return this
    }

    override fun responses(responses: List<ByteArray>): ConfigRequest {
        json.putBuffer(FIELD_RESPONSE_PAYLOADS, responses)
        return this
    }

    override fun build(): String = json.toString()

    override fun currency(currency: String): ConfigRequest {
        json.putOpt(FIELD_CURRENCY, currency)
        return this
    }

    override fun chunkSize(chunkSize: Int): ConfigRequest {
        // Stored as a JSON number, not as a quoted string.
        json.put(FIELD_FILE_WRITE_CHUNK_SIZE, chunkSize)
        return this
    }

    override fun toString(): String = json.toString()

    private companion object {
        const val FIELD_READER_IDENTIFIER = "READER_IDENTIFIER"
        const val FIELD_READER_SERIAL_NUMBER = "READER_SERIAL_NUMBER"
        const val FIELD_CONVERSATION_CONTEXT = "CONVERSATION_CONTEXT"
        const val FIELD_EMV_PROTOCOL_STATE = "EMV_PROTOCOL_STATE"
        const val FIELD_RESPONSE_PAYLOADS = "RESPONSE_PAYLOADS"
        // Unlike the other keys, this one is lowercase, so it is sent exactly as written.
        const val FIELD_CURRENCY = "currency"
        const val FIELD_FILE_WRITE_CHUNK_SIZE = "FILE_WRITE_CHUNK_SIZE"
    }
}
