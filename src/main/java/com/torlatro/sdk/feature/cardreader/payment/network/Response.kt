/*
 * Shared JSON helpers for the payment network code. They provide nullable getters used by the
 * parsers here, a UTC date parser, Response adapters that pair Response.payload with a matching
 * Response.Parser, and a copy helper for approved payloads. Callers turn a Response into a typed
 * payload through the to…Payload functions, which declare IOException for parse failures.
 */
package com.torlatro.sdk.feature.cardreader.payment.network

import com.torlatro.sdk.commons.network.Response
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedPayload
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundPayload
import com.torlatro.sdk.feature.cardreader.payment.refunds.refundsManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * optString with a null fallback returns null when the key is absent.
 */
@Throws(JSONException::class)
fun JSONObject.getStringOrNull(key: String): String? = optString(key, null)

fun JSONObject.getArrayOrNull(key: String): JSONArray? = optJSONArray(key)

/**
 * Parses the string as a UTC date in the form yyyy-MM-dd'T'HH:mm:ss.SSSZ, or returns null if it can't be parsed.
 */
fun String.toDateRFC3339(): Date? = try {
    // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
    // threads. The pattern requires milliseconds and a numeric offset after them, such as
    // .123+0000.
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())
        .apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        .parse(this)
} catch (e: ParseException) {
    // The failure is logged and null is returned, so one bad date does not fail the whole payload
    // parse.
    Log.refundsManager.e("Failed to parse date $this", e)
    null
}

/**
 * Each adapter below builds a fresh parser and hands it to Response.payload.
 */
@Throws(IOException::class)
internal fun Response.toTransactionPayload(): TransactionPayload =
    payload(TransactionPayloadParser())

@Throws(IOException::class)
internal fun Response.toTransactionApprovedPayload(): TransactionApprovedPayload =
    payload(TransactionApprovedPayloadParser())

@Throws(IOException::class)
internal fun Response.toTransactionDeclinedPayload(): TransactionDeclinedPayload =
    payload(TransactionDeclinedPayloadParser())

@Throws(IOException::class)
internal fun Response.toTransactionCommandAndFinishedPayload(): TransactionCommandAndFinishedPayload =
    payload(TransactionCommandAndFinishedPayloadParser())

@Throws(IOException::class)
internal fun Response.toTransactionCommandsPayload(): TransactionCommandsPayload =
    payload(TransactionCommandsPayloadParser())

@Throws(IOException::class)
internal fun Response.toSignaturePayload(): SignaturePayload =
    payload(SignaturePayloadParser())

/**
 * originalAmount is copied unchanged into the RefundPayload because it is passed in, not read from
 * the response.
 */
@Throws(IOException::class)
internal fun Response.toRefundPayload(originalAmount: Long): RefundPayload =
    payload(RefundPayloadParser(originalAmount))

/**
 * Returns a new payload that copies the listed fields and sets cardPaymentUUID to uuid, leaving
 * the receiver unchanged. A new constructor parameter must also be passed here.
 */
internal fun TransactionApprovedPayload.updateCardPaymentUUID(uuid: String) = TransactionApprovedPayload(
    state = state,
    result = result,
    amount = amount,
    signatureRequired = signatureRequired,
    cardHolderName = cardHolderName,
    cardLastDigits = cardLastDigits,
    applicationIdentifier = applicationIdentifier,
    cardHash = cardHash,
    referenceNumber = referenceNumber,
    cardType = cardType,
    tsi = tsi,
    cardPaymentEntryMode = cardPaymentEntryMode,
    tvr = tvr,
    cardIssuingBank = cardIssuingBank,
    maskedPan = maskedPan,
    applicationName = applicationName,
    authorizationCode = authorizationCode,
    cardPaymentUUID = uuid,
    suggestionEmail = suggestionEmail,
    suggestionPhone = suggestionPhone,
    suggestionPhoneCountryCode = suggestionPhoneCountryCode,
    installmentAmount = installmentAmount,
    nrOfInstallments = nrOfInstallments,
    mxFiid = mxFiid,
    mxCardType = mxCardType,
    reference = reference
)
