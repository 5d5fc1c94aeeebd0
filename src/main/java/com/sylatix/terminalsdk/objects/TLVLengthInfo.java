/*
 * Keeps the raw length bytes of a TLV together with the number of value bytes they announce. The
 * constructor passes the bytes, plus a flag that is 1 when there is more than one length byte and
 * 0 otherwise, to a static method of a class found by name. It then passes that method's result to
 * a second static method of the same class, and stores the int it returns. Both names come from
 * decodeString over emptyBytes, and failures inside the reflective calls are unwrapped and
 * rethrown undeclared.
 */
package com.sylatix.terminalsdk.objects;

public final class TLVLengthInfo {
    public static final byte[] emptyBytes = new byte[0];
    public static final int MAX_LENGTH_BYTES = 13;
    private int expectedNumberOfBytes;
    private byte[] lengthBytes;

    // Decodes a string from emptyBytes into result[0].
    private static void decodeString(byte code, short length, int offset, Object[] result) {
        int index = -1;
        // The output length is length + 14, so length 0 gives 14 bytes.
        int size = length + 14;
        int i = (63 - offset) + 0;
        byte[] s1 = emptyBytes;
        int shift = 103 - code;
        byte[] buffer = new byte[size];
        int lengthM1 = size - 1;
        if (s1 == null) {
            i++;
            shift += lengthM1 - 2;
            index = -1;
        }
        while (true) {
            index++;
            // Each output byte is the running value; the next value adds the next table byte and
            // subtracts 2.
            buffer[index] = (byte) shift;
            if (index == lengthM1) {
                result[0] = new String(buffer, 0);
                return;
            }
            shift += s1[i] - 2;
            i++;
        }
    }

    public TLVLengthInfo(byte[] lengthBytes2) {
        try {
            boolean z;
            this.lengthBytes = lengthBytes2;
            // The flag separates a single-byte length from a multi-byte length and is passed on as
            // the int argument 1 or 0.
            if (lengthBytes2.length > 1) {
                z = true;
            } else {
                z = false;
            }
            byte[] s1 = emptyBytes;

            Object by;
            try {
                Object[] args1 = new Object[1];
                // MAX_LENGTH_BYTES & 22 is 13 & 22, which equals 4, so the code argument for the
                // class name is 4.
                decodeString((byte) (MAX_LENGTH_BYTES & 22), (byte) (s1[43] - 1), (byte) (-s1[29]), args1);
                Class<?> decoderClass = Class.forName((String) args1[0]);
                Object[] methodName = new Object[1];
                decodeString(s1[5], s1[31], s1[4], methodName);
                by = decoderClass.getMethod((String) methodName[0], byte[].class, int.class).invoke(null, new Object[]{lengthBytes2, z ? 1 : 0});
            } catch (Throwable e) {
                // Reflective calls wrap failures, so the underlying cause is thrown when present.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            int intValue;
            try {
                Object[] args2 = new Object[1];
                decodeString((byte) (MAX_LENGTH_BYTES & 22), (byte) (s1[43] - 1), (byte) (-s1[29]), args2);
                Class<?> decoderClass = Class.forName((String) args2[0]);
                Object[] methodName = new Object[1];
                decodeString(s1[33], s1[5], s1[5], methodName);
                // The result of the first call is passed as a byte array, and the Integer returned
                // is unboxed into the count.
                intValue = (Integer) decoderClass.getMethod((String) methodName[0], byte[].class).invoke(null, new Object[]{by});
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The count is set only when both calls succeed; otherwise the constructor throws.
            this.expectedNumberOfBytes = intValue;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final int getExpectedNumberOfBytes() {
        return this.expectedNumberOfBytes;
    }

    public final byte[] getLengthBytes() {
        return this.lengthBytes;
    }

    public final String toIndentedString(int indent) {
        // indent is ignored; this returns the default identity string, and toString calls it with
        // indent 0.
        return super.toString();
    }

    @Override
    public final String toString() {
        return toIndentedString(0);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked throwables pass undeclared; the constructor uses "throw
        // rethrow(...)" so the compiler sees that branch end.
        throw (T) thrown;
    }
}
