/*
 * Builds a RefundPayload from a refund response. The original amount comes from the caller at
 * construction, while the refunded amount and card details come from the response. AMOUNT and
 * CARD_PAYMENT_UUID are required; card type and masked PAN may be null.
 */
package com.torlatro.sdk.feature.cardreader.payment.network;

import androidx.annotation.NonNull;

import com.torlatro.sdk.commons.network.Response;
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundPayload;

import java.io.IOException;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

public final class RefundPayloadParser implements Response.Parser<RefundPayload> {

    private final long originalAmount;

    public RefundPayloadParser(final long originalAmount) {
        this.originalAmount = originalAmount;
    }

    @NonNull
    @Override
    public RefundPayload parse(@NonNull JSONObject object) throws IOException {
        try {
            // getLong throws JSONException when AMOUNT is missing or not numeric, which becomes
            // IOException. The sign is dropped, so an AMOUNT of -500 is stored as a refund of 500.
            return new RefundPayload(
                    originalAmount,
                    Math.abs(object.getLong("AMOUNT")),
                    Optional.ofNullable(ResponseKt.getStringOrNull(object, "CARD_PAYMENT_UUID"))
                            .orElseThrow(() -> new IOException("CARD_PAYMENT_UUID field is missed or null")),
                    ResponseKt.getStringOrNull(object, "CARD_TYPE"),
                    ResponseKt.getStringOrNull(object, "MASKED_PAN")
            );
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

}
