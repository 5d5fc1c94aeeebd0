/*
 * Resizes byte data to an exact length for a given FormatType, padding data that is too short and
 * cutting data that is too long. adjust compares the current length with the target and hands off
 * to pad or reduce. Both of those get an int by invoking a no-argument Enum method on the format,
 * whose name comes from resolveMember, and look that int up in PaddingCodecSwitchMap.switchMap to
 * pick a case. That case decides which side changes and which fill byte is used. Failures inside
 * reflective calls are rethrown through unwrap, so callers see the underlying exception.
 */
package com.s.codec;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.s.buffer.ByteBuilder;
import com.s.cipher.CipherState;
import com.s.emv.FormatType;
import com.s.reflect.MethodCache;
import com.pelvinex.vac.tc.emvconverter.Exception.VacTcSdkException;

import java.lang.reflect.Method;
import java.util.Arrays;

public class PaddingCodec {

    /**
     * Only read in resolveMember, where it is XORed with a fixed constant to build the mask
     * applied to every decoded value.
     */
    private static long key = -2741712258963495369L;

    /**
     * Returns the same instance when the length already matches. For a target of 5, a 3-byte
     * builder goes to pad and a 7-byte builder goes to reduce.
     */
    public static ByteBuilder adjust(ByteBuilder paramBuild, int paramInt, FormatType paramScheme) {
        if (paramBuild != null && paramScheme != null) {
            int i = paramBuild.length();
            if (i == paramInt)
                return paramBuild;
            if (i < paramInt)
                return ByteBuilder.of(pad(paramBuild.toByteArray(), paramInt, paramScheme));
            // Only reached when the builder is longer than paramInt, so reduce never sees equal or
            // shorter input from this path.
            return ByteBuilder.copyOf(reduce(paramBuild, paramInt, paramScheme));
        }
        // A null builder or null scheme gives a zero-length builder instead of an exception.
        return ByteBuilder.ofLength(0);
    }

    // Decodes the given data with the given seed and stores the result in out[0]
    private static void resolveMember(int seed, String data, Object[] out) {
        char[] chars = data != null ? data.toCharArray() : null;
        // The state object carries the seed and the loop index, and the reflective helpers receive
        // it. The loops only end because the second helper moves state.index forward.
        CipherState state = new CipherState();
        state.seed = seed;
        int length = chars.length;
        long[] decoded = new long[length];
        state.index = 0;
        // First pass: each char goes through a cached reflective helper together with the state,
        // and the long result is kept per position.
        while (state.index < chars.length) {
            int i = state.index;
            char c = chars[i];
            long value;
            try {
                // MethodCache.get returns a Method cached under this id. On a miss, load builds it
                // from the given arguments, so later chars skip the load.
                Object method = MethodCache.get(302090867);
                if (method == null) {
                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    method = MethodCache.load((char) (Long.signum(packedPosition) + 1),
                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 19,
                            TextUtils.getOffsetAfter("", 0) + 56049, 180783628, false, "",
                            new Class[]{int.class, Object.class, Object.class});
                }
                value = (Long) ((Method) method).invoke(null, (int) c, state, state);
            } catch (Throwable t) {
                throw unwrap(t);
            }
            // The mask depends only on key and the constant, so every position is XORed with the
            // same value.
            decoded[i] = value ^ (key ^ 0x8a0994e3b482f4d3L);
            // Advances state.index
            try {
                Object method = MethodCache.get(186457092);
                if (method == null) {
                    char first = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
                    long cpuTime = android.os.Process.getElapsedCpuTime();
                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    method = MethodCache.load(first, 36 - Long.signum(cpuTime),
                            61989 - Long.signum(packedPosition),
                            333061243, false, "", new Class[]{Object.class, Object.class});
                }
                ((Method) method).invoke(null, state, state);
            } catch (Throwable t) {
                throw unwrap(t);
            }
        }
        // Second pass narrows each long to a char, which keeps only its low 16 bits.
        char[] result = new char[length];
        state.index = 0;
        while (state.index < chars.length) {
            int i = state.index;
            result[i] = (char) decoded[i];
            // Advances state.index
            try {
                Object method = MethodCache.get(186457092);
                if (method == null) {
                    method = MethodCache.load((char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                            35 - Color.blue(0), (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 61990,
                            333061243, false, "", new Class[]{Object.class, Object.class});
                }
                ((Method) method).invoke(null, state, state);
            } catch (Throwable t) {
                throw unwrap(t);
            }
        }
        // The result goes out through out[0] because the method returns nothing.
        out[0] = new String(result);
    }

    /**
     * Only input longer than paramInt comes back unchanged. Input of equal length takes the switch
     * with zero fill bytes and is returned as a new array with the same contents.
     */
    public static byte[] pad(byte[] paramArrayOfByte, int paramInt, FormatType paramScheme) {
        if (paramArrayOfByte.length > paramInt)
            return paramArrayOfByte;
        // Slots that PaddingCodecSwitchMap never set hold 0, which matches no case below and falls
        // to default.
        int[] switchMap = PaddingCodecSwitchMap.switchMap;
        int index;
        try {
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            Object[] name = new Object[1];
            resolveMember(31816 - Long.signum(packedPosition), "", name);
            index = (Integer) Enum.class.getMethod((String) name[0], (Class<?>[]) null)
                    .invoke(paramScheme, (Object[]) null);
        } catch (Throwable t) {
            throw unwrap(t);
        }
        ByteBuilder build;
        // For data {0x12,0x34} with target 4: case 1 gives {0,0,0x12,0x34}, case 2 gives
        // {0x12,0x34,0xFF,0xFF}, and default (including case 3) gives {0x12,0x34,0,0}.
        switch (switchMap[index]) {
            case 1:
                // Zero bytes in front of the data
                build = ByteBuilder.ofLength(paramInt - paramArrayOfByte.length);
                build.append(paramArrayOfByte);
                break;
            case 2: {
                // 0xFF bytes after the data
                build = ByteBuilder.of(paramArrayOfByte);
                byte[] padding = new byte[paramInt - paramArrayOfByte.length];
                // (byte) -1 is the bit pattern 0xFF.
                Arrays.fill(padding, (byte) -1);
                build.append(padding);
                break;
            }
            default:
                // Zero bytes after the data
                build = ByteBuilder.of(paramArrayOfByte);
                build.append(new byte[paramInt - paramArrayOfByte.length]);
                break;
        }
        return build.toByteArray();
    }

    /**
     * Both branches call ByteBuilder.dispatch with the same fixed ids and an args array of
     * {builder, start, end}, so the only difference is the range kept.
     */
    public static ByteBuilder reduce(ByteBuilder paramBuild, int paramInt, FormatType paramScheme) {
        int[] switchMap = PaddingCodecSwitchMap.switchMap;
        int index;
        try {
            Object[] name = new Object[1];
            resolveMember(TextUtils.indexOf("", "") + 31817, "", name);
            index = (Integer) Enum.class.getMethod((String) name[0], (Class<?>[]) null)
                    .invoke(paramScheme, (Object[]) null);
        } catch (Throwable t) {
            throw unwrap(t);
        }
        // With length 7 and target 5, case 1 keeps the range [2, 7) and default keeps [0, 5).
        switch (switchMap[index]) {
            case 1: {
                // Keeps the last paramInt bytes
                int start = paramBuild.length() - paramInt;
                int end = paramBuild.length();
                Object[] args = {paramBuild, start, end};
                int first = VacTcSdkException.Billing();
                int fifth = VacTcSdkException.Billing();
                int seventh = VacTcSdkException.Billing();
                return (ByteBuilder) ByteBuilder.dispatch(first, -427136024, VacTcSdkException.Billing(),
                        427136028, fifth, args, seventh);
            }
            default: {
                // Keeps the first paramInt bytes
                Object[] args = {paramBuild, 0, paramInt};
                int first = VacTcSdkException.Billing();
                int fifth = VacTcSdkException.Billing();
                int seventh = VacTcSdkException.Billing();
                return (ByteBuilder) ByteBuilder.dispatch(first, -427136024, VacTcSdkException.Billing(),
                        427136028, fifth, args, seventh);
            }
        }
    }

    // Rethrows the cause of a failed reflective call, or the failure itself
    private static RuntimeException unwrap(Throwable e) {
        // For an InvocationTargetException, getCause is the exception the invoked method threw.
        // Other failures have no cause and are rethrown as they are.
        Throwable cause = e.getCause();
        // The RuntimeException return type lets callers write throw unwrap(t), so the compiler
        // sees no fall-through. In fact the method never returns normally.
        throw sneakyThrow(cause != null ? cause : e);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked exception leaves here without being
        // declared or wrapped.
        throw (T) thrown;
    }
}
