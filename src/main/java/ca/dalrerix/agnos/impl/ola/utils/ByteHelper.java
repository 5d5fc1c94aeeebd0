/*
 * Byte utilities reached through the single INSTANCE: picking one byte out of an int or long by
 * position, with 0 as the lowest byte, and rendering a byte array as uppercase hex.
 */
package ca.dalrerix.agnos.impl.ola.utils;

import org.jetbrains.annotations.NotNull;

public final class ByteHelper {

    public final byte extractByteFromInt(final int value, final int bytePosition) {
        // Shifts right by 8*bytePosition, then masks. For example, 0x12345678 at position 1 gives
        // 0x56. Int shifts use only the low five bits, so position 4 wraps to position 0.
        return (byte) (value >>> 8 * bytePosition & 0xFF);
    }

    public final byte extractByteFromLong(final long value, final int bytePosition) {
        return (byte) (value >>> 8 * bytePosition & 0xFF);
    }

    @NotNull
    public final byte[] extract_4bytes_fromInt_BE(final int value) {
        // Element 0 is the lowest byte: 0x01020304 yields {0x04, 0x03, 0x02, 0x01}.
        return new byte[]{extractByteFromInt(value,0), extractByteFromInt(value,1), extractByteFromInt(value,2), extractByteFromInt(value,3)};
    }

    @NotNull
    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    @NotNull
    public final String bytesToHexString(final boolean add0xPrefix, @NotNull final byte[] bytes) {
        final char[] hexChars = new char[bytes.length * 2];
        for (int iterator_byte = 0; iterator_byte < bytes.length; iterator_byte++) {
            // Masking stops sign extension, so byte -1 becomes 255 and prints as FF; an empty
            // array gives an empty string or just 0x.
            final int iterator_byteIntValue = bytes[iterator_byte] & 0xFF;
            final int positionOfByteCharsStart = iterator_byte * 2;
            hexChars[positionOfByteCharsStart] = HEX_ARRAY[iterator_byteIntValue >>> 4];
            hexChars[positionOfByteCharsStart + 1] = HEX_ARRAY[iterator_byteIntValue & 0x0F];
        }
        return (add0xPrefix ? "0x" : "") + new String(hexChars);
    }

    @NotNull
    public static final ByteHelper INSTANCE = new ByteHelper();

    private ByteHelper() {}
}
