/*
 * Builds the finalize request in the same shape as the abort request, without a reason field. A
 * top-level JSONObject holds SDK, location, platform and reader identifier data. reference() and
 * localId() write into a separate references object, which build() attaches under REFERENCES
 * before serializing.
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

internal class FinalizeRequestImpl(
    appInfo: AppInfo,
    platformInfo: PlatformInfo,
    lastLocation: LocationData?
) : FinalizeRequest {
    private val request = JSONObject().apply {
        putSdkInfo(appInfo)
        putLastLocation(lastLocation)
        putPlatformInfo(platformInfo)
    }

    private val references = JSONObject()

    override fun build(): String {
        // Re-putting the shared references object on every build keeps later reference() or
        // localId() calls visible in the next output.
        request.put("REFERENCES", references)
        return request.toString()
    }

    override fun reference(reference: TransactionReference): FinalizeRequest {
        reference.packToObject(references)
        return this
    }

    override fun identifier(identifier: String): FinalizeRequest {
        request.putOpt("READER_IDENTIFIER", identifier)
        return this
    }

    override fun localId(id: UUID): FinalizeRequest {
        references.put("localUUID", id.toString())
        return this
    }
}
