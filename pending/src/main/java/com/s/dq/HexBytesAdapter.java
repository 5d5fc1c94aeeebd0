/*
 * Gson adapter that writes a byte array as one hex string through HexCodec.toHexString;
 * GsonProvider registers it for byte[]. Reading returns an empty array.
 */
package com.s.dq;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class HexBytesAdapter extends com.google.gson.TypeAdapter<byte[]> {
    
    @Override
    public final byte[] read(JsonReader reader) {
        return readHex(reader);
    }
    
    @Override
    public final void write(JsonWriter writer, byte[] value) throws IOException {
        writeHex(writer, value);
    }
    
    @org.jetbrains.annotations.NotNull()
    public final byte[] readHex(@org.jetbrains.annotations.NotNull()
    com.google.gson.stream.JsonReader reader) {
        return new byte[0];
    }
    
    public final void writeHex(@org.jetbrains.annotations.Nullable()
    com.google.gson.stream.JsonWriter writer, @org.jetbrains.annotations.Nullable()
    byte[] bytes) throws java.io.IOException {
        // A null writer writes nothing; a null array is written as a JSON null value.
        if (writer != null) {
            writer.value(bytes != null ? com.s.ds.HexCodec.toHexString(bytes) : null);
        }
    }
    
    public HexBytesAdapter() {
        super();
    }
}
