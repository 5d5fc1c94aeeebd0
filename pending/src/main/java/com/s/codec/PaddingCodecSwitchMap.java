/*
 * Builds the table PaddingCodec uses to turn a FormatType into a case number: 1 for n, 2 for cn, 3
 * for b, and 0 for every other constant. The static initializer fills keyChars first, sizes
 * switchMap by the number of FormatType constants, and then sets one slot per known type.
 * resolveIndex finds that slot by invoking a no-argument Enum method whose name decryptInto
 * produces. decryptInto builds that name from a slice of keyChars using reflective char helpers, a
 * chain over the previous char, a rotation, a reversal and a subtraction.
 */
package com.s.codec;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.s.cipher.CardEventHandler;
import com.s.emv.FormatType;
import com.s.reflect.MethodCache;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;

class PaddingCodecSwitchMap {

    /**
     * Assigned by initKeyChars before any decryptInto call; decryptInto reads it but never writes
     * it.
     */
    private static char[] keyChars;
    /**
     * Package-private so PaddingCodec can read it directly. Slots not set below stay 0.
     */
    static final int[] switchMap;

    static {
        // Must run before the resolveIndex calls, since decryptInto slices keyChars.
        initKeyChars();
        switchMap = new int[FormatType.values().length];
        try {
            // If this constant is absent at runtime, NoSuchFieldError is caught and its slot stays
            // 0, so PaddingCodec uses its default branch.
            switchMap[resolveIndex(FormatType.n)] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[resolveIndex(FormatType.cn)] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[resolveIndex(FormatType.b)] = 3;
        } catch (NoSuchFieldError e) {
        }
    }

    private static int resolveIndex(FormatType type) {
        try {
            int[] params = {};
            Object[] name = new Object[1];
            decryptInto(true, params, "", name);
            return (Integer) Enum.class.getMethod((String) name[0], (Class<?>[]) null)
                    .invoke(type, (Object[]) null);
        } catch (Throwable t) {
            throw unwrap(t);
        }
    }

    /**
     * params holds, in order, offset, length, mode and skip. Each byte of value acts as a
     * per-position flag choosing between two helpers, and the result goes out through objArr[0].
     */
    private static void decryptInto(boolean reverse, int[] params, String value, Object[]
            objArr){
        byte[] flag;
        try {
            flag = value != null ? value.getBytes("") : null;
        } catch (UnsupportedEncodingException ex) {
            throw sneakyThrow(ex);
        }
        CardEventHandler e = new CardEventHandler();
        int offset = params[0];
        int len = params[1];
        int mode = params[2];
        int skip = params[3];

        char[] keyChars = PaddingCodecSwitchMap.keyChars;
        if(keyChars != null){
            // Each key char is mapped into a fresh array and only the local reference is replaced,
            // so the static keyChars stays as it was.
            char[] dKeyChars = new char[keyChars.length];
            for(int i=0; i<dKeyChars.length; i++){
                char k = keyChars[i];
                char decoded;
                try {
                    Object method = MethodCache.get(920853257);
                    if (method == null) {
                        long cpuTime = android.os.Process.getElapsedCpuTime();
                        char first = (char) (Long.signum(cpuTime) + 49750);
                        int second = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 30;
                        float length = PointF.length(0.0F, 0.0F);
                        method = MethodCache.load(first, second,
                                72676 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                                774118262, false, "", new Class[]{int.class});
                    }
                    decoded = (Character) ((Method) method).invoke(null, (int) k);
                } catch (Throwable t) {
                    throw unwrap(t);
                }
                dKeyChars[i] = decoded;
            }
            keyChars = dKeyChars;
        }

        char[] dValue = new char[len];
        // Takes the slice [offset, offset + len) of the mapped key chars.
        System.arraycopy(keyChars, offset, dValue, 0, len);

        if(flag != null){
            char[] tmp = new char[len];
            // before holds the previous output char and starts at 0, so each char after the first
            // depends on the one before it.
            char before = 0;
            e.index = 0;
            while (e.index < len) {
                int i = e.index;
                if(flag[i] == 1) {
                    try {
                        Object method = MethodCache.get(1975113263);
                        if (method == null) {
                            method = MethodCache.load((char) Color.alpha(0),
                                    (byte) KeyEvent.getModifierMetaStateMask() + 72,
                                    (ViewConfiguration.getJumpTapTimeout() >> 16) + 20173, 1837028944, false,
                                    "", new Class[]{int.class, int.class});
                        }
                        tmp[i] = (Character) ((Method) method).invoke(null, (int) dValue[i], (int) before);
                    } catch (Throwable t) {
                        throw unwrap(t);
                    }
                } else {
                    try {
                        Object method = MethodCache.get(-1494033384);
                        if (method == null) {
                            char first = (char) (TextUtils.indexOf("", '0', 0, 0) + 6911);
                            int second = Color.red(0) + 88;
                            long uptime = SystemClock.uptimeMillis();
                            method = MethodCache.load(first, second, 12115 - Long.signum(uptime),
                                    -1103766425, false, "", new Class[]{int.class, int.class});
                        }
                        tmp[i] = (Character) ((Method) method).invoke(null, (int) dValue[i], (int) before);
                    } catch (Throwable t) {
                        throw unwrap(t);
                    }
                }
                // Read before the index moves, so before is the char just written at this
                // position.
                before = tmp[e.index];
                // Advances e.index
                try {
                    Object method = MethodCache.get(-929374151);
                    if (method == null) {
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        method = MethodCache.load(
                                (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 10212),
                                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 22,
                                TextUtils.indexOf("", "", 0, 0) + 48471, -799154106, false, "",
                                new Class[]{Object.class, Object.class});
                    }
                    ((Method) method).invoke(null, e, e);
                } catch (Throwable t) {
                    throw unwrap(t);
                }
            }
            dValue = tmp;
        }

        // Rotates left by skip. With len 5 and skip 2, "abcde" becomes "cdeab": tmp[0..2) moves to
        // the end and tmp[2..5) to the front.
        if(skip > 0){
            char[] tmp = new char[len];
            System.arraycopy(dValue, 0, tmp, 0, len);
            System.arraycopy(tmp, 0, dValue, len-skip, skip);
            System.arraycopy(tmp, skip, dValue, 0, len-skip);
        }

        // Reverses the chars; continuing the example, "cdeab" becomes "baedc".
        if(reverse){
            char[] tmp = new char[len];
            for(e.index = 0 ; e.index < len; e.index++){
                tmp[e.index] = dValue[len-e.index-1];
            }
            dValue = tmp;
        }

        // params[2] is mode, so a mode of 3 lowers each char by 3, turning 'd' into 'a'.
        if(mode > 0){
            for(e.index = 0 ; e.index < len; e.index++){
                dValue[e.index]-=params[2];
            }
        }

        objArr[0] = new String(dValue);
    }

    /**
     * Called once, from the static initializer, to set the array decryptInto slices from.
     */
    static void initKeyChars(){
        keyChars = new char[]{
        };
    }

    // Rethrows the cause of a failed reflective call, or the failure itself
    private static RuntimeException unwrap(Throwable e) {
        Throwable cause = e.getCause();
        // Same behaviour as PaddingCodec.unwrap: rethrows the cause when one exists, otherwise the
        // failure itself, and never returns.
        throw sneakyThrow(cause != null ? cause : e);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, which lets a checked exception escape undeclared.
        throw (T) thrown;
    }
}
