/*
 * Assembles the refund request. Refund amount and card payment UUID go directly on the top-level
 * object, which is seeded with SDK, platform and location info. The transaction reference packs
 * into a separate references object. build() nests that object under REFERENCES and serialises.
 * Setters mutate shared state and return this, so later calls overwrite earlier values for the
 * same key.
 */
package com.torlatro.sdk.feature.cardreader.payment.network;

import androidx.annotation.NonNull;

import com.torlatro.sdk.commons.network.JsonKt;
import com.torlatro.sdk.core.os.LocationData;
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;
import com.torlatro.sdk.meta.AppInfo;
import com.torlatro.sdk.meta.PlatformInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class RefundRequestImpl implements RefundRequest {
    @NonNull
    public final JSONObject request;
    @NonNull
    public final JSONObject references;

    public RefundRequestImpl(
            @NonNull AppInfo appInfo,
            @NonNull PlatformInfo platformInfo,
            @NonNull LocationData locationData
    ) {
        request = new JSONObject();
        JsonKt.putSdkInfo(request, appInfo);
        JsonKt.putPlatformInfo(request, platformInfo);
        JsonKt.putLastLocation(request, locationData);
        // Kept apart from request until build, so reference can be called at any point before it.
        references = new JSONObject();
    }

    @NonNull
    @Override
    public String build() {
        try {
            // The live references object is stored, so calling build again reflects any later
            // reference call.
            request.put("REFERENCES", references);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return request.toString();
    }

    @NonNull
    @Override
    public RefundRequest amount(long amount) {
        try {
            // The amount is written as given, with no sign or range check.
            request.put("REFUND_AMOUNT", amount);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    @NonNull
    @Override
    public RefundRequest cardPaymentUuid(@NonNull String cardPaymentUuid) {
        try {
            request.put("CARD_PAYMENT_UUID", cardPaymentUuid);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    @NonNull
    @Override
    public RefundRequest reference(@NonNull TransactionReference reference) {
        // Unlike amount and cardPaymentUuid, the reference's fields go into the nested references
        // object, not the top level.
        reference.packToObject$torlatro_payments_sdk(references);
        return this;
    }
}
