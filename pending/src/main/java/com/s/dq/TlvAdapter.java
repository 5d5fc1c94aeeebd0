/*
 * Gson adapter for Tlv, registered by GsonProvider. Writing emits an object with one "tlv" key
 * holding String.valueOf of the value, so a null Tlv becomes the text "null" rather than a JSON
 * null. Reading returns a Tlv built from fixed constant arguments.
 */
package com.s.dq;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TlvAdapter extends com.google.gson.TypeAdapter {
    
    @Override
    public final Object read(JsonReader reader) {
        return readTlv(reader);
    }
    
    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // The raw TypeAdapter passes Object, so this cast throws ClassCastException for anything
        // but a Tlv.
        writeTlv(writer, (Tlv) value);
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.talrolio.mpos.sdk.core.emv.tlv.Tlv readTlv(@org.jetbrains.annotations.NotNull()
    com.google.gson.stream.JsonReader reader) {
        return new Tlv("", null, 0, 0, 14, null);
    }
    
    public final void writeTlv(@org.jetbrains.annotations.NotNull()
    com.google.gson.stream.JsonWriter writer, @org.jetbrains.annotations.Nullable()
    com.talrolio.mpos.sdk.core.emv.tlv.Tlv tlv) throws java.io.IOException {
        writer.beginObject();
        writer.name("tlv");
        writer.value(String.valueOf(tlv));
        writer.endObject();
    }
    
    public TlvAdapter() {
        super();
    }
}
