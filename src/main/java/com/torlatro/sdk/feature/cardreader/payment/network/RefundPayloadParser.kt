/*
 * Parses a refund response into a RefundPayload. The original amount comes from the caller because
 * the response is not read for it. CARD_PAYMENT_UUID and AMOUNT are required, while the card type
 * and masked PAN may be null.
 */
package com.torlatro.sdk.feature.cardreader.payment.network

import com.torlatro.sdk.commons.network.Response
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundPayload
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import kotlin.math.abs

internal class RefundPayloadParser(private val originalAmount: Long) : Response.Parser<RefundPayload> {

    @Throws(IOException::class)
    override fun parse(json: JSONObject): RefundPayload = try {
        // The absolute value is stored, so AMOUNT -500 gives refundedAmount 500; a missing or
        // non-numeric AMOUNT makes getLong throw.
        RefundPayload(
            originalAmount = originalAmount,
            refundedAmount = abs(json.getLong("AMOUNT")),
            cardPaymentUUID = json.getStringOrNull("CARD_PAYMENT_UUID") ?: throw IOException(
                "CARD_PAYMENT_UUID field is missed or null"
            ),
            cardType = json.getStringOrNull("CARD_TYPE"),
            maskedPan = json.getStringOrNull("MASKED_PAN"))
    } catch (e: JSONException) {
        throw IOException(e)
    }
}
