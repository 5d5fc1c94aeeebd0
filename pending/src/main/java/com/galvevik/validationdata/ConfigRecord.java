/*
 * Decodes the content of a configuration TLV into named bit flags through ByteFlags, reading all
 * eight bits of the first byte and two bits of the second.
 */
package com.galvevik.validationdata;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.dm.ByteInfo;
import com.galvevik.flags.ByteFlags;

import org.jetbrains.annotations.Nullable;

public final class ConfigRecord extends ByteFlags {

    private ConfigRecord(@Nullable byte[] bytes) {
        super(bytes, 2);
    }

    public ConfigRecord(@Nullable Tlv tlv) {
        // A null TLV passes null bytes on to ByteFlags.
        this((tlv != null ? tlv.getContent() : null));
    }


    private final int version = 1;

    private final boolean
            eighthFlag, seventhFlag, hasFeatureAt;
    public final boolean
            sixthFlag, fifthFlag, fourthFlag, isReportingEnabled,
            firstFlag, isTerminalEnabled, isSdkEnabled;

    /**
     * Field initializers and the block below run after the ByteFlags constructor, in source order.
     * So index is already 0 and getByteInfoList() already reflects the bytes when the flags are
     * read.
     */
    private int index = 0;

    // Eight flags from the byte at index, two from the second byte.
    {
        eighthFlag = getByteInfoList().get(index).isSet(ByteInfo.Bit.EIGHTH);
        seventhFlag = getByteInfoList().get(index).isSet(ByteInfo.Bit.SEVENTH);
        sixthFlag = getByteInfoList().get(index).isSet(ByteInfo.Bit.SIXTH);
        fifthFlag = getByteInfoList().get(index).isSet(ByteInfo.Bit.FIFTH);
        fourthFlag = getByteInfoList().get(index).isSet(ByteInfo.Bit.FOURTH);
        isReportingEnabled = getByteInfoList().get(index).isSet(ByteInfo.Bit.THIRD);
        hasFeatureAt = getByteInfoList().get(index).isSet(ByteInfo.Bit.SECOND);
        firstFlag = getByteInfoList().get(index).isSet(ByteInfo.Bit.FIRST);

        isTerminalEnabled = getByteInfoList().get(1).isSet(ByteInfo.Bit.EIGHTH);
        isSdkEnabled = getByteInfoList().get(1).isSet(ByteInfo.Bit.SEVENTH);
    }
}
