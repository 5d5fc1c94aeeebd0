/*
 * Shared helpers for the payment network layer. They provide lenient JSON lookups for the parsers,
 * a date reader, and one-line adapters that pass a Response to the matching parser through
 * Response.payload. A copy routine rebuilds a TransactionApprovedPayload with a new card payment
 * UUID. The class holds no state, and each adapter creates a fresh parser per call.
 */
package com.torlatro.sdk.feature.cardreader.payment.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlatro.sdk.commons.network.Response;
import com.torlatro.sdk.commons.util.Log;
import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedPayload;
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundPayload;
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundsManagerKt;

import java.util.TimeZone;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResponseKt {
    private ResponseKt() {
    }

    @Nullable
    static String getStringOrNull(@NonNull JSONObject object, @NonNull String key) {
        // Returns null when the key is absent instead of throwing, which lets the parsers choose
        // between failing and accepting a missing field.
        return object.optString(key, null);
    }

    @Nullable
    static JSONArray getArrayOrNull(@NonNull JSONObject object, @NonNull String key) {
        // Null when the key is absent or its value is not an array.
        return object.optJSONArray(key);
    }

    @Nullable
    static Date toDateRFC3339(@NonNull String date) {
        // A new formatter on each call means concurrent callers share no formatter state. The
        // pattern needs milliseconds and a numeric offset, for example
        // "2022-11-08T10:15:30.123+0000".
        final DateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault()
        );
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // DateFormat.parse reads from the start of the string and ignores any text left after
            // a match.
            return dateFormat.parse(date);
        } catch (ParseException e) {
            // A bad date is logged and turned into null, so CardPaymentPayloadParser keeps the
            // rest of the payload instead of failing.
            RefundsManagerKt.getRefundsManager(Log.Companion).e(
                    "Failed to parse date " + date, e
            );
            return null;
        }
    }

    /**
     * These converters share one shape: each hands the Response to Response.payload with a new
     * parser of the matching type.
     */
    @NonNull
    public static SignaturePayload toSignaturePayload(@NonNull Response response) {
        return response.payload(new SignaturePayloadParser());
    }

    @NonNull
    public static TransactionPayload toTransactionPayload(@NonNull Response response) {
        return response.payload(new TransactionPayloadParser());
    }

    @NonNull
    public static TransactionApprovedPayload toTransactionApprovedPayload(@NonNull Response response) {
        return response.payload(new TransactionApprovedPayloadParser());
    }

    @NonNull
    public static TransactionCommandsPayload toTransactionCommandsPayload(@NonNull Response response) {
        return response.payload(new TransactionCommandsPayloadParser());
    }

    @NonNull
    public static TransactionCommandAndFinishedPayload toTransactionCommandAndFinishedPayload(@NonNull Response response) {
        return response.payload(new TransactionCommandAndFinishedPayloadParser());
    }

    @NonNull
    public static TransactionDeclinedPayload toTransactionDeclinedPayload(@NonNull Response response) {
        return response.payload(new TransactionDeclinedPayloadParser());
    }

    /**
     * originalAmount is not read from the response; it goes to the parser, which copies it into
     * the RefundPayload.
     */
    @NonNull
    public static RefundPayload toRefundPayload(@NonNull Response response, long originalAmount) {
        return response.payload(new RefundPayloadParser(originalAmount));
    }

    @NonNull
    public static TransactionApprovedPayload updateCardPaymentUUID(
            @NonNull TransactionApprovedPayload payload,
            @Nullable String cardPaymentUUID
    ) {
        // Copies the payload field by field, except for four kinds of change. cardPaymentUUID is
        // replaced. The fifth and sixth arguments are forced to false. The argument between entry
        // mode and TVR is set to null, and so is the one just before the reference.
        return new TransactionApprovedPayload(
                payload.getState$torlatro_payments_sdk(),
                payload.getResult$torlatro_payments_sdk(),
                payload.getAmount$torlatro_payments_sdk(),
                payload.getSignatureRequired$torlatro_payments_sdk(),
                false,
                false,
                payload.getCardHolderName$torlatro_payments_sdk(),
                payload.getCardLastDigits$torlatro_payments_sdk(),
                payload.getApplicationIdentifier$torlatro_payments_sdk(),
                payload.getCardHash$torlatro_payments_sdk(),
                payload.getReferenceNumber$torlatro_payments_sdk(),
                payload.getCardType$torlatro_payments_sdk(),
                payload.getTsi$torlatro_payments_sdk(),
                payload.getCardPaymentEntryMode$torlatro_payments_sdk(),
                null,
                payload.getTvr$torlatro_payments_sdk(),
                payload.getCardIssuingBank$torlatro_payments_sdk(),
                payload.getMaskedPan$torlatro_payments_sdk(),
                payload.getApplicationName$torlatro_payments_sdk(),
                payload.getAuthorizationCode$torlatro_payments_sdk(),
                cardPaymentUUID,
                payload.getSuggestionEmail$torlatro_payments_sdk(),
                payload.getSuggestionPhone$torlatro_payments_sdk(),
                payload.getSuggestionPhoneCountryCode$torlatro_payments_sdk(),
                payload.getInstallmentAmount$torlatro_payments_sdk(),
                payload.getNrOfInstallments$torlatro_payments_sdk(),
                payload.getMxFiid$torlatro_payments_sdk(),
                payload.getMxCardType$torlatro_payments_sdk(),
                null,
                payload.getReference$torlatro_payments_sdk()
        );
    }
}
