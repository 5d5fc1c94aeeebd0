/*
 * Wraps a 2-byte value through ByteInfoData and exposes bit tests on its first two byte info
 * entries: the eighth, seventh and sixth bits of the first, and the eighth, second and first bits
 * of the second.
 */
package com.s.cvmdata;

import com.s.bytedata.ByteInfoData;
import com.s.dm.ByteInfo;

import org.jetbrains.annotations.Nullable;

public final class TwoByteFlags extends ByteInfoData {
    /**
     * This field is never assigned, so it keeps its default of 0 and primary is always the entry
     * at index 0.
     */
    private int primaryIndex;
    private final int secondaryIndex = 1;
    /**
     * Instance fields are initialised after the superclass constructor and in declaration order,
     * so both index fields already hold their values when these lookups run.
     */
    public final ByteInfo primary = (ByteInfo) getByteInfoList().get(this.primaryIndex);
    public final ByteInfo secondary = (ByteInfo) getByteInfoList().get(this.secondaryIndex);

    public final boolean hasEighthPrimary() {
        return this.primary.isSet(ByteInfo.Bit.EIGHTH);
    }

    public final boolean hasSeventhPrimary() {
        return this.primary.isSet(ByteInfo.Bit.SEVENTH);
    }

    public final boolean hasSixthPrimary() {
        return this.primary.isSet(ByteInfo.Bit.SIXTH);
    }

    public final boolean hasEighthSecondary() {
        return this.secondary.isSet(ByteInfo.Bit.EIGHTH);
    }

    public final boolean hasSecondarySecond() {
        return this.secondary.isSet(ByteInfo.Bit.SECOND);
    }

    public final boolean hasSecondaryFirst() {
        return this.secondary.isSet(ByteInfo.Bit.FIRST);
    }

    public TwoByteFlags(@Nullable byte[] bytes) {
        super(bytes, 2);
    }
}
