/*
 * Helpers for reading refund callback data: they parse a string into a JSON object, read a boolean
 * field and map an error code to a refund failure reason that carries the translations. On bad
 * input each one returns null or a fallback instead of throwing.
 */
package com.torlatro.sdk.feature.cardreader.payment.refunds;

import com.torlatro.sdk.feature.cardreader.readers.core.Translations;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RefundsCallbackKt {
    /**
     * Returns null, not an exception, when the string cannot be parsed as a JSON object.
     */
    static final JSONObject toJsonObjectOrNull(String str) {
        try {
            return new JSONObject(str);
        } catch (JSONException unused) {
            return null;
        }
    }

    /**
     * Returns null instead of throwing when the key is absent or its value cannot be read as a
     * boolean.
     */
    static final Boolean getBooleanOrNull(JSONObject jsonObject, String str) {
        try {
            return Boolean.valueOf(jsonObject.getBoolean(str));
        } catch (JSONException unused) {
            return null;
        }
    }

    /**
     * Both "#RefundNotApprovedByAcquirer" and "#RefundFailed" map to Failed, and so does any code
     * not listed; for example "#Other" falls through the default branch and also yields Failed.
     */
    static final RefundFailureReason toRefundFailureReason(String str, Translations translations) {
        switch (str) {
            case "#AlreadyRefunded":
                return new RefundFailureReason.AlreadyRefunded(translations);
            case "#RefundDateExpired":
                return new RefundFailureReason.RefundExpired(translations);
            case "#RefundUnknownError":
                return new RefundFailureReason.TechnicalError(translations);
            case "#RefundInsufficientFunds":
                return new RefundFailureReason.InsufficientFunds(translations);
            case "#InvalidToken":
                return new RefundFailureReason.NotAuthorized(translations);
            case "#RefundNotApprovedByAcquirer":
                return new RefundFailureReason.Failed(translations);
            case "#RefundOnlyFullAmoutAllowed":
                return new RefundFailureReason.PartialRefundNotSupported(translations);
            case "#RefundAmountExceedOriginalAmount":
                return new RefundFailureReason.AmountTooHigh(translations);
            case "#RefundFailed":
                return new RefundFailureReason.Failed(translations);
            default:
                break;
        }
        return new RefundFailureReason.Failed(translations);
    }
}
