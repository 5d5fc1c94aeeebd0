/*
 * Reads the RESULT string from a refund error response into a RefundErrorPayload. A missing RESULT
 * raises IOException, and JSONException is rethrown as IOException, so callers handle one
 * exception type.
 */
package com.torlatro.sdk.feature.cardreader.payment.network;

import androidx.annotation.NonNull;

import com.torlatro.sdk.commons.network.Response;
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundErrorPayload;

import java.io.IOException;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

public final class RefundErrorPayloadParser implements Response.Parser<RefundErrorPayload> {

    @NonNull
    @Override
    public RefundErrorPayload parse(@NonNull JSONObject object) throws IOException {
        try {
            // Never taken; keeps the JSONException handler valid for the compiler.
            if (false) {
                throw (JSONException) null;
            }
            // getStringOrNull returns null only when the key is absent; that null becomes the
            // IOException below.
            return new RefundErrorPayload(
                    Optional.ofNullable(ResponseKt.getStringOrNull(object, "RESULT"))
                            .orElseThrow(() -> new IOException("RESULT field is missed or null"))
            );
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

}
