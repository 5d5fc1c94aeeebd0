/*
 * Turns a card-payment JSON object into a CardPaymentPayload, joining the response fields with the
 * currency and reference id given to the constructor. amount and cardPaymentUUID are required and
 * raise IOException when absent. The other fields become null when absent, and isRefundable is
 * always false in this parser.
 */
package com.torlatro.sdk.feature.cardreader.payment.network

import com.torlatro.sdk.commons.network.Response
import com.torlatro.sdk.feature.cardreader.payment.refunds.CardPaymentPayload
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.Currency

internal class CardPaymentPayloadParser(
    private val currency: Currency,
    private val referenceId: String
) : Response.Parser<CardPaymentPayload> {
    @Throws(IOException::class)
    override fun parse(json: JSONObject): CardPaymentPayload = try {
        // A missing amount defaults to -1 and is rejected, so an amount of -1 sent by the server
        // is rejected too; an unparseable date gives a null date instead of an error.
        CardPaymentPayload(
            referenceId = referenceId,
            isRefundable = false,
            currency = currency,

            amount = json.optLong("amount", -1).takeIf { it != -1L }
                ?: throw IOException("amount field is missed or null"),

            transactionId = json.getStringOrNull("cardPaymentUUID")
                ?: throw IOException("cardPaymentUUID field is missed or null"),

            cardType = json.getStringOrNull("cardType"),
            referenceNumber = json.getStringOrNull("referenceNumber"),
            date = json.getStringOrNull("date")?.toDateRFC3339(),
            cardLastDigits = json.getStringOrNull("panLastDigits"),
            applicationName = json.getStringOrNull("applicationName"),
            cardPaymentEntryMode = json.getStringOrNull("cardPaymentEntryMode")
        )

    } catch (e: JSONException) {
        // JSON errors are rewrapped so callers handle one exception type for bad input.
        throw IOException(e)
    }
}
