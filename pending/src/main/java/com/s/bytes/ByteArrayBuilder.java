/*
 * Collects byte arrays as a list of chunks and joins them into one array in build, keeping a
 * running total so the result is allocated once at its final size. appendEncodable, appendByte and
 * appendAll all route through appendBytes. appendBuilder instead copies the other builder's chunk
 * references and total directly. clear resets both the list and the total so the builder can be
 * reused.
 */
package com.s.bytes;

import java.util.ArrayList;
import java.util.List;

public final class ByteArrayBuilder implements com.s.encoding.Clearable {
    private final List<byte[]> chunks = new ArrayList<>();
    /**
     * Sum of the lengths of all stored chunks; build sizes its result from it, so every addition
     * to chunks must add to it too.
     */
    private int length;
    
    @org.jetbrains.annotations.NotNull()
    public final com.s.bytes.ByteArrayBuilder appendBytes(@org.jetbrains.annotations.Nullable()
    byte[] bytes) {
        // A null array is skipped, leaving both chunks and length unchanged.
        if (bytes != null) {
            chunks.add(bytes);
            length += bytes.length;
        }
        return this;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.s.bytes.ByteArrayBuilder appendBuilder(@org.jetbrains.annotations.NotNull()
    com.s.bytes.ByteArrayBuilder other) {
        chunks.addAll(other.chunks);
        length += other.length;
        return this;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.s.bytes.ByteArrayBuilder appendEncodable(@org.jetbrains.annotations.Nullable()
    com.s.encoding.ByteEncodable encodable) {
        return appendBytes(encodable != null ? encodable.toByteArray() : null);
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.s.bytes.ByteArrayBuilder appendByte(@org.jetbrains.annotations.Nullable()
    java.lang.Byte value) {
        if (value != null) {
            // Wraps the byte in a one-element chunk; a null Byte appends nothing.
            return appendBytes(new byte[]{value});
        }
        return this;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.s.bytes.ByteArrayBuilder appendAll(@org.jetbrains.annotations.NotNull()
    java.util.List<? extends com.s.encoding.ByteEncodable> encodables) {
        for (com.s.encoding.ByteEncodable encodable : encodables) {
            appendBytes(encodable.toByteArray());
        }
        return this;
    }
    
    /**
     * Concatenates all appended chunks into one array.
     */
    @org.jetbrains.annotations.NotNull()
    public final byte[] build() {
        byte[] result = new byte[length];
        int offset = 0;
        // Each chunk is copied at the running offset; e.g. chunks of 2 and 3 bytes fill positions
        // 0-1, then 2-4, of a 5-byte result.
        for (byte[] chunk : chunks) {
            System.arraycopy(chunk, 0, result, offset, chunk.length);
            offset += chunk.length;
        }
        return result;
    }
    
    @Override
    public final void clear() {
        chunks.clear();
        length = 0;
    }
}
