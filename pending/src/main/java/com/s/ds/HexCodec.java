/*
 * Static helpers that turn byte arrays into hex text and read packed decimal digits. toHexString
 * maps each byte through ByteHex.toHex. toNibbles splits each byte into its high and then its low
 * 4-bit value. toLong feeds those nibbles into a base-10 accumulator. toScaled divides that total
 * by a power of ten to place a decimal point.
 */
package com.s.ds;

public final class HexCodec {
    
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String toHexString(@org.jetbrains.annotations.NotNull()
    byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(ByteHex.toHex(b));
        }
        return builder.toString();
    }
    
    /**
     * Reads bytes[start..end] as decimal digits.
     */
    public static final int parseDecimal(@org.jetbrains.annotations.NotNull()
    byte[] bytes, int start, int end) {
        int result = 0;
        // Both bounds are inclusive and each byte's raw value is added as one digit, so bytes
        // {1,2,3} over 0..2 give 123.
        for (int index = start; index <= end; index++) {
            result = result * 10 + bytes[index];
        }
        return result;
    }
    
    /**
     * Splits every byte into its high and low nibble.
     */
    @org.jetbrains.annotations.NotNull()
    public static final byte[] toNibbles(@org.jetbrains.annotations.NotNull()
    byte[] v) {
        byte[] nibbles = new byte[v.length << 1];
        int count = v.length;
        for (int i = 0; i < count; i++) {
            byte b = v[i];
            int offset = i << 1;
            // The mask keeps only the high nibble even though b is sign-extended to int; e.g. 0x9A
            // gives 9 and then 10.
            nibbles[offset] = (byte) (b >>> 4 & 0xf);
            nibbles[offset + 1] = (byte) (b & 0xf);
        }
        return nibbles;
    }
    
    /**
     * Reads every nibble as one decimal digit.
     */
    public static final long toLong(@org.jetbrains.annotations.NotNull()
    byte[] bytes) {
        byte[] digits = toNibbles(bytes);
        int count = digits.length;
        long result = 0L;
        for (int i = 0; i < count; i++) {
            // E.g. {0x12, 0x34} becomes nibbles 1,2,3,4 and then 1234; a nibble above 9 is still
            // added at its value, and inputs longer than 9 bytes can overflow the long.
            result = result * 10L + digits[i];
        }
        return result;
    }
    
    public static final double toScaled(@org.jetbrains.annotations.NotNull()
    byte[] bytes, int digits) {
        // E.g. {0x12, 0x34} with digits 2 gives 1234 / 100.0 = 12.34.
        return toLong(bytes) / Math.pow(10.0, digits);
    }
}
