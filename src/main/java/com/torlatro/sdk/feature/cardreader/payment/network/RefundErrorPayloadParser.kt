/*
 * Reads the RESULT string from a refund error response into a RefundErrorPayload. A missing or
 * null RESULT raises IOException, and any JSONException is rewrapped as IOException the same way.
 */
package com.torlatro.sdk.feature.cardreader.payment.network

import com.torlatro.sdk.commons.network.Response
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundErrorPayload
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

internal class RefundErrorPayloadParser : Response.Parser<RefundErrorPayload> {

    @Throws(IOException::class)
    override fun parse(json: JSONObject): RefundErrorPayload = try {
        RefundErrorPayload(
            error = json.getStringOrNull("RESULT") ?: throw IOException(
                "RESULT field is missed or null"
            )
        )
    } catch (e: JSONException) {
        throw IOException(e)
    }
}
