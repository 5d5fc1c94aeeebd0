/*
 * Builds the request body once, in the constructor, as a JSON object that carries SDK and platform
 * info. build only serialises that object.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration;

import com.torlatro.sdk.commons.network.JsonKt;
import com.torlatro.sdk.meta.AppInfo;
import com.torlatro.sdk.meta.PlatformInfo;

import org.json.JSONObject;

public final class PaymentConfigurationRequestImpl implements PaymentConfigurationRequest {

    public final JSONObject request;

    public PaymentConfigurationRequestImpl( AppInfo appInfo,  PlatformInfo platformInfo) {
        JSONObject request = new JSONObject();
        JsonKt.putSdkInfo(request, appInfo);
        JsonKt.putPlatformInfo(request, platformInfo);
        this.request = request;
    }

    @Override
    public String build() {
        // The same object is serialised again on each call, so edits made through the public
        // request field appear in later results.
        return this.request.toString();
    }
}
