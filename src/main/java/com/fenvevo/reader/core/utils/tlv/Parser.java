/*
 * Decodes a BER-TLV byte sequence into a vector of element objects. Each parse overload checks its
 * input and calls fillVector repeatedly. Each call decodes one element at the given offset and
 * returns the offset just past it. Constructed elements recurse into a fresh child vector over a
 * copy of their value bytes, so nested offsets restart at zero.
 */
package com.fenvevo.reader.core.utils.tlv;

import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;

import java.util.Arrays;
import java.util.Vector;

public class Parser {
    public static int fillVector(Vector<TlvObj> vec, byte[] bs, int start) throws CardReaderParseErrorException {
        AbstractObject o;
        byte[] tag                          = TlvBERHelper.getTag(bs, start);
        byte current[]                      = null;
        int lengthStart                     = start + tag.length;
        int length                          = TlvBERHelper.getLength(bs, lengthStart);
        int lenLen                          = TlvBERHelper.getLengthFieldLen(bs, lengthStart);
        int valueStart                      = lengthStart + lenLen;

        // A negative length comes from a long-form length that overflows int, e.g. four length
        // bytes starting with 0x80.
        if (length < 0) {
            throw new CardReaderParseErrorException("Invalid length value");
        }

        // The check runs against the end of the whole array, so a declared length reaching past bs
        // is rejected before anything is copied.
        if (length > bs.length - valueStart) {
            throw new CardReaderParseErrorException("Length value too high");
        }

        // A zero length leaves current null, which gives either a primitive with no value or a
        // constructed object with no children.
        if (length > 0) {
            current = Arrays.copyOfRange(bs, valueStart, valueStart + length);
        }

        // decide what to do
        if (TlvBERHelper.isConstructed(tag[0])) {
            Vector<TlvObj> cur = null;
            if (current != null) {
                cur = new Vector<>();
                // Start is reused as the cursor inside the copied value; the returned offset comes
                // from valueStart, so resetting it here does not change what the method returns.
                start = 0;
                while (start < current.length) start = Parser.fillVector(cur, current, start);
            }
            o = new ConstructedObject(tag, cur);
        } else {                                                              // should be primitive
            o = new PrimitiveObject(tag, current);
        }

        vec.add(o);                                                           // add to vector
        valueStart += length;                                                 // advance start of array

        // offset of the next element
        return valueStart;
    }

    public static Vector<TlvObj> parse(byte[] nextBytes) throws CardReaderParseErrorException {
        return parse(nextBytes, 0);
    }

    /**
     * Parse a TLV array - call may signal errors be exception
     * @param bytes bytes to parse
     * @param offset start offset within bytes
     * @return the generic vector result
     * @throws CardReaderParseErrorException on parsing error
     */
    public static Vector<TlvObj> parse(byte[] bytes, int offset) throws CardReaderParseErrorException {
        // An offset equal to bytes.length passes this check and gives an empty vector.
        if ((bytes == null) || (bytes.length == 0) || (offset > bytes.length))
            throw new CardReaderParseErrorException("no input!");

        return parse(bytes, offset, bytes.length - offset);
    }

    public static Vector<TlvObj> parse(byte[] bytes, int offset, int length) throws CardReaderParseErrorException {
        if ((bytes == null) || (bytes.length == 0) || (offset > bytes.length) || (offset + length > bytes.length))
            throw new CardReaderParseErrorException("no input!");

        Vector<TlvObj> stack = new Vector<>();
        int end = offset + length;
        while (offset < end)
            offset = Parser.fillVector(stack, bytes, offset);

        return stack;
    }
}
