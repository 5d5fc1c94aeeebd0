/*
 * Assembles the abort request in two JSON objects. The top-level request is seeded with SDK,
 * location and platform info at construction, and identifier and reason are written to it. A
 * separate references object is filled by localId and reference. build() nests references under
 * REFERENCES and serialises the whole request. Setters change these shared objects and return
 * this, so a repeated key takes the value of the later call.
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

public final class AbortRequestImpl implements AbortRequest {

    @NonNull
    public final JSONObject request;

    @NonNull
    public final JSONObject references;

    public AbortRequestImpl(
            @NonNull AppInfo appInfo,
            @NonNull PlatformInfo platformInfo,
            @NonNull LocationData locationData
    ) {
        request = new JSONObject();
        JsonKt.putSdkInfo(request, appInfo);
        JsonKt.putLastLocation(request, locationData);
        JsonKt.putPlatformInfo(request, platformInfo);
        // references stays separate from request until build, so localId and reference can be
        // called in any order before it.
        references = new JSONObject();
    }

    @NonNull
    @Override
    public String build() {
        try {
            // The same references object is stored each time, so build may be called again after
            // more setters and will serialise the current contents.
            request.put("REFERENCES", references);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return request.toString();
    }

    @NonNull
    @Override
    public AbortRequest identifier(@Nullable String identifier) {
        try {
            // putOpt ignores a null identifier, so passing null neither writes nor removes
            // READER_IDENTIFIER.
            request.putOpt("READER_IDENTIFIER", identifier);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    @NonNull
    @Override
    public AbortRequest localId(@NonNull UUID localId) {
        try {
            references.put("localUUID", localId.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    @NonNull
    @Override
    public AbortRequest reference(@NonNull TransactionReference reference) {
        // The TransactionReference writes its own fields into references, next to any localUUID
        // already set.
        reference.packToObject$torlatro_payments_sdk(references);
        return this;
    }

    @NonNull
    @Override
    public AbortRequest reason(@Nullable String reason) {
        try {
            // A null reason leaves REVERSAL_REASON absent.
            request.putOpt("REVERSAL_REASON", reason);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

}
