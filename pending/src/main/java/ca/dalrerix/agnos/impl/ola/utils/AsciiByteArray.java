/*
 * Wraps a byte array and exposes it two ways: getData hands out the stored array itself, while
 * asBytes returns a fresh copy.
 */
package ca.dalrerix.agnos.impl.ola.utils;

import ca.dalrerix.agnos.impl.ola.utils.raw_types_interfaces.AsBytes;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

/**
 * Population of bytes which values stand for ascii.
 */
public final class AsciiByteArray implements AsBytes {
    @NotNull
    private final byte[] data;

    public AsciiByteArray(@NotNull final byte... data) {
        this.data = data;
    }

    @NotNull
    public final byte[] getData() {
        return data;
    }

    @NotNull
    @Override
    public byte[] asBytes() {
        // Copying keeps callers of asBytes from changing the stored bytes.
        return Arrays.copyOf(data, data.length);
    }
}
