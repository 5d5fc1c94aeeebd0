/*
 * Parses one BER-TLV element from a byte buffer into a tree. tagIndex is where the element starts
 * and dataLen is the exclusive end offset in the same buffer. Constructed tags build a vector of
 * child nodes by recursing over their contents, while primitive tags copy their value bytes.
 * Nesting deeper than five levels is not parsed.
 */
package com.unionpay.kernel.tlv;

import com.unionpay.kernel.constants.ErrorCode2;
import com.unionpay.kernel.exception.TlvException;
import com.unionpay.kernel.exception.TlvParseException;

import java.util.Arrays;
import java.util.Vector;

public class TlvNode {

    public short tag;
    public Vector subNodes = null;
    public byte[] value = null;

    public TlvNode(byte[] tlvData, int tagIndex, int dataLen, int depth) throws TlvException, TlvParseException {
        // Start building tree
        int tagSize;
        short[] tagAndLength = new short[2];

        // Below depth 5 the node is returned empty, with tag 0 and both subNodes and value null.
        if (depth > 5) {
            return;
        }
        if ((dataLen > tlvData.length)) {
            throw new TlvException(ErrorCode2.PARSE_RESPONSE_ERROR);
        }
        tagSize = TlvUtil.readTlvTag(tlvData, tagIndex, tagAndLength);
        // A tag read as 0xFF leaves the node empty in the same way.
        if (tagAndLength[0] == 0xFF) {
            return;
        }
        tag = tagAndLength[0];
        TlvUtil.tagToHex(tag);

        // Check if the constructed TAG to see if its a tree node
        short tmpTag = (short) ((tag >> 8) & 0xFF);
        if (tmpTag == 0)
            tmpTag = tag;
        if ((tmpTag & 0x20) > 0) {
            subNodes = new Vector();
            // It's a node check the child elements
            while (true) {
                // The first child starts after the parent's tag and length bytes. Each later child
                // starts after the previous child's header and value, and the loop ends at
                // dataLen.
                int childIndex = tagIndex + tagSize;
                if (childIndex >= dataLen)
                    break;
                tagSize = TlvUtil.readTlvTag(tlvData, childIndex, tagAndLength);
                TlvNode node = new TlvNode(tlvData, childIndex, (short) (childIndex + tagSize + tagAndLength[1]), depth + 1);
                subNodes.add(node);
                tagIndex = childIndex + tagAndLength[1];
            }
        } else {
            // A value that would run past dataLen is rejected rather than truncated.
            if (tagIndex + tagSize + tagAndLength[1] > dataLen) {
                TlvUtil.tagToHex(tag);
                throw new TlvException(ErrorCode2.PARSE_RESPONSE_ERROR);
            }
            value = Arrays.copyOfRange(tlvData, tagIndex + tagSize, tagIndex + tagSize + tagAndLength[1]);
        }

    }
}
