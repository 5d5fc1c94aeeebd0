/*
 * Wraps an 8-byte value through ByteInfoData and exposes two bits of the entry at index 1 of its
 * byte info list as boolean fields, read once at construction.
 */
package com.s.cvmdata;

import com.s.bytedata.ByteInfoData;
import com.s.dm.ByteInfo;

import org.jetbrains.annotations.Nullable;

public final class EightByteFlags extends ByteInfoData {
    private final int index = 1;
    public final boolean hasSecondSecond = ((ByteInfo) getByteInfoList().get(this.index)).isSet(ByteInfo.Bit.SECOND);
    public final boolean hasFirst = ((ByteInfo) getByteInfoList().get(this.index)).isSet(ByteInfo.Bit.FIRST);

    public EightByteFlags(@Nullable byte[] bytes) {
        super(bytes, 8);
    }
}
