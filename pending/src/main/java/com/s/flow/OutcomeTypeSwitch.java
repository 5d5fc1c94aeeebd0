/*
 * Builds a table that maps an OutcomeType index to a small case number for OutcomeDispatcher's
 * switch: TRY_AGAIN 1, SELECT_NEXT 2, END_APPLICATION 3, and 0 for every other slot. Each index
 * comes from invoking an OutcomeType method found by reflection under a name that decodeLookupName
 * reads from data. initData must therefore fill data first. All of this runs once in the static
 * initializer, and any failure is rethrown, so the class does not initialize.
 */
package com.s.flow;

import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType;

public final class OutcomeTypeSwitch {
    private static byte[] data = null;
    private static int key = 0;
    /**
     * Sized to OutcomeType.values().length, so an index outside the range of declared constants
     * throws while the table is filled.
     */
    public static final int[] $SwitchMap$com$discover$mpos$sdk$transaction$outcome$OutcomeType;

    /* Fills the switch map; each index comes from an OutcomeType method looked up by its decoded name. */
    static {
        try {
            // This must run before any decodeLookupName call, since decoding reads the data array
            // that initData assigns.
            initData();
            $SwitchMap$com$discover$mpos$sdk$transaction$outcome$OutcomeType = new int[OutcomeType.values().length];
            OutcomeType tryAgain = OutcomeType.TRY_AGAIN;
            // The three lookups pass identical seeds (offset -1, lengthSeed 0, valueSeed 0), so
            // the same name is decoded each time and only the receiver constant changes.
            byte offset = (byte) -1;
            byte lengthSeed = (byte) (offset + 1);
            byte valueSeed = (byte) lengthSeed;
            assign: {
                Throwable failure;
                failed: {
                    int tryAgainIndex;
                    try {
                        Object[] out = new Object[1];
                        decodeLookupName(offset, lengthSeed, valueSeed, out);
                        tryAgainIndex = (Integer) OutcomeType.class.getMethod((String) out[0], null).invoke(tryAgain, null);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    $SwitchMap$com$discover$mpos$sdk$transaction$outcome$OutcomeType[tryAgainIndex] = 1;
                    OutcomeType selectNext = OutcomeType.SELECT_NEXT;
                    int selectNextIndex;
                    try {
                        Object[] out = new Object[1];
                        decodeLookupName(offset, lengthSeed, valueSeed, out);
                        selectNextIndex = (Integer) OutcomeType.class.getMethod((String) out[0], null).invoke(selectNext, null);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    $SwitchMap$com$discover$mpos$sdk$transaction$outcome$OutcomeType[selectNextIndex] = 2;
                    OutcomeType endApplication = OutcomeType.END_APPLICATION;
                    int endApplicationIndex;
                    try {
                        Object[] out = new Object[1];
                        decodeLookupName(offset, lengthSeed, valueSeed, out);
                        endApplicationIndex = (Integer) OutcomeType.class.getMethod((String) out[0], null).invoke(endApplication, null);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    $SwitchMap$com$discover$mpos$sdk$transaction$outcome$OutcomeType[endApplicationIndex] = 3;
                    break assign;
                }
                // Reflection wraps errors from the invoked method, so the cause is rethrown when
                // present, and the reflection failure itself otherwise.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
        } catch (Throwable undeclared) {
            // An exception leaving a static initializer is wrapped by the JVM in
            // ExceptionInInitializerError, and later uses of the class fail with
            // NoClassDefFoundError.
            throw rethrow(undeclared);
        }
    }

    /* Decodes a method name from the encoded table into out[0]. */
    private static void decodeLookupName(short offset, int lengthSeed, int valueSeed, Object[] out) {
        int shrink = lengthSeed * 3;
        // With offset -1, index starts at 3 and is incremented before each write. The six steps
        // after the first byte read entries 4 through 9.
        int index = offset + 4;
        byte[] source = data;
        int value = 111 - valueSeed * 2;
        byte[] result = new byte[7 - shrink];
        int last = 6 - shrink;
        int position;
        if (source == null) {
            position = -1;
            value = value + -last - 1;
        } else {
            position = -1;
        }
        while (true) {
            position++;
            index++;
            result[position] = (byte) value;
            if (position == last) {
                out[0] = new String(result, 0);
                return;
            }
            // Each next byte is the previous value minus the table entry minus one.
            value = value + -source[index] - 1;
        }
    }

    /**
     * Assigns the static table that decodeLookupName reads, along with key.
     */
    static void initData() {
        data = new byte[]{};
        key = 17;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
