/*
 * Assembles the finalize request as a top-level JSON object plus a nested references object. The
 * top-level object is seeded with SDK, location and platform info in the constructor, and the
 * identifier goes on it. The local id and transaction reference go into references. build()
 * attaches references under REFERENCES and serialises. Setters mutate these shared objects and
 * return this.
 */
package com.torlatro.sdk.feature.cardreader.payment.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlatro.sdk.commons.network.JsonKt;
import com.torlatro.sdk.core.os.LocationData;
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;
import com.torlatro.sdk.meta.AppInfo;
import com.torlatro.sdk.meta.PlatformInfo;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class FinalizeRequestImpl implements FinalizeRequest {
    @NonNull
    public final JSONObject request;
    @NonNull
    public final JSONObject references;

    public FinalizeRequestImpl(
            @NonNull AppInfo appInfo,
            @NonNull PlatformInfo platformInfo,
            @NonNull LocationData locationData
    ) {
        request = new JSONObject();
        JsonKt.putSdkInfo(request, appInfo);
        JsonKt.putLastLocation(request, locationData);
        JsonKt.putPlatformInfo(request, platformInfo);
        // references is held apart until build, so its setters can run in any order before build.
        references = new JSONObject();
    }

    @NonNull
    @Override
    public String build() {
        try {
            // The stored references is the live object, so build may be called again after further
            // setters.
            request.put("REFERENCES", references);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return request.toString();
    }

    @NonNull
    @Override
    public FinalizeRequest identifier(@Nullable String identifier) {
        try {
            // A null identifier is skipped by putOpt and leaves any earlier READER_IDENTIFIER in
            // place.
            request.putOpt("READER_IDENTIFIER", identifier);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    @NonNull
    @Override
    public FinalizeRequest localId(@NonNull UUID localId) {
        try {
            // The UUID is stored as its string form under localUUID.
            references.put("localUUID", localId.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    @NonNull
    @Override
    public FinalizeRequest reference(@NonNull TransactionReference reference) {
        // The reference packs its own fields into references alongside localUUID.
        reference.packToObject$torlatro_payments_sdk(references);

        return this;
    }
}
