/*
 * Builds the abort request from two JSONObjects: a top-level request seeded at construction with
 * SDK, location and platform info, and a references object filled by reference() and localId().
 * build() nests references under REFERENCES and returns the serialized text. Setters can run in
 * any order before build(), and a repeated setter replaces the earlier value under the same key.
 */
package com.torlatro.sdk.feature.cardreader.payment.network

import com.torlatro.sdk.commons.network.putLastLocation
import com.torlatro.sdk.commons.network.putPlatformInfo
import com.torlatro.sdk.commons.network.putSdkInfo
import com.torlatro.sdk.core.os.LocationData
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.PlatformInfo
import org.json.JSONObject
import java.util.UUID

internal class AbortRequestImpl(
    appInfo: AppInfo,
    platformInfo: PlatformInfo,
    lastLocation: LocationData?
) : AbortRequest {
    private val request = JSONObject().apply {
        putSdkInfo(appInfo)
        putLastLocation(lastLocation)
        putPlatformInfo(platformInfo)
    }

    private val references = JSONObject()

    override fun build(): String {
        // The same references object is put again on each call, so a second build() includes
        // references added after the first.
        request.put("REFERENCES", references)
        return request.toString()
    }

    override fun reference(reference: TransactionReference): AbortRequest {
        reference.packToObject(references)
        return this
    }

    override fun identifier(identifier: String): AbortRequest {
        // The parameter is a non-null String, so putOpt always stores it, replacing any earlier
        // identifier.
        request.putOpt("READER_IDENTIFIER", identifier)
        return this
    }

    override fun reason(reason: String): AbortRequest {
        request.putOpt("REVERSAL_REASON", reason)
        return this
    }

    override fun localId(id: UUID): AbortRequest {
        references.put("localUUID", id.toString())
        return this
    }
}
