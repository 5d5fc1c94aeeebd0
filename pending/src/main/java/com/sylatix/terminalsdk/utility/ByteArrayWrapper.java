/*
 * Wraps a byte array that is either copied from a caller's array or produced from a String by a
 * static method looked up by reflection. Both the class and the method names for that lookup are
 * assembled at runtime by decodeString from bytes in EMPTY_BYTES. A constructor given null or
 * empty input stores a zero-length array and sets the empty flag. Equality and hashing work on
 * array contents. Every instance method except the constructors advances the shared static
 * counters cursor and phase. The parity of those counters chooses between a normal result and an
 * alternate path that throws or behaves differently, so results depend on every earlier call in
 * the process.
 */
package com.sylatix.terminalsdk.utility;

import com.sylatix.terminalsdk.internal.ClassResolver;
import com.sylatix.terminalsdk.internal.StringCipher;

import java.util.Arrays;

public class ByteArrayWrapper implements Cloneable {
    /**
     * Byte table read by decodeString and by the String constructor and toHexString for its
     * arguments; initEmptyBytes fills it before any other static setup.
     */
    public static byte[] EMPTY_BYTES;
    /**
     * Set to 41 in initEmptyBytes; the String constructor adds 4 to it to get the shift passed to
     * decodeString.
     */
    public static int seedOffset;
    /**
     * Set to 17 in initBuildBytes; cloneWrapper masks it with 7, giving 1, to pick decodeAlt's
     * arguments.
     */
    public static int connectValue;
    /**
     * Byte table read by decodeAlt, one byte per character after the first.
     */
    private static byte[] buildBytes;
    /**
     * Both counters are always stored as a non-negative sum modulo 128, so they stay within
     * 0..127, starting at 0 and 1.
     */
    private static int cursor;
    private static int phase;
    /**
     * Used by decrypt both as the StringCipher key and as the per-position multiplier in its XOR
     * step.
     */
    private static long seed;
    /**
     * Set only by the constructors when their input is null or empty; append never clears it.
     */
    private boolean empty;
    private byte[] data;

    static {
        // The two init calls must run before any decode, since they supply the tables and offsets
        // the constructors and toHexString read.
        ByteArrayWrapper.initEmptyBytes();
        ByteArrayWrapper.initBuildBytes();
        cursor = 0;
        phase = 1;
        seed = -1437286485661567094L;
    }

    // Builds a string byte by byte from the lookup table and stores it in out[0].
    private static void decodeString(byte shift, int offset, int count, Object[] out) {
        int pos = shift + 4;
        byte[] src = ByteArrayWrapper.EMPTY_BYTES;
        // The output length depends only on count: count 0 gives 46 bytes and count 1 gives 20,
        // while count 2 or more gives a negative size and new byte[] throws
        // NegativeArraySizeException.
        int size = 46 - count * 26;
        int value = offset + 98;
        byte[] chars = new byte[size];
        int idx;
        if (src == null) {
            value = value + size - 2;
            pos += 1;
            idx = 0;
        } else {
            idx = 0;
        }

        while (true) {
            int next = idx + 1;
            chars[idx] = (byte) value;

            if (next == size) {
                // The hibyte String constructor maps each byte b to the char (0 << 8) | (b &
                // 0xff), so every byte becomes one char in 0..255.
                out[0] = new String(chars, 0);
                return;
            }

            value = value + src[pos] - 2;
            pos += 1;
            idx = next;
        }
    }

    /**
     * Converts a non-empty string by reflectively invoking a static String-to-byte[] method and
     * keeps the returned array as is, without copying it.
     */
    public ByteArrayWrapper(String value) {
        try {
            if (value != null && value.length() != 0) {
                byte[] obj;
                try {
                    Object[] args = {value};
                    byte[] table = ByteArrayWrapper.EMPTY_BYTES;
                    byte b = table[5];
                    byte b1 = table[31];
                    byte b2 = table[5];
                    Object[] className = new Object[1];
                    decodeString(b, b1, b2, className);
                    Class<?> klass = Class.forName((String) className[0]);
                    // The shift is seedOffset + 4, which is 45 after static initialisation.
                    byte b3 = (byte) (ByteArrayWrapper.seedOffset + 4);
                    byte b4 = (byte) (table[23] - 1);
                    byte b5 = table[31];
                    Object[] methodName = new Object[1];
                    decodeString(b3, b4, b5, methodName);
                    obj = (byte[]) klass.getMethod((String) methodName[0], String.class).invoke(null, args);
                } catch (Throwable throwable) {
                    // Method.invoke wraps exceptions thrown by the target in
                    // InvocationTargetException, so the cause is rethrown to surface the real
                    // failure to callers.
                    Throwable e = throwable.getCause();
                    if (e != null) {
                        throw e;
                    }
                    throw throwable;
                }
                this.data = obj;
                return;
            }
            this.empty = true;
            this.data = new byte[0];
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Copies the input, so later changes to the caller's array do not reach this wrapper.
     */
    public ByteArrayWrapper(byte[] value) {
        if (value != null && value.length != 0) {
            int length = value.length;
            System.arraycopy(value, 0, this.data = new byte[length], 0, length);
            return;
        }
        this.empty = true;
        this.data = new byte[0];
    }

    static void initBuildBytes() {
        buildBytes = new byte[0];
        ByteArrayWrapper.connectValue = 17;
    }

    // Second table-driven string builder, reading from buildBytes.
    private static void decodeAlt(byte shift, int count, short factor, Object[] out) {
        // From cloneWrapper's first call with shift 1, count 1 and factor 0, size is 10, the first
        // char is 103, and pos starts at 3, so src[4] through src[12] supply the remaining nine
        // steps of value + next - 9.
        int size = count * 2 + 8;
        byte[] src = ByteArrayWrapper.buildBytes;
        int pos = 12 - shift * 9;
        int value = factor * 4 + 103;
        byte[] chars = new byte[size];
        int last = size - 1;
        int idx;

        if (src == null) {
            value = pos + last - 9;
            idx = 0;
        } else {
            idx = 0;
        }

        while (true) {
            chars[idx] = (byte) value;
            if (idx == last) {
                out[0] = new String(chars, 0);
                return;
            }
            pos++;
            byte next = src[pos];
            idx++;
            value = value + next - 9;
        }
    }

    // Deciphers the value with the seed; the first four chars act as the key.
    private static String decrypt(String value) {
        // A null value skips the conversion, so null is what reaches StringCipher.decipher.
        Object source = value;
        if ((value == null ? 55 : 91) == 91) {
            int i = phase + 77;
            cursor = i % 128;
            int i1 = i % 2;
            source = value.toCharArray();
        }
        char[] input = (char[]) source;
        char[] chArray = StringCipher.decipher(ByteArrayWrapper.seed, input);

        // The deciphered array's first four chars serve as a repeating key and are dropped from
        // the result, so an input shorter than five chars yields an empty string.
        int i = 4;
        while (true) {
            if (i >= chArray.length) {
                String str = new String(chArray, 4, chArray.length - 4);
                int i1 = cursor + 121;
                phase = i1 % 128;
                // The string is returned only when cursor + 121 is odd; otherwise throw null
                // raises a NullPointerException.
                if (i1 % 2 != 0) {
                    return str;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }

            int i1 = cursor + 99;
            int i2 = phase = i1 % 128;
            int i3 = i1 % 2;
            // At i = 4 the multiplier term is 0, so char 4 is XORed only with char 0. At i = 5 it
            // is XORed with char 1 and with seed, and the cast keeps the low 16 bits of the long.
            chArray[i] = (char) (chArray[i] ^ chArray[i % 4] ^ (long) (i - 4) * ByteArrayWrapper.seed);
            ++i;
            int i4 = i2 + 75;
            cursor = i4 % 128;
            int i5 = i4 % 2;
        }
    }

    static void initEmptyBytes() {
        ByteArrayWrapper.EMPTY_BYTES = new byte[0];
        ByteArrayWrapper.seedOffset = 41;
    }

    public final void append(byte[] bytes) {
        int i = phase + 73;
        cursor = i % 128;
        // When phase + 73 is even, a new array of the combined length holds the old bytes followed
        // by the new ones. For example, 3 stored bytes plus 2 appended give 5 bytes, with the new
        // ones at indices 3 and 4. bytes must be non-null.
        if ((i % 2 == 0 ? 0 : 1) != 1) {
            byte[] data = this.data;
            byte[] bArr2 = new byte[data.length + bytes.length];
            System.arraycopy(data, 0, bArr2, 0, data.length);
            System.arraycopy(bytes, 0, bArr2, this.data.length, bytes.length);
            this.data = bArr2;
        } else {
            byte[] data = this.data;
            byte[] bArr2 = new byte[data.length - bytes.length];
            System.arraycopy(data, 1, bArr2, 0, data.length);
            System.arraycopy(bytes, 0, bArr2, this.data.length, bytes.length);
            this.data = bArr2;
        }
        int i1 = phase + 109;
        cursor = i1 % 128;
        int i2 = i1 % 2;
    }

    /**
     * Returns a shallow copy from Object.clone when cursor + 63 is odd. Otherwise it clones,
     * discards the copy, and throws ArithmeticException, which escapes unchecked through rethrow.
     */
    public final ByteArrayWrapper cloneWrapper() {
        try {
            int i = cursor + 63;
            phase = i % 128;
            int odd = i % 2 != 0 ? 1 : 0;
            ByteArrayWrapper wrapper;
            cloned: {
                CloneNotSupportedException e;
                failed: {
                    try {
                        if (odd == 1) {
                            // Object.clone copies field values, so the copy shares the same data
                            // array. That is harmless for append, which replaces the reference
                            // rather than writing into the array.
                            wrapper = (ByteArrayWrapper) super.clone();
                            break cloned;
                        }
                        ByteArrayWrapper unused = (ByteArrayWrapper) super.clone();
                    } catch (CloneNotSupportedException e1) {
                        e = e1;
                        break failed;
                    }
                    try {
                        try {
                            if (false) {
                                throw (CloneNotSupportedException) null;
                            }
                            throw new ArithmeticException();
                        } catch (CloneNotSupportedException e1) {
                            e = e1;
                        }
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
                // Reached only when Object.clone throws CloneNotSupportedException; the message
                // from decrypt is combined with a string read reflectively from that exception.
                StringBuilder stringBuilder = new StringBuilder()
                        .append(decrypt("")
                        .intern());
                String message;
                try {
                    // With connectValue 17 this yields 1, so decodeAlt gets shift 1, count 1 and
                    // factor 0.
                    byte classArray = (byte) (ByteArrayWrapper.connectValue & 7);
                    byte count = classArray;
                    Object[] methodName = new Object[1];
                    decodeAlt(classArray, count, (byte) (count - 1), methodName);
                    message = (String) CloneNotSupportedException.class.getMethod((String) methodName[0], null).invoke(e, null);
                } catch (Throwable e1) {
                    Throwable cause = e1.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e1;
                }
                String text = stringBuilder.append(message).toString();
                try {
                    Object[] args = {text};
                    ((Class) ClassResolver.resolve(38, 8595, '\ue0f7')).getMethod("", String.class).invoke(null, args);
                    // When the reflective call succeeds, this instance itself is returned instead
                    // of a copy.
                    return this;
                } catch (Throwable e1) {
                    Throwable e2;
                    try {
                        Object[] methodName = new Object[1];
                        decodeAlt((byte) 0, 0, (short) 0, methodName);
                        // The failure's own cause is fetched reflectively, using a method name
                        // decodeAlt builds from all-zero arguments, and thrown in preference to
                        // the failure itself.
                        e2 = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(e1, null);
                    } catch (Throwable e3) {
                        Throwable cause = e3.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e3;
                    }
                    if (e2 != null) {
                        throw e2;
                    }
                    throw e1;
                }
            }
            int i2 = phase + 111;
            cursor = i2 % 128;
            int i3 = i2 % 2;
            return wrapper;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Only delegates to cloneWrapper; exceptions reach callers unchecked via rethrow even
        // though only CloneNotSupportedException is declared.
        int i = phase + 125;
        cursor = i % 128;
        int i1 = i % 2;
        ByteArrayWrapper wrapper = cloneWrapper();
        int i2 = phase + 55;
        cursor = i2 % 128;
        int i3 = i2 % 2;
        return wrapper;
    }

    @Override
    public final boolean equals(Object other) {
        int current = cursor;
        int i = current + 121;
        phase = i % 128;
        int i1 = i % 2;
        // Identity returns true before any content comparison.
        if ((other != this ? 1 : 0) != 1) {
            return true;
        }
        // Null also takes this branch, because instanceof is false for null.
        if ((other instanceof ByteArrayWrapper ? 1 : 0) != 1) {
            int i2 = current + 121;
            phase = i2 % 128;
            int i3 = i2 % 2;
            current += 101;
            phase = current % 128;
            int i4 = current % 2;
            return false;
        }
        ByteArrayWrapper wrapper = (ByteArrayWrapper) other;
        // Compares contents only; the empty flag is ignored, so wrappers built from null and from
        // a zero-length array match.
        if (!Arrays.equals(this.getBytes(), wrapper.getBytes())) {
            return false;
        }
        int i2 = phase + 75;
        cursor = i2 % 128;
        // Equal contents give true only when phase + 75 is even, and false when it is odd.
        return (i2 % 2 == 0 ? 0 : 1) == 0;
    }

    /**
     * Returns the internal array itself, so writes by a caller change this wrapper's contents.
     */
    public final byte[] getBytes() {
        int current = cursor;
        int i = current + 37;
        phase = i % 128;
        int i1 = i % 2;
        byte[] data = this.data;
        int i2 = current + 33;
        phase = i2 % 128;
        int i3 = i2 % 2;
        return data;
    }

    @Override
    public int hashCode() {
        int i = phase + 69;
        cursor = i % 128;
        int i1 = i % 2;
        // Content-based, matching equals, so an empty array hashes to 1. The value is returned
        // only when phase + 115 is even; otherwise ArithmeticException is thrown.
        int hashCode = Arrays.hashCode(this.data);
        int i2 = phase + 115;
        cursor = i2 % 128;
        if ((i2 % 2 == 0 ? 75 : 12) == 75) {
            return hashCode;
        }
        try {
            throw new ArithmeticException();
        } catch (Throwable e) {
            throw e;
        }
    }

    public final boolean isEmpty() {
        int i = phase + 39;
        cursor = i % 128;
        if ((i % 2 == 0 ? 0 : 1) == 0) {
            // Reports only the constructor's flag, so a wrapper that started empty still says true
            // after append adds bytes.
            return this.empty;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final int length() {
        int i = phase + 21;
        int i1 = cursor = i % 128;
        int i2 = i % 2;
        // Returned only when ((phase + 21) % 128) + 49 is odd; otherwise a NullPointerException is
        // thrown.
        int length = this.data.length;
        int i3 = i1 + 49;
        phase = i3 % 128;
        if ((i3 % 2 != 0 ? 1 : 0) == 1) {
            return length;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final String toHexString() {
        try {
            Class<?> byteArrayType = byte[].class;
            int i = cursor + 123;
            phase = i % 128;
            // The class name comes from the same three EMPTY_BYTES entries as in the String
            // constructor, so both call static methods of one class; only the method name
            // arguments differ.
            if ((i % 2 != 0 ? 1 : 0) == 1) {
                byte[] bytes = this.getBytes();
                try {
                    Object[] args = {bytes};
                    byte[] table = ByteArrayWrapper.EMPTY_BYTES;
                    byte b = table[5];
                    byte b1 = table[31];
                    byte b2 = table[5];
                    Object[] className = new Object[1];
                    decodeString(b, b1, b2, className);
                    Class<?> klass = Class.forName((String) className[0]);
                    byte b3 = table[1];
                    byte b4 = table[5];
                    byte b5 = table[31];
                    Object[] methodName = new Object[1];
                    decodeString(b3, b4, b5, methodName);
                    return (String) klass.getMethod((String) methodName[0], byteArrayType).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // On even parity the same reflective call runs, its result is discarded, and a
            // NullPointerException follows.
            byte[] bytes = this.getBytes();
            try {
                Object[] args = {bytes};
                byte[] table = ByteArrayWrapper.EMPTY_BYTES;
                byte b = table[5];
                byte b1 = table[31];
                byte b2 = table[5];
                Object[] className = new Object[1];
                decodeString(b, b1, b2, className);
                Class<?> klass = Class.forName((String) className[0]);
                byte b3 = table[1];
                byte b4 = table[5];
                byte b5 = table[31];
                Object[] methodName = new Object[1];
                decodeString(b3, b4, b5, methodName);
                String hex = (String) klass.getMethod((String) methodName[0], byteArrayType).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public final String toString() {
        int i = cursor + 63;
        phase = i % 128;
        if ((i % 2 != 0 ? 69 : 14) != 14) {
            // Object.toString calls hashCode, so this also advances cursor and can throw through
            // the overridden hashCode.
            String str = super.toString();
            int i1 = phase + 71;
            cursor = i1 % 128;
            int i2 = i1 % 2;
            return str;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so checked exceptions pass through unchanged. The
        // RuntimeException return type lets callers write throw rethrow(e) so the compiler treats
        // the path as ending.
        throw (T) thrown;
    }
}
