package com.fenvevo.reader.core.utils;

import androidx.annotation.Nullable;

import com.fenvevo.android.logging.Log;

/**
 * Convert bytes to to readable string and vice versa
 */
public final class HexUtils {

    public static char b2c(byte b) {
        if (0 <= b && b < 10) return (char) ((char) b + '0');
        if (9 < b && b < 0x10) return (char) (((char) b - 10) + 'A');
        throw new IllegalArgumentException(
                "Byte '" + b + "' is no right justified hex nibble!");
    }

    public static int binaryBsToInt(byte[] elems) {
        return (binaryBsToInt(elems, 0, elems.length));
    }

    public static long binaryBsToLong(byte[] elems) {
        return (binaryBsToLong(elems, 0, elems.length));
    }

    /**
     * Converts a byte array into a hex string without separators
     *
     * @param bytes the bytes to convert
     * @return the hex string or null if bytes is <code>null</code>
     */
    @Nullable
    public static String bsToString(@Nullable byte[] bytes) {
        if (bytes == null) return (null);

        return (bsToString(bytes, false));
    }

    /*
     *	================
     *	bs/cs conversion
     *	================
     */

    /**
     * Converts a byte array into a hex string
     *
     * @param bytes             the byte array to convert
     * @param useHumanReadables if <code>true</code> the hex values are separated by a space
     * @return the hex string or null if bytes is <code>null</code>
     */
    @Nullable
    public static String bsToString(@Nullable byte[] bytes, boolean useHumanReadables) {
        if (bytes == null) return (null);

        return (csToString(bytesToChars(bytes), useHumanReadables));
    }

    public static char[] bytesToChars(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int intIdx = 0, charIdx = 0; intIdx < bytes.length; intIdx++) {
            chars[charIdx++] = b2c((byte) ((bytes[intIdx] >> 4) & 0x0F));
            chars[charIdx++] = b2c((byte) (bytes[intIdx] & 0x0F));
        }

        return (chars);
    }

    public static byte c2b(char c) {
        if ('0' <= c && c <= '9') {
            return ((byte) (c - '0'));
        }
        if ('A' <= c && c <= 'F') {
            return ((byte) ((c - 'A') + 10));
        }
        if ('a' <= c && c <= 'f') {
            return ((byte) ((c - 'a') + 10));
        }
        throw new IllegalArgumentException("Character '" + c + "' is no hex char!");
    }

    public static byte[] charsToBytes(char[] chars) {
        if (chars.length % 2 != 0) {
            throw new IllegalArgumentException("Invalid chars");
        }

        byte[] bytes = new byte[chars.length / 2];
        for (int i = 0, j = 0; i < bytes.length; ++i) {
            bytes[i] = (byte) (c2b(chars[j++]) << 4);
            bytes[i] |= c2b(chars[j++]);
        }

        return (bytes);
    }

    public static int binaryBsToInt(byte[] elems, int length) {
        return (binaryBsToInt(elems, 0, length));
    }

    public static long binaryBsToLong(byte[] elems, int nextOffset, int length) {
        if (elems == null) throw new IllegalArgumentException("Byte array is null");
        if (length == 0) throw new IllegalArgumentException("Length can not be 0");
        if (nextOffset + length > elems.length)
            throw new IllegalArgumentException("Byte array is smaller than requested length");

        int i;
        long val = 0;
        for (i = nextOffset; i < nextOffset + length; i++) {
            val <<= 8;
            val |= (elems[i] & 0xFF);
        }

        return (val);
    }

    /**
     * Converts an integer into a appropriate long byte array
     *
     * @return the byte array representing the supplied value
     */
    public static byte[] intToBinaryBs(int val, int minLength, int maxLength, boolean rightJustify) {
        if (maxLength > 0 && minLength > maxLength)                // make sure min is < max
            throw new IllegalArgumentException("minLen " + minLength + " > " + maxLength + " maxLen");

        int nBytes = 1;                // determine number of bytes in value
        for (int workVal = val >>> 8; workVal != 0; nBytes++, workVal >>>= 8) ;
        byte[] bsRes = new byte[nBytes];
        for (int i = nBytes; i > 0; i--, val >>= 8)
            bsRes[i - 1] = (byte) (val & 0xFF);

        return (createJustifiedBs(bsRes, minLength, maxLength, rightJustify));
    }

    @Nullable
    public static String csToString(@Nullable char[] aroc, boolean spaces) {
        if (aroc == null) return (null);

        if (spaces) {
            char[] noc = new char[aroc.length + aroc.length / 2 - 1];
            for (int ioo = 0, ioi = 0; ioi < aroc.length; ) {
                noc[ioo++] = aroc[ioi++];
                noc[ioo++] = aroc[ioi++];
                if (ioi < aroc.length) noc[ioo++] = ' ';
            }

            return (new String(noc));
        }

        return (new String(aroc));
    }

    public static int binaryBsToInt(byte[] elems, int nextOffset, int length) {
        if (elems == null) throw new IllegalArgumentException("Byte array is null");
        if (length == 0) throw new IllegalArgumentException("Length can not be 0");
        if (nextOffset + length > elems.length)
            Log.w("Byte array is smaller than requested length");

        int i, val = 0;
        for (i = nextOffset; i < nextOffset + length; i++) {
            val <<= 8;
            val += byteToInt(elems[i]);
        }

        return (val);
    }

    public static int byteToInt(byte bsIn) {
        int intIn = bsIn;
        if ((intIn & 0x80) == 0x80) intIn = 128 + (intIn & 0x7F);
        return (intIn);
    }

    /**
     * Pads or truncates a byte array to the requested length range
     *
     * @param val           the byte array to adjust
     * @param rightJustify  if true the value is right justified (leftJustified otherwise)
     * @param minLength     zeroes will be added if value has less bytes
     * @param maxLength     bytes will be dropped if value has more bytes
     * @return the adjusted byte array
     */
    public static byte[] createJustifiedBs(byte[] val, int minLength, int maxLength, boolean rightJustify) {
        if (minLength == 0 && maxLength == 0
                || minLength <= val.length && (val.length <= maxLength || maxLength == 0)) return (val);

        int iiAct = 0, oiAct = 0;
        if (val.length < minLength) {
            byte[] retVal = new byte[minLength];
            for (int ii = 0; ii < minLength; ii++) retVal[ii] = 0;    // clear
            if (rightJustify) {
                oiAct = retVal.length - 1;
                iiAct = val.length - 1;

                for (int ii = 0; ii < val.length; ii++) retVal[oiAct--] = val[iiAct--];
            } else {
                iiAct = 0;

                for (int ii = 0; ii < val.length; ii++) retVal[oiAct++] = val[iiAct++];
            }

            return (retVal);
        }

        if (val.length > maxLength && maxLength != 0) {
            byte[] retVal = new byte[maxLength];
            if (rightJustify) {
                oiAct = retVal.length - 1;
                iiAct = val.length - 1;

                for (int ii = 0; ii < retVal.length; ii++) retVal[oiAct--] = val[iiAct--];
            } else {
                iiAct = 0;

                for (int ii = 0; ii < retVal.length; ii++) retVal[oiAct++] = val[iiAct++];
            }

            return (retVal);
        }

        return (null);
    }

    public static byte[] stringToBytes(String s) {
        return (charsToBytes(s.toCharArray()));
    }

    public static String intToHexString(int anInt) {
        byte[] bs = intToBinaryBs(anInt, 0, 0, true);

        return (bsToString(bs));
    }

    public static String stringToHexUTF8(String s) {
        return (bsToString(s.getBytes(java.nio.charset.StandardCharsets.UTF_8), false));
    }
}
