/*
 * Hands out random ints between low and high, never repeating a value since the last initRandom,
 * by keeping every issued value in a list. The static block sets the decode key and seed first.
 * initRandom must then run once to create the list and to load a SecureRandom instance by a class
 * name that decodeString yields. nextUniqueInt asks that generator for one value per try through a
 * method found by reflection, and gives up with a SecurityException after eleven tries that all
 * hit issued values. Checked exceptions leave through rethrow, unwrapped and undeclared.
 */
package com.s.ids;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.s.cipher.DecodeState;
import com.s.reflect.MethodResolver;

import java.util.stream.IntStream;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public final class UniqueIdGenerator {

    /**
     * Key bytes that decodeKeyString adds, one by one, to its running value; set by initDecodeKey
     * in the static block.
     */
    private static byte[] decodeKey = null;
    private static int decodeOffset = 0;

    /**
     * Every value returned by nextUniqueInt since the last initRandom; contains is a linear scan,
     * so each call costs more as the list grows.
     */
    private static List<Integer> issuedValues;
    private static SecureRandom secureRandom;
    /**
     * XORed with a fixed constant to key DecodeState.decode in decodeString, and passed unchanged
     * to the per-character call there; set by initSeed.
     */
    private static long seed;

    /**
     * Passed to the generator call in nextUniqueInt as its second and third arguments, after a
     * count of 1.
     */
    private static int low = 1;
    private static int high = Integer.MAX_VALUE;

    static {
        // Runs when the class loads; decodeString, which initRandom and nextUniqueInt both call,
        // reads the key and the seed, so both must be set here first.
        initDecodeKey();
        initSeed();
    }

    public static void initRandom() {
        try {
            // A fresh list on every call, so values issued before a repeated initRandom may be
            // issued again.
            issuedValues = new ArrayList<>();
            try {
                int deadChar = KeyEvent.getDeadChar(0, 0);
                Object[] name = new Object[1];
                decodeString(deadChar, "", name);
                // The decoded name must denote a SecureRandom type with a public no-argument
                // constructor; otherwise the lookup or the cast fails and the error is rethrown.
                secureRandom = (SecureRandom) Class.forName((String) name[0]).getDeclaredConstructor().newInstance();
            } catch (Throwable ex) {
                // Reflective failures arrive wrapped, for example as InvocationTargetException;
                // throwing the cause passes on the original exception, and the wrapper is thrown
                // only when it has no cause.
                Throwable cause = ex.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw ex;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Synchronized on the class, so the contains-then-add check on issuedValues cannot interleave
     * between threads; initRandom is not synchronized and must finish before the first call.
     */
    public static synchronized int nextUniqueInt() {
        try {
            // Eleven tries, with i running from 0 to 10 inclusive; each try draws one value and
            // returns it if it is new.
            for (int i = 0; i <= 10; i++) {
                SecureRandom random = secureRandom;
                int lower = low;
                int upper = high;
                int res;
                try {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    Object[] name = new Object[1];
                    // The length argument is the sign of the scroll friction minus one, so a
                    // positive friction gives 0 and a zero friction gives -1.
                    decodeString((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1, "", name);
                    Class<?> type = Class.forName((String) name[0]);
                    long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Object[] name2 = new Object[1];
                    decodeString((keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1) - 1, "", name2);
                    // Calls the named method on the generator with a count of 1 and the two
                    // bounds, then takes the first element of the returned IntStream.
                    res = ((IntStream) type.getMethod((String) name2[0], long.class, int.class, int.class).invoke(random, 1L, lower, upper)).findFirst().getAsInt();
                } catch (Throwable ex) {
                    Throwable cause = ex.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw ex;
                }

                // The int is autoboxed and compared through equals, so a value counts as issued by
                // its numeric value alone.
                if (!issuedValues.contains(res)) {
                    issuedValues.add(res);
                    return res;
                }
            }

            // Reached only when all eleven draws were already issued; the exception is built
            // reflectively with this message and thrown below.
            String message = "";
            Throwable t;
            try {
                t = (Throwable) SecurityException.class.getDeclaredConstructor(String.class).newInstance(message);
            } catch (Throwable ex) {
                Throwable cause = ex.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw ex;
            }

            throw t;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static void initSeed() {
        seed = -8343513544435014862L;
    }

    static void initDecodeKey() {
        decodeKey = new byte[]{};
        decodeOffset = 103;
    }

    // Builds a short string from the running sum of the decode key bytes.
    private static String decodeKeyString(int len, int start, byte shift) {
        // Start value, key index and last output index all come from the arguments; with all three
        // zero, position is 4 and last is 0.
        int value = start * 3 + 72;
        int position = shift * 3 + 4;
        int last = len * 3;
        byte[] d = decodeKey;
        byte[] res = new byte[last + 1];
        int i = 0;
        // Runs only when no key array is set: position moves up by one and value restarts at the
        // old position plus last.
        if (d == null) {
            int next = position;
            next++;
            value = position + last;
            position = next;
        }
        while (true) {
            res[i] = (byte) value;
            // Returns after last + 1 bytes; every byte after the first is the previous value plus
            // the next key byte, so with last 0 no key byte is read.
            if (i == last) {
                // The String(byte[], int hibyte) constructor turns each byte into the low half of
                // a char whose high byte is the given value.
                return new String(res, 0);
            }
            i++;
            byte step = d[position];
            position++;
            value += step;
        }
    }

    // Decodes an obfuscated string and stores the result in operators[0].
    private static void decodeString(int len, String keyStr, Object[] operators) {
        try {
            char[] encoded = keyStr != null ? keyStr.toCharArray() : null;
            DecodeState generator = new DecodeState();
            // The first four chars of the result act as a mask: the loop starts at index 4 and
            // XORs each later char with s[position % 4].
            char[] s = DecodeState.decode(seed ^ 0x47764c69431f76aeL, encoded, len);
            generator.index = 4;
            while (generator.index < s.length) {
                int position = generator.index;
                // offset counts from the first char after the mask, so position 4 gives offset 0.
                int offset = generator.offset = position - 4;
                long mixed = s[position] ^ s[position % 4];
                long offsetValue = offset;
                long seedValue = seed;
                try {
                    Object[] args = new Object[3];
                    args[2] = seedValue;
                    args[1] = offsetValue;
                    args[0] = mixed;
                    // When lookup returns null for this id, resolve is called with arguments taken
                    // from platform calls; the method must take three longs and return a
                    // Character, which replaces s[position].
                    Object method = MethodResolver.lookup(-858097819);
                    if (method == null) {
                        char c = (char) View.resolveSize(0, 0);
                        int gidOffset = 37 - android.os.Process.getGidForName("");
                        float maxVolume = AudioTrack.getMaxVolume();
                        int volumeOffset = 2445 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                        method = MethodResolver.resolve(c, gidOffset, volumeOffset, -736266470, false, "",
                                new Class[]{long.class, long.class, long.class});
                    }
                    s[position] = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable ex) {
                    Throwable cause = ex.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw ex;
                }
                try {
                    Object[] args = new Object[2];
                    args[1] = generator;
                    args[0] = generator;
                    // generator is passed twice; the loop ends only if this call moves
                    // generator.index forward, because nothing else in this method changes it.
                    Object method = MethodResolver.lookup(-1297929907);
                    if (method == null) {
                        char c = (char) (TextUtils.getOffsetAfter("", 0) + 37488);
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        int positionOffset = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 26;
                        int modeOffset = View.MeasureSpec.getMode(0) + 1297;
                        byte zero = (byte) 0;
                        method = MethodResolver.resolve(c, positionOffset, modeOffset, -1436276430, false,
                                decodeKeyString(zero, zero, zero), new Class[]{Object.class, Object.class});
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable ex) {
                    Throwable cause = ex.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw ex;
                }
            }
            // Drops the four mask chars and keeps the rest as the result.
            operators[0] = new String(s, 4, s.length - 4);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any Throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception pass without a throws clause; the
        // RuntimeException return type lets callers write throw rethrow(x), so the compiler treats
        // that path as ending.
        throw (T) thrown;
    }
}
