/*
 * Builds a signature request body in two JSON objects. The constructor fills the request object
 * with SDK, location and platform info. Setters write top-level keys into it, or local id and
 * reference entries into a separate references object. build() attaches the references object
 * under "REFERENCES" and renders the request. Setters return the same instance, so calls chain.
 */
package com.torlatro.sdk.feature.cardreader.payment.network

import com.torlatro.sdk.commons.network.putLastLocation
import com.torlatro.sdk.commons.network.putPlatformInfo
import com.torlatro.sdk.commons.network.putSdkInfo
import com.torlatro.sdk.core.os.LocationData
import com.torlatro.sdk.feature.cardreader.payment.Signature
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.PlatformInfo
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * Builds the JSON body of a signature request, as the abort and finalize builders do. Null values
 * leave their key out.
 */
internal class SignatureRequestImpl(
    appInfo: AppInfo,
    platformInfo: PlatformInfo,
    lastLocation: LocationData?
) : SignatureRequest {

    private val request = JSONObject().apply {
        putSdkInfo(appInfo)
        putLastLocation(lastLocation)
        putPlatformInfo(platformInfo)
    }

    /**
     * Filled by localId and reference in either order. When reference runs later, an entry keyed
     * "localUUID" replaces the local id.
     */
    private val references = JSONObject()

    override fun build(): String {
        request.put("REFERENCES", references)
        return request.toString()
    }

    override fun identifier(identifier: String?): SignatureRequest = apply {
        request.putOpt("READER_IDENTIFIER", identifier)
    }

    override fun localId(localId: UUID?): SignatureRequest = apply {
        references.putOpt("localUUID", localId?.toString())
    }

    override fun protocolState(state: String?): SignatureRequest = apply {
        request.putOpt("EMV_PROTOCOL_STATE", state)
    }

    override fun reference(reference: TransactionReference?): SignatureRequest = apply {
        reference?.packToObject(references)
    }

    /**
     * Each stroke becomes an array of [x, y, time] points, in the order they were captured.
     */
    override fun signature(signature: Signature): SignatureRequest = apply {
        val strokes = JSONArray()
        for (stroke in signature.points) {
            val points = JSONArray()
            // Two points in one stroke render as [[x1,y1,t1],[x2,y2,t2]].
            for ((x, y, time) in stroke) {
                points.put(JSONArray().put(x).put(y).put(time))
            }
            strokes.put(points)
        }
        // put replaces any earlier "SIGNATURE" value, so only the last signature call is sent.
        request.put("SIGNATURE", strokes)
    }

    override fun skipSignature(): SignatureRequest = apply {
        request.put("SKIP_SIGNATURE", true)
    }
}
