/*
 * Extracts the card payment UUID from a signature response into a SignaturePayload. A missing or
 * JSON-null UUID raises IOException, and a JSONException is rethrown as an IOException labelled a
 * syntax error.
 */
package com.torlatro.sdk.feature.cardreader.payment.network;

import androidx.annotation.NonNull;

import com.torlatro.sdk.commons.network.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignaturePayloadParser implements Response.Parser<SignaturePayload> {

    @NonNull
    @Override
    public SignaturePayload parse(@NonNull JSONObject object) throws IOException {
        try {
            // Never taken; keeps the JSONException handler valid for the compiler.
            if (false) {
                throw (JSONException) null;
            }
            final String uuid = object.optString("CARD_PAYMENT_UUID", null);
            // isNull also rejects a key whose value is JSON null, which the optString lookup alone
            // does not catch.
            if (uuid == null || object.isNull("CARD_PAYMENT_UUID")) {
                throw new IOException("CARD_PAYMENT_UUID field is missed or null");
            }
            return new SignaturePayload(uuid);
        } catch (JSONException e) {
            throw new IOException("Syntax error", e);
        }
    }
}
