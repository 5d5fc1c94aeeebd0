/*
 * Builds a fixed set of text labels once per instance, decoding each one in the constructor and
 * wrapping the endpoint names in KeyedLabel objects with ids from LabelIds. Two decoders do the
 * work: decryptWords slices the static encodedChars pool by a four-int key with an optional bit
 * mask, and decryptChars shifts an inline string by a computed offset. Both hand their result back
 * through a one-element Object array. Many decoding arguments come from Android platform calls
 * whose results fold into small fixed terms. The getters return the stored KeyedLabel objects
 * while stepping two static counters that all instances share.
 */
package com.s.catalog;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.s.decode.CharDecoder;
import com.s.decode.WordDecoder;
import com.s.labels.KeyedLabel;
import com.s.labels.LabelIds;

public final class LabelCatalog {
    /**
     * Counters kept in the range 0 to 127 by the getters' modulo 128. They are static, so every
     * instance reads and writes the same pair with plain unsynchronized assignments.
     */
    private static int stepCounter = 1;
    private static int stateCounter;
    /**
     * Character pool that decryptWords slices by the start and length in each key; decryptChars
     * never reads it.
     */
    private static char[] encodedChars = {};
    /**
     * Subtracted from each character in decryptChars after offset is added, so the net change per
     * character is offset minus this value.
     */
    private static int charOffset = 21;
    /**
     * Plain labels decoded once in the constructor and interned.
     */
    private final String terminalLabel;
    private final String userLabel;
    private final String sdkLabel;
    private final String saasLabel;
    private final String accountsLabel;
    private final String atLabel;
    private final String andLabel;
    private final String accessoriesLabel;
    private final String defaultLabel;
    private final String businessLabel;
    /**
     * Endpoints pairing an id from LabelIds.nextUniqueInt with a decoded name. Only asEndpoint and
     * buildEndpoint are final; the others are not.
     */
    private KeyedLabel builtEndpoint;
    private KeyedLabel burdenEndpoint;
    private KeyedLabel buildingEndpoint;
    private KeyedLabel canEndpoint;
    private final KeyedLabel asEndpoint;
    private final KeyedLabel buildEndpoint;
    private KeyedLabel connectEndpoint;
    private KeyedLabel billingEndpoint;
    private KeyedLabel dashboardEndpoint;
    private KeyedLabel stripeEndpoint;

    /**
     * Decodes every label and endpoint name in a fixed sequence. Each KeyedLabel takes its id from
     * LabelIds.nextUniqueInt at the moment its block runs, so reordering the blocks can change
     * which id each endpoint receives.
     */
    LabelCatalog() {
        int[] terminalKey = {};
        Object[] terminalOut = new Object[1];
        decryptWords(true, terminalKey, "", terminalOut);
        // The decoder returns through out[0] as an Object, so the result is cast back to String.
        // intern makes equal labels share one String instance.
        this.terminalLabel = ((String) terminalOut[0]).intern();
        int[] userKey = {};
        Object[] userOut = new Object[1];
        decryptWords(true, userKey,
                "",
                userOut);
        this.userLabel = ((String) userOut[0]).intern();
        // Thread priority lies between -20 and 19, so adding 20 gives 0 to 39. Shifting right by 6
        // then yields 0, which makes sdkOffset 101.
        int sdkOffset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 101;
        // The right shift by 16 drops any velocity below 65536, leaving a shift of 17 in that
        // case.
        int sdkShift = 17 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        int sdkLength = (ViewConfiguration.getTapTimeout() >> 16) + 20;
        Object[] sdkOut = new Object[1];
        decryptChars(sdkOffset, sdkShift, false, sdkLength,
                "",
                sdkOut);
        this.sdkLabel = ((String) sdkOut[0]).intern();
        // With reqModes 0, getCapsMode returns 0, and indexOf of '0' in an empty string returns
        // -1. That makes saasOffset 100 and saasShift 1.
        int saasOffset = 100 - TextUtils.getCapsMode("", 0, 0);
        int saasShift = -TextUtils.indexOf("", '0', 0);
        // resolveOpacity returns its first argument when both are equal, so this subtracts 0 and
        // saasLength is 21.
        int saasLength = 21 - Drawable.resolveOpacity(0, 0);
        Object[] saasOut = new Object[1];
        decryptChars(saasOffset, saasShift, false, saasLength,
                "",
                saasOut);
        this.saasLabel = ((String) saasOut[0]).intern();
        int[] accountsKey = {};
        Object[] accountsOut = new Object[1];
        decryptWords(true, accountsKey, "", accountsOut);
        this.accountsLabel = ((String) accountsOut[0]).intern();
        int[] atKey = {};
        Object[] atOut = new Object[1];
        decryptWords(false, atKey,
                "",
                atOut);
        this.atLabel = ((String) atOut[0]).intern();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The nested conditional is a signum. Elapsed time since boot is positive on a running
        // device, so it gives 1 and an offset of 99.
        int andOffset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 98;
        int andShift = ImageFormat.getBitsPerPixel(0) + 15;
        int andLength = 15 - TextUtils.getCapsMode("", 0, 0);
        Object[] andOut = new Object[1];
        decryptChars(andOffset, andShift, true, andLength, "", andOut);
        this.andLabel = ((String) andOut[0]).intern();
        int accessoriesOffset = 98 - View.combineMeasuredStates(0, 0);
        int accessoriesShift = android.os.Process.getGidForName("") + 25;
        int accessoriesLength = 35 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] accessoriesOut = new Object[1];
        decryptChars(accessoriesOffset, accessoriesShift, false, accessoriesLength,
                "",
                accessoriesOut);
        this.accessoriesLabel = ((String) accessoriesOut[0]).intern();
        int defaultOffset = 99 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        float complexToFloat = TypedValue.complexToFloat(0);
        // complexToFloat(0) is 0.0, so the signum term is 0 and defaultShift stays 6.
        int defaultShift = 6 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        int defaultLength = 38 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        Object[] defaultOut = new Object[1];
        decryptChars(defaultOffset, defaultShift, false, defaultLength,
                "",
                defaultOut);
        this.defaultLabel = ((String) defaultOut[0]).intern();
        int businessOffset = View.resolveSize(0, 0) + 99;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int businessShift = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 10;
        int businessLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 30;
        Object[] businessOut = new Object[1];
        decryptChars(businessOffset, businessShift, false, businessLength,
                "",
                businessOut);
        this.businessLabel = ((String) businessOut[0]).intern();
        int builtOffset = KeyEvent.normalizeMetaState(0) + 99;
        int builtShift = 14 - TextUtils.getCapsMode("", 0, 0);
        int builtLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 15;
        Object[] builtOut = new Object[1];
        decryptChars(builtOffset, builtShift, true, builtLength, "",
                builtOut);
        String builtName = ((String) builtOut[0]).intern();
        // Each endpoint name is paired with a fresh id at construction time, not on first access.
        this.builtEndpoint = new KeyedLabel(LabelIds.nextUniqueInt(), builtName);
        int burdenOffset = TextUtils.indexOf("", '0', 0, 0) + 99;
        float pointLength = PointF.length(0.0F, 0.0F);
        // PointF.length(0, 0) is 0.0, so the signum term is 0 and burdenShift is 24. Color.argb(0,
        // 0, 0, 0) packs to 0, leaving burdenLength at 35.
        int burdenShift = 24 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
        int burdenLength = 35 - Color.argb(0, 0, 0, 0);
        Object[] burdenOut = new Object[1];
        decryptChars(burdenOffset, burdenShift, false, burdenLength,
                "",
                burdenOut);
        String burdenName = ((String) burdenOut[0]).intern();
        this.burdenEndpoint = new KeyedLabel(LabelIds.nextUniqueInt(), burdenName);
        int buildingOffset = View.getDefaultSize(0, 0) + 99;
        int buildingShift = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 6;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int buildingLength = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 37;
        Object[] buildingOut = new Object[1];
        decryptChars(buildingOffset, buildingShift, false, buildingLength,
                "",
                buildingOut);
        String buildingName = ((String) buildingOut[0]).intern();
        this.buildingEndpoint = new KeyedLabel(LabelIds.nextUniqueInt(), buildingName);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int canOffset = 98 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        // '0' has no mirrored form, so getMirror returns it unchanged (48), and canShift is 59
        // minus 48, which is 11.
        int canShift = 59 - AndroidCharacter.getMirror('0');
        int canLength = TextUtils.indexOf("", '0', 0, 0) + 31;
        Object[] canOut = new Object[1];
        decryptChars(canOffset, canShift, false, canLength,
                "",
                canOut);
        String canName = ((String) canOut[0]).intern();
        this.canEndpoint = new KeyedLabel(LabelIds.nextUniqueInt(), canName);
        int[] asKey = {};
        Object[] asOut = new Object[1];
        // The first argument of decryptWords is the reverse flag. Here it is true, while atLabel
        // and stripeEndpoint pass false and keep the rotated order.
        decryptWords(true, asKey, "", asOut);
        String asName = ((String) asOut[0]).intern();
        this.asEndpoint = new KeyedLabel(LabelIds.nextUniqueInt(), asName);
        int[] buildKey = {};
        Object[] buildOut = new Object[1];
        decryptWords(true, buildKey,
                "",
                buildOut);
        String buildName = ((String) buildOut[0]).intern();
        this.buildEndpoint = new KeyedLabel(LabelIds.nextUniqueInt(), buildName);
        int connectOffset = android.os.Process.getGidForName("") + 102;
        // The cache size shifted right by 24 is 0 whenever the size is under 2^24 bytes, giving a
        // shift of 17.
        int connectShift = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 17;
        int connectLength = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 20;
        Object[] connectOut = new Object[1];
        decryptChars(connectOffset, connectShift, false, connectLength,
                "",
                connectOut);
        String connectName = ((String) connectOut[0]).intern();
        this.connectEndpoint = new KeyedLabel(LabelIds.nextUniqueInt(), connectName);
        int billingOffset = (ViewConfiguration.getPressedStateDuration() >> 16) + 100;
        int billingShift = (ViewConfiguration.getTapTimeout() >> 16) + 1;
        int billingLength = 21 - View.getDefaultSize(0, 0);
        Object[] billingOut = new Object[1];
        decryptChars(billingOffset, billingShift, false, billingLength,
                "",
                billingOut);
        String billingName = ((String) billingOut[0]).intern();
        this.billingEndpoint = new KeyedLabel(LabelIds.nextUniqueInt(), billingName);
        int[] dashboardKey = {};
        Object[] dashboardOut = new Object[1];
        decryptWords(true, dashboardKey, "", dashboardOut);
        String dashboardName = ((String) dashboardOut[0]).intern();
        this.dashboardEndpoint = new KeyedLabel(LabelIds.nextUniqueInt(), dashboardName);
        int[] stripeKey = {};
        Object[] stripeOut = new Object[1];
        decryptWords(false, stripeKey,
                "",
                stripeOut);
        String stripeName = ((String) stripeOut[0]).intern();
        this.stripeEndpoint = new KeyedLabel(LabelIds.nextUniqueInt(), stripeName);
    }

    /**
     * Returns the stored endpoint; the counters only feed each other and never pick the result.
     * Starting from stepCounter 1, stateCounter becomes 6 and stepCounter becomes 67.
     */
    public final KeyedLabel getAsEndpoint() {
        int next = stateCounter = (stepCounter + 5) % 128;
        KeyedLabel endpoint = asEndpoint;
        stepCounter = (next + 61) % 128;
        return endpoint;
    }

    /**
     * stateCounter becomes stepCounter plus 89, and stepCounter becomes that plus 93, each reduced
     * mod 128. From stepCounter 1 this gives 90 and then 183 mod 128, which is 55.
     */
    public final KeyedLabel getBuildEndpoint() {
        int next = stateCounter = (stepCounter + 89) % 128;
        KeyedLabel endpoint = buildEndpoint;
        int step = next + 93;
        stepCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 18 / 0;
        }
        return endpoint;
    }

    /**
     * Reads stateCounter first. stepCounter becomes stateCounter plus 63, then stateCounter
     * becomes that plus 63, both mod 128. From stateCounter 0 this gives 63 and then 126.
     */
    public final KeyedLabel getConnectEndpoint() {
        int sum = stateCounter + 63;
        int next = sum % 128;
        stepCounter = next;
        if (sum % 2 == 0) {
            throw null;
        }
        KeyedLabel endpoint = connectEndpoint;
        next += 63;
        stateCounter = next % 128;
        if (next % 2 != 0) {
            int trap = 94 / 0;
        }
        return endpoint;
    }

    /**
     * Only stateCounter changes, becoming stepCounter plus 81 mod 128.
     */
    public final KeyedLabel getBillingEndpoint() {
        int sum = stepCounter + 81;
        stateCounter = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return billingEndpoint;
    }

    /**
     * Only stepCounter changes, becoming stateCounter plus 13 mod 128.
     */
    public final KeyedLabel getBuiltEndpoint() {
        int current = stateCounter;
        KeyedLabel endpoint = this.builtEndpoint;
        int sum = current + 13;
        stepCounter = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return endpoint;
    }

    /**
     * Only stepCounter changes, becoming stateCounter plus 113 mod 128.
     */
    public final KeyedLabel getDashboardEndpoint() {
        int current = stateCounter;
        KeyedLabel endpoint = dashboardEndpoint;
        int sum = current + 113;
        stepCounter = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return endpoint;
    }

    /**
     * Only stateCounter changes, becoming stepCounter plus 47 mod 128.
     */
    public final KeyedLabel getBurdenEndpoint() {
        int current = stepCounter;
        KeyedLabel endpoint = this.burdenEndpoint;
        int sum = current + 47;
        stateCounter = sum % 128;
        if (sum % 2 != 0) {
            int trap = 25 / 0;
        }
        return endpoint;
    }

    /**
     * stepCounter is written twice from the same starting stateCounter. The second value,
     * stateCounter plus 79 mod 128, is the one left behind.
     */
    public final KeyedLabel getStripeEndpoint() {
        int current = stateCounter;
        int sum = current + 51;
        stepCounter = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        KeyedLabel endpoint = stripeEndpoint;
        current += 79;
        stepCounter = current % 128;
        if (current % 2 == 0) {
            throw null;
        }
        return endpoint;
    }

    /**
     * stepCounter becomes stateCounter plus 13, then stateCounter becomes that plus 79, both mod
     * 128. From stateCounter 0 this gives 13 and then 92.
     */
    public final KeyedLabel getBuildingEndpoint() {
        int next = stepCounter = (stateCounter + 13) % 128;
        KeyedLabel endpoint = this.buildingEndpoint;
        stateCounter = (next + 79) % 128;
        return endpoint;
    }

    /**
     * Only stepCounter changes, becoming stateCounter plus 51 mod 128.
     */
    public final KeyedLabel getCanEndpoint() {
        int current = stateCounter;
        KeyedLabel endpoint = this.canEndpoint;
        stepCounter = (current + 51) % 128;
        return endpoint;
    }

    // Decodes a slice of encodedChars described by key {start, length, subtract, rotation},
    // optionally unmasked by the bits of mask and reversed; the result goes to out[0].
    private static void decryptWords(boolean reverse, int[] key, String mask, Object[] out) {
        try {
            byte[] maskBytes = (byte[]) (mask != null ? mask.getBytes("") : mask);
            String result;
            // WordDecoder.index is a static loop counter, so every pass runs under
            // WordDecoder.lock. Without the lock, two threads decoding at once would advance each
            // other's index.
            synchronized (WordDecoder.lock) {
                int start = key[0];
                int length = key[1];
                int subtract = key[2];
                int rotation = key[3];
                char[] source = encodedChars;
                char[] chars = new char[length];
                // Precondition: start plus length must not exceed encodedChars.length, or
                // arraycopy throws. Any such exception leaves through rethrow.
                System.arraycopy(source, start, chars, 0, length);
                if (maskBytes != null) {
                    char[] unmasked = new char[length];
                    WordDecoder.index = 0;
                    char previous = '\0';
                    while (true) {
                        int index = WordDecoder.index;
                        if (index >= length) {
                            break;
                        }
                        if (maskBytes[index] == 1) {
                            // Each output char is twice the input char, plus the mask bit, minus
                            // the previous output char. For example, inputs 5 and 6 with bits 1
                            // and 0 give 11, then 12 minus 11, which is 1. The mask must be at
                            // least length bytes long.
                            unmasked[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            unmasked[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = unmasked[index];
                        index++;
                        WordDecoder.index = index;
                    }
                    chars = unmasked;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    // Moves the first rotation chars to the end, so "abcde" with rotation 2
                    // becomes "cdeab". rotation must not exceed length, or head goes negative and
                    // arraycopy throws.
                    int head = length - rotation;
                    System.arraycopy(copy, 0, chars, head, rotation);
                    System.arraycopy(copy, rotation, chars, 0, head);
                }
                // Reversal runs after unmasking and rotation. Swapping these steps would give a
                // different string for the same key.
                if (reverse) {
                    char[] reversed = new char[length];
                    WordDecoder.index = 0;
                    while (true) {
                        int index = WordDecoder.index;
                        if (index >= length) {
                            break;
                        }
                        reversed[index] = chars[length - index - 1];
                        index++;
                        WordDecoder.index = index;
                    }
                    chars = reversed;
                }
                // The subtraction comes last and reads key[2] again, the same value as subtract.
                // Each char is lowered by it in the final order.
                if (subtract > 0) {
                    WordDecoder.index = 0;
                    while (true) {
                        int index = WordDecoder.index;
                        if (index >= length) {
                            break;
                        }
                        chars[index] -= key[2];
                        index++;
                        WordDecoder.index = index;
                    }
                }
                result = new String(chars);
            }
            out[0] = result;
        } catch (Throwable thrown) {
            // Any failure, checked or unchecked, is rethrown with its original type instead of
            // being wrapped.
            throw rethrow(thrown);
        }
    }

    // Shifts each char of source by offset minus charOffset, rotates by shift and
    // optionally reverses; the result goes to out[0].
    private static void decryptChars(int offset, int shift, boolean reverse, int length, String source, Object[] out) {
        // source must have at least length characters, because the loop reads indexes 0 through
        // length minus 1.
        char[] sourceChars = (char[]) (source != null ? source.toCharArray() : source);
        String result;
        synchronized (CharDecoder.lock) {
            char[] decoded = new char[length];
            CharDecoder.index = 0;
            while (true) {
                int index = CharDecoder.index;
                if (index >= length) {
                    break;
                }
                CharDecoder.current = sourceChars[index];
                // Adds offset, then subtracts charOffset at the same position. For example, 'A'
                // (65) with offset 101 becomes 166 and then 145.
                decoded[CharDecoder.index] = (char) (CharDecoder.current + offset);
                int position = CharDecoder.index;
                decoded[position] -= charOffset;
                CharDecoder.index = position + 1;
            }
            // Left-rotates by shift in the same way as decryptWords, so "abcde" with shift 2
            // becomes "cdeab". shift must not exceed length.
            if (shift > 0) {
                CharDecoder.shift = shift;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                int tail = CharDecoder.shift;
                System.arraycopy(copy, 0, decoded, length - tail, tail);
                int head = CharDecoder.shift;
                System.arraycopy(copy, head, decoded, 0, length - head);
            }
            // Reversal is applied last, to the shifted and rotated characters.
            if (reverse) {
                char[] reversed = new char[length];
                CharDecoder.index = 0;
                while (true) {
                    int index = CharDecoder.index;
                    if (index >= length) {
                        break;
                    }
                    reversed[index] = decoded[length - index - 1];
                    index++;
                    CharDecoder.index = index;
                }
                decoded = reversed;
            }
            result = new String(decoded);
        }
        // The result is published through out[0] only after the lock is released.
        out[0] = result;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked, so the original throwable is thrown as it
        // is. The RuntimeException return type lets callers write throw rethrow(...) so the
        // compiler treats the path as ended.
        throw (T) thrown;
    }
}
