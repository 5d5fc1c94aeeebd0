/*
 * Collects an update request in one JSONObject. The constructor seeds it with SDK, last-location
 * and platform details. Each setter adds one key and returns this for chaining, and build or
 * toString serialize whatever the object holds at that moment. Setting the same key again replaces
 * its earlier value.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update;

import com.torlatro.sdk.commons.network.JsonKt;
import com.torlatro.sdk.core.os.LocationData;
import com.torlatro.sdk.meta.AppInfo;
import com.torlatro.sdk.meta.PlatformInfo;

import java.util.List;

import org.json.JSONObject;

public final class UpdateRequestImpl implements UpdateRequest {
    public final JSONObject request;

    public UpdateRequestImpl(AppInfo appInfo, PlatformInfo platformInfo, LocationData locationData) {
        super();
        JSONObject jsonObject = new JSONObject();
        JsonKt.putSdkInfo(jsonObject, appInfo);
        JsonKt.putLastLocation(jsonObject, locationData);
        JsonKt.putPlatformInfo(jsonObject, platformInfo);
        request = jsonObject;
    }

    @Override
    public String build() {
        return request.toString();
    }

    @Override
    public UpdateRequest context(String context) {
        // Uses put rather than putOpt, so a null context removes any earlier CONVERSATION_CONTEXT
        // instead of leaving it in place.
        request.put("CONVERSATION_CONTEXT", context);
        return this;
    }

    @Override
    public UpdateRequest protocolState(String state) {
        // putOpt does nothing when state is null, so an earlier EMV_PROTOCOL_STATE survives a null
        // call.
        request.putOpt("EMV_PROTOCOL_STATE", state);
        return this;
    }

    @Override
    public UpdateRequest responses(List<byte[]> list) {
        // The shared JSON helper writes the byte arrays under RESPONSE_PAYLOADS and decides how
        // they are encoded.
        JsonKt.putBuffer(request, "RESPONSE_PAYLOADS", list);
        return this;
    }

    @Override
    public UpdateRequest serial(String serial) {
        request.putOpt("READER_SERIAL_NUMBER", serial);
        return this;
    }

    @Override
    public String toString() {
        // Gives the same text as build, so logging the object prints the full request body.
        return request.toString();
    }
}
