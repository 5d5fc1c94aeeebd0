/*
 * Static helpers that read BER-TLV tag and length fields from raw bytes and work out how many
 * bytes a length field needs when writing. The parser calls the tag, length and field-size readers
 * in turn at an offset, and the element classes call the size helper.
 */
package com.fenvevo.reader.core.utils.tlv;

import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;

import java.util.Arrays;

public class TlvBERHelper {

    public static byte[] getTag(byte[] bsIn, int start) throws CardReaderParseErrorException {
        return Arrays.copyOfRange(bsIn, start, start + getTagLength(bsIn, start));
    }

    public static byte[] getLengthField(byte[] bsIn) {
        return Arrays.copyOfRange(bsIn, 0, getLengthFieldLen(bsIn));
    }

    public static int getTagLength(byte[] bsIn, int start) throws CardReaderParseErrorException {
        if (bsIn != null) {
            int retVal = 0;
            try {
                // When the low five bits are all set, the tag has more than one byte: following
                // bytes are counted while bit 7 is set, plus one final byte, e.g. 9F 02 gives 2
                // and 5F 81 01 gives 3. Running off the end of the array becomes a parse error.
                if ((bsIn[start] & 0x1F) == 0x1F) {
                    retVal = 1;
                    while ((bsIn[start + retVal]) != (byte) (bsIn[start + retVal] & 0x7F)) retVal++;
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new CardReaderParseErrorException(e.getMessage());
            }
            return (retVal + 1);
        }

        throw new IllegalArgumentException("null");
    }

    public static int getLength(byte[] lenBs, int startIndex) {
        byte[] bs = getLengthField(lenBs, startIndex);
        if (bs.length == 1) {
            // This is the short form: the field's high bit is clear, so the value lies between 0
            // and 127.
            return (bs[0]);
        }

        int retVal = 0;
        // The low nibble of the first byte counts the length bytes that follow, read big-endian as
        // unsigned: 82 01 2C gives 300.
        int nBytes = bs[0] & 0x0f;
        for (int ii = 0; ii < nBytes; ) {
            retVal <<= 8;
            ++ii;
            retVal += (bs[ii] < 0) ? (128 + (bs[ii] & 0x7f)) : bs[ii];
        }

        return (retVal);
    }

    public static byte[] getLengthField(byte[] lenBs, int startIndex) {
        byte[] data;
        if (startIndex < lenBs.length - 1) {
            data = Arrays.copyOfRange(lenBs, startIndex, lenBs.length - 1);
        } else {
            return new byte[]{lenBs[startIndex]};
        }
        return TlvBERHelper.getLengthField(data);
    }

    public static int getLengthFieldLen(byte[] bsIn, int start) {
        if ((bsIn[start] & 0x80) == 0) {
            return 1;
        } else {
            // E.g. 0x82 gives a three-byte field.
            return (bsIn[start] & 0x0F) + 1;
        }
    }

    public static boolean isConstructed(byte b) {
        return (b & 0x20) == 0x20;
    }

    public static int getSerializedLengthLen(int len) {
        if (len < 0x80) {               // will be only 1 byte
            return 1;
        }

        // Counts the significant bytes and adds one for the prefix byte, e.g. 300 needs two bytes,
        // so the result is 3.
        int mySiz = 0;
        int workLen = len;
        while (workLen != 0) {
            mySiz++;
            workLen >>= 8;
        }

        if (mySiz > 0xf)                // too big for BER TLV
            throw new IllegalArgumentException("len " + len + "to big for BER TLV!");

        return (mySiz + 1);
    }

    public static int getLengthFieldLen(byte[] bsIn) {
        return TlvBERHelper.getLengthFieldLen(bsIn, 0);
    }
}
