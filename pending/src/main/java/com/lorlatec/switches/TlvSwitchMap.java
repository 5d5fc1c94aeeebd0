/*
 * Builds two int tables at class load, indexed by a position for each Connect constant. Each
 * position is found by reflectively calling, on the constant, a no-argument method whose name
 * decodeString rebuilds from the byte table. The first table maps N to 1 and CN to 2; the second
 * maps N to 1; all other slots stay 0. Any throwable raised along the way makes the class's static
 * initialization fail.
 */
package com.lorlatec.switches;

public final class TlvSwitchMap {
    /**
     * Byte table read by decodeString. It is null until initStatics runs, which the static block
     * does first.
     */
    private static byte[] encodedStrings = null;

    private static int stringSeed = 0;

    public static final int[] $SwitchMap$com$discover$mpos$sdk$core$emv$tlv$Connect;
    public static final int[] $SwitchMap$com$discover$mpos$sdk$core$emv$tlv$Connect$;

    static {
        try {
            initStatics();
            // Sized by the count of Connect constants, so each constant's position has a slot.
            $SwitchMap$com$discover$mpos$sdk$core$emv$tlv$Connect = new int[com.talrolio.mpos.sdk.core.emv.tlv.Connect.values().length];
            com.talrolio.mpos.sdk.core.emv.tlv.Connect nConstant = com.talrolio.mpos.sdk.core.emv.tlv.Connect.N;
            // The keys are 0, -1 and 0, and the same three values go to every decodeString call,
            // so each lookup gets the same method name.
            byte valueKey = (byte) 0;
            byte indexKey = (byte) (valueKey - 1);
            byte lengthKey = (byte) (indexKey + 1);
            // The labeled blocks route control. Success breaks out of done, skipping the rethrow
            // code. A caught throwable is stored and breaks out of failed to reach that code.
            done: {
                Throwable failure;
                failed: {
                    int nIndex;
                    try {
                        Object[] result = new Object[1];
                        decodeString(valueKey, indexKey, lengthKey, result);
                        // getMethod with a null parameter array finds a no-argument method. The
                        // Integer result is unboxed and used as the slot index, so an index
                        // outside the table throws at the store below.
                        nIndex = (Integer) com.talrolio.mpos.sdk.core.emv.tlv.Connect.class
                                .getMethod((String) result[0], null).invoke(nConstant, null);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    $SwitchMap$com$discover$mpos$sdk$core$emv$tlv$Connect[nIndex] = 1;
                    com.talrolio.mpos.sdk.core.emv.tlv.Connect cnConstant = com.talrolio.mpos.sdk.core.emv.tlv.Connect.CN;
                    int cnIndex;
                    try {
                        Object[] result = new Object[1];
                        decodeString(valueKey, indexKey, lengthKey, result);
                        cnIndex = (Integer) com.talrolio.mpos.sdk.core.emv.tlv.Connect.class
                                .getMethod((String) result[0], null).invoke(cnConstant, null);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    $SwitchMap$com$discover$mpos$sdk$core$emv$tlv$Connect[cnIndex] = 2;
                    // The second table is allocated only after both first-table entries are
                    // stored.
                    $SwitchMap$com$discover$mpos$sdk$core$emv$tlv$Connect$ = new int[com.talrolio.mpos.sdk.core.emv.tlv.Connect.values().length];
                    int nIndexAgain;
                    try {
                        Object[] result = new Object[1];
                        decodeString(valueKey, indexKey, lengthKey, result);
                        nIndexAgain = (Integer) com.talrolio.mpos.sdk.core.emv.tlv.Connect.class
                                .getMethod((String) result[0], null).invoke(nConstant, null);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    TlvSwitchMap.$SwitchMap$com$discover$mpos$sdk$core$emv$tlv$Connect$[nIndexAgain] = 1;
                    break done;
                }
                // report the reflective call's own failure where there is one
                Throwable cause = failure.getCause();
                // Reflective invoke wraps the called method's exception in
                // InvocationTargetException, so the cause is that method's own throwable. A
                // throwable with no cause is thrown as caught.
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * rebuilds a string from the encoded table and stores it in the first slot of the output array
     */
    private static void decodeString(byte valueKey, short indexKey, byte lengthKey, Object[] out) {
        // With lengthKey 0 the output is 7 bytes, positions 0 to 6. Each later byte is the
        // previous one plus a table entry minus 1. index is incremented before each read, so reads
        // start at indexKey + 5.
        int value = 111 - valueKey * 2;
        int index = indexKey + 4;
        byte[] data = encodedStrings;
        int lengthBase = lengthKey * 3;
        byte[] chars = new byte[lengthBase + 7];
        int last = lengthBase + 6;
        int position;
        if (data == null) {
            position = 0;
            value = last + value - 1;
        } else {
            position = 0;
        }

        while (true) {
            index++;
            chars[position] = (byte) value;
            if (position == last) {
                // This String constructor takes a high byte; with 0, each output char equals its
                // byte's low 8 bits.
                out[0] = new String(chars, 0);
                return;
            }
            position++;
            value = value + data[index] - 1;
        }
    }

    /**
     * Must run before any decodeString call so the table field is set.
     */
    static void initStatics() {
        encodedStrings = new byte[]{};
        stringSeed = 126;
    }

    // lets the static initializer throw any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast does no check and the original throwable propagates unchanged.
        // The declared RuntimeException is never returned.
        throw (T) thrown;
    }
}
