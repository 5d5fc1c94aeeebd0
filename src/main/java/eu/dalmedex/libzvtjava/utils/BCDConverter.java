package eu.dalmedex.libzvtjava.utils;

public abstract class BCDConverter {

    /**
     * Converts a non-negative decimal number (long) to an array of bytes representing that
     * number in BCD-encoding, two digits per byte.
     *
     * @param decimal The number to encode.
     * @return The BCD-encoded array.
     */
    public static byte[] decimalToBcd(long decimal) {
        if (decimal < 0) {
            throw new IllegalArgumentException(
                    "The method decimalToBcd doesn't support negative numbers. Invalid argument: "
                            + decimal);
        }

        // Determine how big the outgoing array needs to be
        long tempDecimal = decimal;
        int numDigits = 0;
        // Zero has no digits, so it yields an empty array.
        while (tempDecimal != 0) {
            numDigits++;
            tempDecimal /= 10;
        }
        // An odd digit count leaves the top nibble of the leading byte zero. For example, 12345
        // needs 3 bytes.
        int outputSize =
                numDigits % 2 == 0 ?
                        numDigits / 2 : // Even number of digits
                        (numDigits + 1) / 2; // Odd number of digits

        byte[] output = new byte[outputSize];
        // Starting with the least significant digit,
        // fill up the output array from right to left
        for (int outputPosition = 0; outputPosition < numDigits; outputPosition++) {
            byte nextDigit = (byte) (decimal % 10);

            // Even positions fill the low nibble, odd ones the high nibble, so 12345 builds {0x45,
            // 0x23, 0x01} before reversal.
            if (outputPosition % 2 == 0) { // Even digits (including zero)
                output[outputPosition / 2] = nextDigit;
            } else { // Odd digits
                output[outputPosition / 2] |= (byte) (nextDigit << 4);
            }

            decimal /= 10;
        }
        // Now to make the output "human-friendly", we need to invert the most and least
        // significant digits as they've been inverted
        for (int i = 0; i < output.length / 2; i++) {
            byte temp = output[i];
            output[i] = output[output.length - i - 1];
            output[output.length - i - 1] = temp;
        }

        return output;
    }

    /**
     * Converts an array of BCD-encoded bytes to a decimal (long)
     *
     * @param bcd The BCD-encoded array
     * @return The decimal number.
     */
    public static long bcdToDecimal(byte[] bcd) {
        // Each byte yields two characters with leading zeros, for example "012345", which parses
        // to 12345.
        return Long.parseLong(bcdToString(bcd));
    }

    /**
     * Converts an array of BCD-encoded bytes to a String.
     */
    public static String bcdToString(byte[] bcd) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bcd.length; i++) {
            sb.append(bcdToString(bcd[i]));
        }
        return sb.toString();
    }

    public static String bcdToString(byte bcd) {
        byte ms = (byte)(bcd & 0xF0);
        // The unsigned shift acts on the sign-extended int, so 0x90 becomes 0xF9 after the cast;
        // the next mask restores 9.
        ms = (byte)(ms >>> 4);
        ms = (byte)(ms & 0x0F);
        byte ls = (byte)(bcd & 0x0F);
        return "" + ms + ls;
    }

}
