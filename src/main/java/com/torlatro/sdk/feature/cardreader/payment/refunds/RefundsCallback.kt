/*
 * Refund responses are read leniently: the JSON helpers return null instead of throwing on
 * malformed text or missing or mistyped keys, and failure codes are mapped to RefundFailureReason
 * variants built with the supplied translations.
 */
package com.torlatro.sdk.feature.cardreader.payment.refunds

import com.torlatro.sdk.feature.cardreader.readers.core.Translations

import org.json.JSONException
import org.json.JSONObject

/**
 * getBoolean throws JSONException when the key is absent or its value cannot be read as a boolean,
 * so either case yields null.
 */
internal fun JSONObject.getBooleanOrNull(key: String) = try { getBoolean(key) } catch (e: JSONException) { null }
internal fun String.toJsonObjectOrNull() = try { JSONObject(this) } catch (e: JSONException) { null }

/**
 * Codes are matched exactly and case-sensitively; for example "#AlreadyRefunded" yields
 * AlreadyRefunded, while three listed codes and any unlisted code all yield Failed.
 */
internal fun String.toRefundFailureReason(translations: Translations): RefundFailureReason {
    return when (this) {
        "#RefundFailed" -> RefundFailureReason.Failed(translations)
        "#RefundUnknownError" -> RefundFailureReason.TechnicalError(translations)
        "#RefundNotApprovedByAcquirer" -> RefundFailureReason.Failed(translations)
        "#RefundInsufficientFunds" -> RefundFailureReason.InsufficientFunds(translations)
        "#RefundOnlyFullAmoutAllowed" -> RefundFailureReason.PartialRefundNotSupported(translations)
        "#RefundDateExpired" -> RefundFailureReason.RefundExpired(translations)
        "#RefundAmountExceedOriginalAmount" -> RefundFailureReason.AmountTooHigh(translations)
        "#AlreadyRefunded" -> RefundFailureReason.AlreadyRefunded(translations)
        "#InvalidToken" -> RefundFailureReason.NotAuthorized(translations)
        else -> RefundFailureReason.Failed(translations)
    }
}
