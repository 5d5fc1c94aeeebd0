/*
 * Represents a BER-TLV element whose value is a list of nested TLV children, and builds its
 * encoded value by writing each child's tag, length field and value in order. Lengths are computed
 * from the children rather than stored, so appending children changes what the length and byte
 * methods return.
 */
package com.fenvevo.reader.core.utils.tlv;

import java.util.Vector;

public class ConstructedObject extends AbstractObject {
	public Vector<TlvObj> mVals		        	= null;

    /**
     * Total encoded size is the tag bytes, plus the summed child sizes, plus the length field
     * needed for that sum; e.g. a one-byte tag over two five-byte children gives 1 + 10 + 1 = 12.
     */
    @Override
    public int getObjectLength() {
        int valueLength = getValueLength();
        return mTag.length + valueLength + TlvBERHelper.getSerializedLengthLen(valueLength);
    }

    public int getValueLength() {
        if ((mVals != null) && (mVals.size() != 0)) {
            int retVal = 0;
            for (int ii = 0; ii < mVals.size(); retVal += mVals.elementAt(ii++).getObjectLength());     // visit all inner elements
            return retVal;                                                                        // return sum of subs
        }

        return 0;
    }

    @Override
    public byte[] getValueBytes() {
        int length = getValueLength();
        // Having no children yields null rather than an empty array.
        if (length == 0)
            return null;

        byte[] vals = new byte[length];
        for (int ii = 0, ioo = 0; ii < mVals.size(); ii++) {            // visit all inner elements: tag, length, value
            AbstractObject obj = (AbstractObject) mVals.elementAt(ii);
            byte[] bs = obj.getValueBytes();
            int len = (bs != null) ? bs.length : 0;
            int lenLen = TlvBERHelper.getSerializedLengthLen(len);
            for (int iii = 0; iii < obj.mTag.length; vals[ioo++] = obj.mTag[iii++]);
            // In long form, e.g. a 200-byte child value needs a two-byte field, so 0x81 is written
            // here and 0xC8 by the next loop; in short form the next loop writes len as a single
            // byte.
            if (lenLen > 1) vals[ioo++] = (byte) (0x80 | (lenLen - 1));   // long form: count of length bytes
            for (int iii = (lenLen > 1) ? lenLen - 2 : 0; iii >= 0; vals[ioo++] = (byte) (len >> (8 * iii--)));
            for (int iii = 0; iii < len; vals[ioo++] = bs[iii++]);
        }

        return vals;
    }


    /**
	 * Adds the supplied values to my vector
	 * @param vals the vector to add
	 */
	public void appendVals(Vector<TlvObj> vals) {
		if (vals != null) {
			if (mVals == null) mVals = new Vector<TlvObj>();
			mVals.addAll(vals);
		}
	}

	@Override
	public String toString() {
		return "ConstructedObject{" +
				"_vals=" + mVals +
				'}';
	}

	public ConstructedObject(byte[] tag, Vector<TlvObj> vals) {
		super();
		setTag(tag);
		appendVals(vals);
	}
}
