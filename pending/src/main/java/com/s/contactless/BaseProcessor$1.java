/*
 * Builds, once at class load, the table BaseProcessor uses to turn a CvmKind into a switch case
 * number. The static initializer runs initTable and initKeys first, because decodeBytes reads
 * table and decode reads the three mask fields. For each of two constants it gets a method name
 * from decode, calls that no-argument Enum method by reflection to find an array slot, and stores
 * 1 or 2 there; every other slot keeps the default 0. decode fetches its mixing steps from
 * MethodCache at runtime.
 */
package com.s.contactless;

import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.s.cipher.KeyState;
import com.s.loader.MethodCache;
import com.s.outcome.CvmKind;

import java.lang.reflect.Method;

final class BaseProcessor$1 {
    private static long maskLong;
    private static int maskInt;
    private static char maskChar;
    /**
     * Sized to CvmKind.values().length; a slot holds 1, 2 or the default 0, and BaseProcessor's
     * switch sends 0 to its default branch.
     */
    static final int[] $SwitchMap$com$s$outcome$CvmKind;

    static {
        try {
            initTable();
            initKeys();
            $SwitchMap$com$s$outcome$CvmKind = new int[CvmKind.values().length];
            try {
                CvmKind kind = CvmKind.B;
                int switchIndex;
                try {
                    // Both values come from platform calls on fixed arguments: decode adds
                    // keyShift to key2's third char and XORs seed into key1's first char.
                    int keyShift = -962983461 - AndroidCharacter.getMirror('0');
                    char seed = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
                    Object[] name = new Object[1];
                    decode(keyShift, "", seed, "",
                            "", name);
                    // getMethod with no parameter types finds a public no-argument Enum method by
                    // the decoded name; invoking it on the constant gives a boxed Integer that
                    // becomes the slot index.
                    switchIndex = (Integer) Enum.class.getMethod((String) name[0], null).invoke(kind, null);
                } catch (Throwable e) {
                    // Reflection wraps errors from the called method in InvocationTargetException;
                    // rethrowing the cause lets a NoSuchFieldError reach the catch below, which
                    // skips only this entry.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                $SwitchMap$com$s$outcome$CvmKind[switchIndex] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                CvmKind kind = CvmKind.C;
                int switchIndex;
                try {
                    int keyShift = -962983509 - (ViewConfiguration.getLongPressTimeout() >> 16);
                    char seed = (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
                    Object[] name = new Object[1];
                    decode(keyShift, "", seed, "",
                            "", name);
                    switchIndex = (Integer) Enum.class.getMethod((String) name[0], null).invoke(kind, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                $SwitchMap$com$s$outcome$CvmKind[switchIndex] = 2;
            } catch (NoSuchFieldError e) {}
        } catch (Throwable undeclared) {
            // A non-Error throwable leaving a static initializer reaches the caller as
            // ExceptionInInitializerError, and later uses of the class then fail.
            throw rethrow(undeclared);
        }
    }

    // 用两组密钥解密字符串，结果放在 out[0]
    private static void decode(int keyShift, String text, char seed, String key1, String key2, Object[] out) {
        // Runs one step per text char on copies k1 and k2 of the keys: two cached methods give
        // indexes from the shared KeyState, two more take mixed key values, and ci.key as it
        // stands after those calls is XORed with the text char and the masks. key1 needs one char
        // and key2 three; a null text or key fails with NullPointerException through rethrow.
        try {
            char[] sc2 = key2 != null ? key2.toCharArray() : null;
            char[] sc1 = key1 != null ? key1.toCharArray() : null;
            char[] st1 = text != null ? text.toCharArray() : null;
            KeyState ci = new KeyState();
            char[] k1 = new char[sc1.length];
            char[] k2 = new char[sc2.length];
            System.arraycopy(sc1, 0, k1, 0, k1.length);
            System.arraycopy(sc2, 0, k2, 0, k2.length);
            k1[0] ^= seed;
            k2[2] += (char) keyShift;
            char[] result = new char[st1.length];
            ci.index = 0;
            while (ci.index < st1.length) {
                // On a null from MethodCache.get, MethodCache.resolve is called with values
                // computed from platform calls and the parameter types the method must accept;
                // either way the result is invoked as a static Method.
                Object first = MethodCache.get(1779123816);
                if (first == null) {
                    char firstSeed = (char) (AndroidCharacter.getMirror('0') + 25005);
                    int firstLength = 73 - TextUtils.indexOf("", '0', 0);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    first = MethodCache.resolve(firstSeed, firstLength,
                            20319 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), 1925989911,
                            false, "", new Class[]{Object.class});
                }
                int k2Index = (Integer) ((Method) first).invoke(null, new Object[]{ci});
                Object second = MethodCache.get(1161694804);
                if (second == null) {
                    char secondSeed = (char) Gravity.getAbsoluteGravity(0, 0);
                    int secondLength = (ViewConfiguration.getTapTimeout() >> 16) + 22;
                    int secondOffset = 1056 - KeyEvent.normalizeMetaState(0);
                    byte zero = (byte) 0;
                    // With all arguments 0, decodeBytes gets length 0, position 4 and value 105,
                    // writes bytes[0] = 105, and returns a one-char string at once without reading
                    // table.
                    second = MethodCache.resolve(secondSeed, secondLength, secondOffset, 1576603179, false,
                            decodeBytes(zero, zero, (byte) zero), new Class[]{Object.class});
                }
                int k1Index = (Integer) ((Method) second).invoke(null, new Object[]{ci});
                // k1 is read at ci.index % 4, so a text of four or more chars needs key1 to have
                // at least four.
                int mixed = k1[ci.index % 4] * 32718;
                char k2Char = k2[k2Index];
                Object update = MethodCache.get(-511320656);
                if (update == null) {
                    update = MethodCache.resolve((char) (ExpandableListView.getPackedPositionType(0L) + 48449),
                            26 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                            70289 - View.combineMeasuredStates(0, 0), -113058353, false, "",
                            new Class[]{Object.class, int.class, int.class});
                }
                ((Method) update).invoke(null, new Object[]{ci, mixed, (int) k2Char});
                int mixed2 = k1[k1Index] * 32718;
                char k2Char2 = k2[k2Index];
                Object combine = MethodCache.get(369959441);
                if (combine == null) {
                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    combine = MethodCache.resolve((char) ((degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 28776),
                            20 - android.os.Process.getGidForName(""), TextUtils.indexOf("", "") + 74474,
                            248128110, false, "", new Class[]{int.class, int.class});
                }
                // combine's result goes back into k2 at k1Index and ci.key into k1 at k1Index, so
                // each step starts from keys changed by the step before.
                k2[k1Index] = (Character) ((Method) combine).invoke(null, new Object[]{mixed2, (int) k2Char2});
                char key = k1[k1Index] = ci.key;
                int i = ci.index;
                // The long mask widens the XOR to long; the final (char) cast keeps its low 16
                // bits.
                result[i] = (char) (int) (key ^ st1[i] ^ (maskLong ^ 0xa56b467f5a17502aL)
                        ^ (int) (maskInt ^ 0xa56b467f5a17502aL) ^ (char) (int) (maskChar ^ 0xa56b467f5a17502aL));
                ci.index = i + 1;
            }
            out[0] = new String(result);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            throw rethrow(cause != null ? cause : e);
        }
    }

    /**
     * Must run before the first decode call, since every output char is XORed with these three
     * masks.
     */
    static void initKeys() {
        maskLong = -1746059180854356896L;
        maskInt = 1511477290;
        maskChar = '\u502a';
    }

    /**
     * Builds count*2+1 bytes: the first is base*3+105 and each next adds table[position], reading
     * from offset*2+4 on; a null table shifts the start by one and adds length to the first value.
     * new String(bytes, 0) turns each byte into a char with high byte 0.
     */
    private static String decodeBytes(int count, byte offset, short base) {
        int length = count * 2;
        int position = offset * 2 + 4;
        byte[] source = table;
        int value = base * 3 + 105;
        byte[] bytes = new byte[length + 1];
        int i = -1;
        if (source == null) {
            position++;
            value = length + value;
        }
        while (true) {
            i++;
            bytes[i] = (byte) value;
            if (i == length) {
                return new String(bytes, 0);
            }
            value += source[position];
            position++;
        }
    }

    static void initTable() {
        table = new byte[]{
        };
        tableBase = 138;
    }

    // 不声明地抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable leave without a throws clause; the
        // RuntimeException return type lets callers write throw rethrow(e), though it never
        // returns normally.
        throw (T) thrown;
    }

    private static byte[] table;
    private static int tableBase;
}
