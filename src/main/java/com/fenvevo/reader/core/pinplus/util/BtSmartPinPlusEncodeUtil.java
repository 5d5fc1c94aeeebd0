/*
 * Byte-stuffing codec for the reader's link: encode replaces 0x00 with 0x0c, escapes five control
 * values as 0x0e plus the value's low nibble with the high nibble set, and appends a two-byte end
 * marker; decode reverses the substitutions.
 */
package com.fenvevo.reader.core.pinplus.util;

import java.io.ByteArrayOutputStream;

public class BtSmartPinPlusEncodeUtil {

    /**
     * Receiving-decoder. Decoding is carried out for every incoming byte
     */
    public static byte[] decode(byte[] encoded) {
        boolean nextByteEscaped = false;
        ByteArrayOutputStream baousDecoded = new ByteArrayOutputStream();
        // Example: 0x0e 0xfd decodes to 0x0d because only the low nibble of an escaped byte is
        // kept; an escaped 0x0e is dropped, and a trailing lone 0x0e writes nothing.
        for(int i = 0; i < encoded.length; i++) {
            if (nextByteEscaped) {
                if (encoded[i] == (byte) 0x0e) {
                    nextByteEscaped = false;
                } else {
                    baousDecoded.write(encoded[i] & 0x0f);
                    nextByteEscaped = false;
                }
            } else {
                if (encoded[i] == (byte) 0x0c) {
                    baousDecoded.write(0x00);
                } else if (encoded[i] == 0x0e) {
                    nextByteEscaped = true;
                } else {
                    baousDecoded.write(encoded[i]);
                }
            }
        }
        return baousDecoded.toByteArray();
    }

    /**
     * Send-encoder. Escapes special bytes and appends the end marker
     * (0x0e followed by 0x0f or 0x0e).
     */

    public static byte[] encode(byte[] unencoded, boolean initialBcc) {
        ByteArrayOutputStream baousEncoded = new ByteArrayOutputStream();

        for (byte b : unencoded) {
            switch (b) {
                case (byte) 0x00:
                    baousEncoded.write(0x0c);
                    break;
                case (byte) 0x0c:
                case (byte) 0x08:
                case (byte) 0x0d:
                case (byte) 0x0a:
                case (byte) 0x0e:
                    baousEncoded.write(0x0e);
                    // Example: 0x0d becomes 0x0e 0xfd; 0x0c itself is escaped here, which is why a
                    // bare 0x0c can stand for 0x00.
                    baousEncoded.write(0x0f & b | 0xf0);
                    break;
                default:
                    baousEncoded.write(b);
                    break;
            }
        }

        baousEncoded.write(0x0e);
        if (initialBcc) {
            baousEncoded.write(0x0f);
        } else {
            baousEncoded.write(0x0e);
        }

        return baousEncoded.toByteArray();
    }
}
