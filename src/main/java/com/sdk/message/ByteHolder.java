/*
 * Mutable holder for a byte array that starts empty rather than null.
 */
package com.sdk.message;

import org.jetbrains.annotations.NotNull;

public final class ByteHolder {
    @NotNull
    public byte[] value = new byte[0];
}
