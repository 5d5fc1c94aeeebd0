/*
 * Holds a BER-TLV element with raw value bytes, keeping its own copies of the tag and the value
 * given to the constructor.
 */
package com.fenvevo.reader.core.utils.tlv;

import java.util.Arrays;

public class PrimitiveObject extends AbstractObject {
	public byte[] mVal								= null;

	@Override
	public int getObjectLength() {
	    int valueLength = getValueLength();
	    // E.g. a one-byte tag with a 5-byte value gives 1 + 5 + 1 = 7; a null value counts as
	    // length 0.
	    return mTag.length + valueLength + TlvBERHelper.getSerializedLengthLen(valueLength);
	}

    public int getValueLength() {
        return (mVal!=null)?mVal.length:0;
    }

    @Override
    public byte[] getValueBytes() {
        // Returns the held array itself, not a copy.
        return mVal;
    }


    /*
     *	=========================
     *	setters and getters
     *  remaining setters implemented by AbstractObj
     *	=========================
     */

    public void setValue(byte[] val) {
        if (val != null)
            mVal = val.clone();
        else
            mVal = null;
    }

	@Override
	public String toString() {
		return "PrimitiveObject{" +
				"_val=" + Arrays.toString(mVal) +
				'}';
	}

	public PrimitiveObject(byte[] tag, byte val[]) {
		super();
		setTag(tag);
		setValue(val);
	}
}
