/*
 * Gson adapter for ByteInfo, registered by GsonProvider. Writing emits an object with one key,
 * held in the name field, whose value is the info's toString text. Reading returns a ByteInfo over
 * an empty boolean array.
 */
package com.s.dq;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ByteInfoAdapter extends com.google.gson.TypeAdapter {
    private final java.lang.String name;
    
    @Override
    public final Object read(JsonReader reader) {
        return readByteInfo(reader);
    }
    
    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // The raw TypeAdapter passes Object, so this cast throws ClassCastException for anything
        // but a ByteInfo.
        writeByteInfo(writer, (com.s.dm.ByteInfo) value);
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.s.dm.ByteInfo readByteInfo(@org.jetbrains.annotations.NotNull()
    com.google.gson.stream.JsonReader in) {
        return new com.s.dm.ByteInfo(new boolean[0]);
    }
    
    public final void writeByteInfo(@org.jetbrains.annotations.NotNull()
    com.google.gson.stream.JsonWriter out, @org.jetbrains.annotations.NotNull()
    com.s.dm.ByteInfo info) throws java.io.IOException {
        out.beginObject();
        out.name(name);
        out.value(info.toString());
        out.endObject();
    }
    
    public ByteInfoAdapter() {
        super();
        // Key used by writeByteInfo; it is fixed once here.
        name = "byteInfo";
    }
}
