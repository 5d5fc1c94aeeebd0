/*
 * Turns a card-payment JSON response into a CardPaymentPayload. Fields read from the response are
 * combined with the currency and reference id fixed at construction. amount and cardPaymentUUID
 * are required and raise IOException when absent. The date, card type and other descriptive fields
 * are optional and become null. Any JSONException is rethrown as IOException, so callers handle a
 * single exception type.
 */
package com.torlatro.sdk.feature.cardreader.payment.network;

import androidx.annotation.NonNull;

import com.torlatro.sdk.commons.network.Response;
import com.torlatro.sdk.feature.cardreader.payment.refunds.CardPaymentPayload;

import java.io.IOException;
import java.util.Currency;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardPaymentPayloadParser implements Response.Parser<CardPaymentPayload> {

    @NonNull
    private final Currency currency;

    @NonNull
    private final String referenceId;

    public CardPaymentPayloadParser(@NonNull Currency currency, @NonNull String referenceId) {
        this.currency = currency;
        this.referenceId = referenceId;
    }

    @NonNull
    @Override
    public CardPaymentPayload parse(@NonNull JSONObject object) throws IOException {
        try {
            // Never taken; keeps the JSONException handler valid for the compiler.
            if (false) {
                throw (JSONException) null;
            }
            // An amount that is absent or unreadable as a number falls back to -1, and the filter
            // turns that into IOException; a real value of -1 is rejected the same way. A date
            // that is present but cannot be parsed becomes null rather than failing the parse. The
            // fourth argument is always false.
            return new CardPaymentPayload(
                    referenceId,
                    Optional.ofNullable(object.optLong("amount", -1L))
                            .filter(it -> it != -1L)
                            .orElseThrow(() -> new IOException("amount field is missed or null")),
                    Optional.ofNullable(ResponseKt.getStringOrNull(object, "cardPaymentUUID"))
                            .orElseThrow(() -> new IOException("cardPaymentUUID field is missed or null")),
                    false,
                    currency,
                    Optional.ofNullable(ResponseKt.getStringOrNull(object, "date"))
                            .map(ResponseKt::toDateRFC3339)
                            .orElse(null),
                    ResponseKt.getStringOrNull(object, "cardType"),
                    ResponseKt.getStringOrNull(object, "referenceNumber"),
                    ResponseKt.getStringOrNull(object, "panLastDigits"),
                    ResponseKt.getStringOrNull(object, "cardPaymentEntryMode"),
                    ResponseKt.getStringOrNull(object, "applicationName")
            );
        } catch(JSONException e) {
            throw new IOException(e);
        }
    }
}
