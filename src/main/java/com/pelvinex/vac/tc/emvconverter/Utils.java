/*
 * Static helpers convert between hex strings, byte arrays, packed BCD and dates, build
 * tag-length-value byte sequences, and turn missing values into placeholder qualifiers. The only
 * shared state is lookupText: setLookupText stores it, and setDataOrQualifier reads it when it
 * gets a null object, choosing "NotYetAvailable" instead of "Unavailable". Several helpers build
 * on each other: toTlv goes through getHexString and hexToByteArray, dateToBcd through
 * packNibbles, and setDataOrQualifier through bytesToHex.
 */
package com.pelvinex.vac.tc.emvconverter;

import com.pelvinex.vac.tc.emvconverter.model.JsonQualifier;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.StringTokenizer;

public class Utils {

    /**
     * Static and shared by every caller; while it is null the containment check in
     * setDataOrQualifier is skipped, so the zeroNullExpect flag alone decides the qualifier.
     */
    private static String lookupText;

    static void setLookupText(String _text) {
        lookupText = _text;
    }

    /**
     * Passes a null object, so the result is always one of the two qualifier names as a String:
     * "NotYetAvailable" when text occurs in lookupText, otherwise "Unavailable".
     */
    public static Object getQualifier(String text) {
        return setDataOrQualifier(null, text, true, true);
    }

    /**
     * With a null text the lookup is skipped, so a null object always gives the "Unavailable"
     * qualifier object.
     */
    public static Object setDataOrQualifier(final Object object) {
        return setDataOrQualifier(object, null, true, false);
    }

    public static Object setDataOrQualifier(final Object object, boolean zeroNullExpect) {
        return setDataOrQualifier(object, null, zeroNullExpect, false);
    }

    /**
     * A non-null byte array comes back as an uppercase hex String, any other non-null object is
     * returned unchanged, and null becomes a qualifier: a qualifier object, or its name when
     * shouldReturnString is set.
     */
    public static Object setDataOrQualifier(final Object object, String text, boolean zeroNullExpect, boolean shouldReturnString) {
        if (object == null) {
            // a text contained in the lookup text is reported as not yet available
            if (text != null && lookupText != null && lookupText.contains(text)) {
                // Overrides the caller's flag, so a text found in lookupText gives
                // "NotYetAvailable" even when "Unavailable" was asked for.
                zeroNullExpect = false;
            }
            JsonQualifier.qualifier qualifier;
            if (zeroNullExpect) {
                qualifier = JsonQualifier.getQualifier("Unavailable");
                if (shouldReturnString) {
                    return "Unavailable";
                }
            } else {
                qualifier = JsonQualifier.getQualifier("NotYetAvailable");
                if (shouldReturnString) {
                    return "NotYetAvailable";
                }
            }
            return qualifier;
        }
        if (object instanceof byte[]) {
            return bytesToHex((byte[]) object);
        }
        return object;
    }

    // Packs the digits of a ten-character date with dashes into three BCD bytes
    static byte[] dateToBcd(String date) {
        if (date != null && date.length() == 10) {
            // Characters 2 to 9 are "yy-MM-dd"; removing the dashes leaves six digits, which
            // packNibbles packs into exactly three bytes with no padding, so digits 123456 become
            // 0x12 0x34 0x56.
            String digits = date.substring(2, 10).replace("-", "");
            byte[] bcd = new byte[3];
            packNibbles(digits, bcd, (short) 0);
            return bcd;
        }
        return null;
    }

    // Expands a six-digit yyMMdd date to yyyy-MM-dd; years below 50 fall in the 2000s
    static String formatShortDate(String date) {
        if (date == null || date.length() != 6) {
            return null;
        }
        // parseInt throws NumberFormatException if the first two characters are not digits; year
        // digits 49 become 2049, while 50 becomes 1950.
        if (Integer.parseInt(date.substring(0, 2)) < 50) {
            return new StringBuilder("20").append(date.substring(0, 2)).append("-").append(date.substring(2, 4))
                    .append("-").append(date.substring(4, 6)).toString();
        }
        return new StringBuilder("19").append(date.substring(0, 2)).append("-").append(date.substring(2, 4))
                .append("-").append(date.substring(4, 6)).toString();
    }

    /**
     * String.format prints a Byte as unsigned, so (byte)-1 gives "FF" and {0x0A, 0xFF} gives
     * "0AFF"; a null array throws NullPointerException.
     */
    static String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        int
                len = bytes.length;

        for (int i = 0; i < len; i++) {
            result.append(String.format("%02X", bytes[i]));
        }
        return result.toString();
    }

    public static byte[] hexToByteArray(Object value) {
        if (null == value){
            return null;
        }
        if (value instanceof String) {
            return hexToByteArray((String) value);
        }
        // A byte array is returned as the same instance, and any type other than String or byte
        // array gives null.
        return value instanceof byte[] ? (byte[]) value : null;
    }

    public static byte[] hexToByteArray( String hex) {

        try {
            int len = hex.length();
            // An odd-length string is left-padded with one zero, so "ABC" is read as "0ABC" and
            // gives {0x0A, 0xBC}.
            if (((len % 2) != 0)) {
                hex = "0" + hex;
                len = hex.length();
            }
            byte[] data = new byte[len / 2];

            for (int i = 0; i < len; i += 2) {
                data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) | Character.digit(hex.charAt(i + 1), 16));
            }
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] copyByteArray(final byte[] originalArray, final int from, final int length) {
        byte[] array = new byte[length];

        // There is no range check, so a range past either array's end throws from
        // System.arraycopy.
        System.arraycopy(originalArray,from,array,0,length);
        return array;
    }

    public static byte[] trimByteArray(byte[] originalArray, int from, int length) {
        // Unlike copyByteArray, a range that runs past the end gives null instead of an exception.
        if (from + length > originalArray.length) {
            return null;
        } else {
            byte[] array = new byte[length];
            System.arraycopy(originalArray, from, array, 0, length);
            return array;
        }
    }

    /**
     * Compares array1 from firstIndex to its end with array2 from secondIndex on. A null array1
     * counts as equal, while a null array2 with a non-null array1 does not; an array2 that is too
     * short throws ArrayIndexOutOfBoundsException.
     */
    public static boolean arrayCompare(byte[] array1, int firstIndex, byte[] array2, int secondIndex) {
        if (null == array1) {
            return true;
        }
        if (null != array2) {
            for (int i = firstIndex; i < array1.length; ++i) {
                int n = secondIndex++;
                if (array2[n] != array1[i])
                    return false;
            }
            return true;
        }
        return false;
    }

    public static boolean arrayCompare(byte[] array1, int firstIndex, byte[] array2, int secondIndex, int nBytesToCompare) {
        if (array1 == null) {
            return true;
        }
        if (array2 == null) {
            return false;
        }
        // Exactly nBytesToCompare bytes are compared, so array1 may extend past the compared
        // range.
        for (int i = firstIndex; i < firstIndex + nBytesToCompare; ++i) {
            int n = secondIndex++;
            if (array2[n] != array1[i]) {
                return false;
            }
        }
        return true;
    }

    public static byte[] toTlv(String rTag, Object irValue) {
        if (null == irValue) {
            return null;
        }

        // Any value other than a String or byte array throws ClassCastException here.
        String rValue
                = irValue instanceof String ? (String) irValue : getHexString((byte[]) irValue);
        if (((rValue.length() % 2) == 1)) {
            rValue = "0" + rValue;
        }
        // The length field is the byte count in hex, padded to an even number of digits. Tag
        // "9F02" with value "123" gives value "0123", length "02" and bytes 9F 02 02 01 23; a
        // 256-byte value gives length "0100".
        String rLength = Integer.toHexString(rValue.length() / 2);
        if (rLength.length() % 2 == 1) {
            rLength = "0" + rLength;
        }
        return hexToByteArray(rTag + rLength + rValue);
    }

    public static String getString(final byte[] array) {
        // Unlike getHexString(byte[]), which returns null, a null array gives an empty string
        // here.
        if (array == null) return "";
        return getHexString(array, 0, array.length ,"");
    }

    public static String getHexString(final byte[] array) {
        return array == null ? null : getHexString(array, 0, array.length, "");
    }

    public static String getAsciiString(byte[] b, int offset, int length, String separator) {
        return getAsciiString(b, offset, length, separator, true);
    }

    public static String getAsciiString(byte[] b, int offset, int length, String separator, boolean hex) {
        if (b != null) {
            StringBuilder result = new StringBuilder(length);
            for (int i = 0; i < length; i++) {
                String hexValue;
                // Bytes 0x20 to 0x7D appear as characters and all others as two hex digits;
                // negative bytes fall to the hex branch. With separator " ", {0x41, 0x0A} gives "A
                // 0A ". The hex flag also uppercases letters printed as characters.
                if ((b[i + offset] >= 0x20) && (b[i + offset] <= 0x7D)) {
                    hexValue = String.valueOf((char) (b[i + offset] & 0xFF));
                } else {
                    hexValue = Integer.toHexString(b[i + offset] & 0xFF);
                    if (hexValue.length() == 1) {
                        hexValue = "0" + hexValue;
                    }
                }
                if (hex)
                    hexValue = hexValue.toUpperCase();
                result.append(hexValue + separator);
            }
            return result.toString();
        } else {
            return "";
        }
    }

    public static String byteHexString( int b) {
        StringBuilder returnValue = new StringBuilder();
        // Keeps the low 16 bits; a high byte of 0xFF, as in a sign-extended negative byte (-1
        // gives 0xFFFF), is dropped, so -1 prints as "FF".
        b &= 0xFFFF;

        if ((b & 0xFF00) == 0xFF00){
            b &= 0xFF;
        }
        // Pads to an even digit count: 0x5 gives "05" and 0x123 gives "0123"; values from 0x10 to
        // 0xFF and from 0x1000 on need no padding.
        if ((b < 0x10)) {
            returnValue.append("0");
        } else if (b > 0xFF && (b < 0x1000)) {
            returnValue.append("0");
        }
        return returnValue.append(Integer.toHexString(b).toUpperCase(Locale.US)).toString();
    }

    static String byteToHex(byte b) {
        String hexValue = Integer.toHexString(b & 0xFF);
        if (hexValue.length() == 1) {
            hexValue = "0" + hexValue;
        }
        return hexValue.toUpperCase(Locale.US);
    }

    public static String shortToString(short value) {
        // Big-endian: 0x1234 gives "1234".
        return getHexString(new byte[]{(byte) (value >> 8), (byte) value});
    }

    public static String getHexString(byte[] b, int offset, int length, String separator) {
        if (b != null) {
            StringBuilder result = new StringBuilder(length);
            for (int i = 0; i < length; i++) {
                String hexValue = Integer.toHexString(b[i + offset] & 0xFF);
                if (hexValue.length() == 1) {
                    hexValue = "0" + hexValue;
                }
                hexValue = hexValue.toUpperCase(Locale.US);
                // The separator follows every byte, the last one included, so {0x01, 0x02} with
                // "," gives "01,02,".
                result.append(hexValue + separator);
            }
            return result.toString();
        } else {
            return "";
        }
    }

    public static String asciiToHex(String value) {
        char[] chars = value.toCharArray();
        StringBuilder hex = new StringBuilder();

        for (int i = 0; i < chars.length; i++) {
            // Each character's code is written without padding, so "AB" gives "4142", but a
            // character below 0x10 adds only one digit.
            hex.append(Integer.toHexString(chars[i]));
        }
        return hex.toString();
    }

    public static String stringFormatToInteger(String val) {
        // Drops every non-digit, so "12.34 EUR" gives "1234".
        val = val.replaceAll("[^0-9]", "");

        return val;
    }

    public static short arrayCopy(byte[] originalBytes, short srcBegin, byte[] destinationBytes, short destinationBegin, short nBytesToCopy) {
        for (int i = 0; i < nBytesToCopy; i++) {
            destinationBytes[destinationBegin + i] = originalBytes[srcBegin + i];
        }

        // Returns the source index just past the copied bytes, so calls can be chained; the sum is
        // cut to short.
        return (short)(srcBegin + nBytesToCopy);
    }

    static byte[] hexTokensToBytes(String hexString) {
        byte bytes[];

        if (hexString == null)
        {
            return null;
        }

        StringTokenizer tokenizer = new StringTokenizer(hexString);
        bytes = new byte[tokenizer.countTokens()];

        int i = 0;
        while (tokenizer.hasMoreTokens()) {
            String hexNumber = tokenizer.nextToken();
            // Tokens are split on whitespace, so "9F 02 0A" gives {0x9F, 0x02, 0x0A}; byteValue
            // keeps only the low byte of a larger token, and a token that is not hex throws
            // NumberFormatException.
            bytes[i] = (byte) (Integer.valueOf(Integer.parseInt(hexNumber, 16)).byteValue() & 0xFF);
            i++;
        }
        return bytes;
    }

    public static String trimLeadingZero(String hexNumber) {

        if (hexNumber == null)
        {
            return hexNumber;
        }

        if (hexNumber.isEmpty()) {
            return hexNumber;
        }
        // The lookahead keeps the last character, so "000" gives "0" and "00A1" gives "A1".
        String regex = "^0+(?!$)";
        hexNumber = hexNumber.replaceAll(regex, "");
        return hexNumber;
    }

    // Packs decimal digits as BCD, left-padding with zero bytes up to three bytes
    static short packNibbles(String hexString, byte[] bPackedBCD, short offset ) {
        // The packed length is half the digit count, rounded up; zero bytes are added only to
        // reach three, so longer strings write more than three bytes and the array must have room.
        short packedLength = (short)((hexString.length()+hexString.length()%2)/2);
        if (packedLength < 3) {
            for (int i = 0; i < 3 - packedLength; ++i) {
                bPackedBCD[offset] = 0x00;
                offset++;
            }
        }

        int i;
        // An odd count puts the first digit alone in a low nibble: "12345" gives 0x01 0x23 0x45,
        // and "7" gives 0x00 0x00 0x07. The returned offset points just past the last byte
        // written.
        if (hexString.length() % 2 != 0) {
            bPackedBCD[offset]= (byte)(hexString.charAt(0) - 48);
            offset++;
            i = 1;
        } else {
            i = 0;
        }

        while (i < hexString.length()) {
            // Subtraction binds tighter than the shift, so this is (digit - '0') << 4.
            int shift = hexString.charAt(i++) - 48 << 4;
            shift |= hexString.charAt(i++) - 48;
            bPackedBCD[offset++] = (byte)shift;
        }
        return offset;
    }

    public static int compareArray(byte[] array1, int firstIndex, byte[] array2, int secondIndex, int nBytesToCompare) throws Exception {
        // Null arrays raise IOException, and a range past either end raises
        // ArrayIndexOutOfBoundsException before any byte is read.
        if ((null == array1) || (null == array2) ) {
            throw new IOException();
        }
        if((firstIndex + nBytesToCompare) > array1.length ) {
            throw new ArrayIndexOutOfBoundsException();
        }
        if((secondIndex + nBytesToCompare) > array2.length ) {
            throw new ArrayIndexOutOfBoundsException();
        }

        for (int i = 0; i < nBytesToCompare; i++) {
            if (array1[firstIndex + i] != array2[secondIndex + i]) {
                // bytes are ordered as unsigned values
                boolean signDiffers = (array1[firstIndex + i] < 0) != (array2[secondIndex + i] < 0);
                // When the signs differ, the signed result is inverted. For 0x7F against 0x80
                // (-128 signed), 127 < -128 is false, which differs from signDiffers true, so -1
                // is returned: 0x7F ranks below 0x80.
                if ((array1[firstIndex + i] < array2[secondIndex + i]) != signDiffers) {
                    return -1;
                }
                if ((array1[firstIndex + i] > array2[secondIndex + i]) != signDiffers) {
                    return 1;
                }
            }
        }
        return 0;
    }

    // Card dates (expiry, effective) come as YYMMDD; text that is no such date is kept as it is.
    public static Object yymmddToDate(String yymmdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyMMdd", Locale.US);
        // Strict parsing rejects impossible values such as month 13, which then come back as the
        // input string. SimpleDateFormat places yy within a window around the present, not at the
        // fixed 50 used in formatShortDate.
        format.setLenient(false);
        try {
            return format.parse(yymmdd);
        } catch (ParseException e) {
            return yymmdd;
        }
    }
}
