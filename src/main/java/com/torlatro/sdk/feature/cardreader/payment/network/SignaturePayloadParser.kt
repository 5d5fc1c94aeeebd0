/*
 * Extracts CARD_PAYMENT_UUID from a signature response into a SignaturePayload. A missing or null
 * UUID raises IOException, and a JSONException is rewrapped with the message Syntax error.
 */
package com.torlatro.sdk.feature.cardreader.payment.network

import androidx.annotation.VisibleForTesting
import com.torlatro.sdk.commons.network.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

@VisibleForTesting
internal class SignaturePayloadParser : Response.Parser<SignaturePayload> {
    @Throws(IOException::class)
    override fun parse(json: JSONObject): SignaturePayload = try {
        // The isNull check also rejects a key that is present with a JSON null value, so a null
        // UUID is never stored.
        SignaturePayload(
            cardPaymentUUID = json.optString("CARD_PAYMENT_UUID", null)
                ?.takeUnless { json.isNull("CARD_PAYMENT_UUID") } ?: throw IOException(
                "CARD_PAYMENT_UUID field is missed or null"
            )
        )
    } catch (e: JSONException) {
        throw IOException("Syntax error", e)
    }
}
