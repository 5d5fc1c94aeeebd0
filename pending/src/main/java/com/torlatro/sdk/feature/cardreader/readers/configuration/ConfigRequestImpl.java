/*
 * Accumulates a configuration request in one mutable JSONObject. The constructor seeds it with
 * app, location and platform data, each setter adds a reader key and returns this, and build or
 * toString serialize whatever has been set so far. Calling a setter twice for the same key keeps
 * only the last value.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration;

import com.torlatro.sdk.commons.network.JsonKt;
import com.torlatro.sdk.core.os.LocationData;
import com.torlatro.sdk.meta.AppInfo;
import com.torlatro.sdk.meta.PlatformInfo;

import java.util.List;

import org.json.JSONObject;

public final class ConfigRequestImpl implements ConfigRequest {
    public final JSONObject request;

    public ConfigRequestImpl(AppInfo appInfo, PlatformInfo platformInfo, LocationData locationData) {
        JSONObject object = new JSONObject();
        JsonKt.putSdkInfo(object, appInfo);
        JsonKt.putLastLocation(object, locationData);
        JsonKt.putPlatformInfo(object, platformInfo);
        this.request = object;
    }

    public String build() {
        String json = this.request.toString();
        return json;
    }

    /**
     * put with an int always stores the key, so the chunk size is never left out once set.
     */
    public ConfigRequest chunkSize(int i) {
        this.request.put("FILE_WRITE_CHUNK_SIZE", i);
        return this;
    }

    /**
     * Unlike the putOpt setters, put with a null string removes CONVERSATION_CONTEXT rather than
     * leaving an earlier value in place.
     */
    public ConfigRequest context(String str) {
        this.request.put("CONVERSATION_CONTEXT", str);
        return this;
    }

    public ConfigRequest currency(String str) {
        // putOpt does nothing when the value is null, so a null currency leaves any earlier value
        // in place; the same holds for identifier, protocolState and serial.
        this.request.putOpt("currency", str);
        return this;
    }

    public ConfigRequest identifier(String str) {
        this.request.putOpt("READER_IDENTIFIER", str);
        return this;
    }

    public ConfigRequest protocolState(String str) {
        this.request.putOpt("EMV_PROTOCOL_STATE", str);
        return this;
    }

    public ConfigRequest responses(List list) {
        JsonKt.putBuffer(this.request, "RESPONSE_PAYLOADS", list);
        return this;
    }

    public ConfigRequest serial(String str) {
        this.request.putOpt("READER_SERIAL_NUMBER", str);
        return this;
    }

    public String toString() {
        String json = this.request.toString();
        return json;
    }
}
