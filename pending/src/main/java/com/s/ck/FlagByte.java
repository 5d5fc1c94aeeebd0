/*
 * Flag container backed by a ByteInfo: setEighth toggles its EIGHTH bit, clear resets it, and
 * toByteArray returns the bytes ByteInfo produces.
 */
package com.s.ck;

import com.sdk.buffer.ClearableData;
import com.s.dm.ByteInfo;

import org.jetbrains.annotations.NotNull;

public final class FlagByte implements ClearableData {
    ByteInfo info = new ByteInfo(null, 1, null);
    final int capacity = 31;

    @Override
    public final void clear() {
        this.info.reset();
    }

    public final void setEighth(boolean enabled) {
        this.info.set(ByteInfo.Bit.EIGHTH, enabled);
    }

    @Override
    @NotNull
    public final byte[] toByteArray() {
        return this.info.toByteArray();
    }
}
