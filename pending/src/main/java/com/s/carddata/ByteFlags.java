/*
 * Reads one byte through the base bit-field class and turns its fifth to eighth bits into boolean
 * fields. The public fields name the four combinations of the seventh and eighth bits. Field
 * initializers run in the order they are declared, so byteInfo has to stay first.
 */
package com.s.carddata;

import com.s.bitfield.BitFieldData;
import com.s.dm.ByteInfo;

import org.jetbrains.annotations.Nullable;

public final class ByteFlags extends BitFieldData {
    /**
     * Only the first entry of the base list is read. It runs after the super call in the
     * constructor has returned.
     */
    private final ByteInfo byteInfo = (ByteInfo) getByteInfoList().get(0);
    private final boolean fifthFlag = this.byteInfo.isSet(ByteInfo.Bit.FIFTH);
    private final boolean sixthFlag = this.byteInfo.isSet(ByteInfo.Bit.SIXTH);
    private final boolean seventhFlag = this.byteInfo.isSet(ByteInfo.Bit.SEVENTH);
    private final boolean eighthFlag = this.byteInfo.isSet(ByteInfo.Bit.EIGHTH);
    public final boolean onlySeventh = this.seventhFlag && !this.eighthFlag;
    private final boolean seventhAndEighth = this.seventhFlag && this.eighthFlag;
    public final boolean onlyEighth = !this.seventhFlag && this.eighthFlag;
    public final boolean neither = !this.seventhFlag && !this.eighthFlag;
    /**
     * True only when the fifth and sixth bits are both clear.
     */
    private final boolean noFifthOrSixth = (this.fifthFlag || this.sixthFlag) ? false : true;

    public ByteFlags(@Nullable byte[] bytes) {
        super(bytes, 1);
    }
}
