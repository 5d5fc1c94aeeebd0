package com.fenvevo.reader.core.utils.tlv;

import com.fenvevo.reader.core.utils.HexUtils;

public abstract class AbstractObject implements TlvObj {
	public byte[] mTag						= null;

	/**
     * Returns the tag value
     * @return the specified tag as an integer
     */
    @Override
    public int getTagAsInteger() {
        return HexUtils.binaryBsToInt(getTag());
    }

    /*
     *	=========================
     *	setters and getters
     *  remaining setters implemented by actual instance
     *	=========================
     */

    public byte[] getTag() {
        return (mTag);
    }

    public void setTag(byte[] aTag) {
        mTag = aTag.clone();
    }
}
