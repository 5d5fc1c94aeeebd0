/*
 * Produces four state Identifiers, each pairing a unique int from IdGenerator with a name rebuilt
 * at construction time by the private decode routine, and decodes four further labels the same
 * way. For each of its eight strings, the constructor computes the five decode arguments from
 * constants combined with Android framework calls. It then passes a one-slot array for the result
 * and interns what comes back. The getters return the stored Identifiers and also advance two
 * static counters, flowCounter and flowIndex, that every instance shares. decode runs under
 * DeltaDecoderState's lock because it keeps its running state in that class's static fields.
 */
package com.s.kernel;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.s.decoding.DeltaDecoderState;
import com.s.ids.Identifier;

public final class StateIds {
    /**
     * indexOffset is added to every table position decode reads, lengthOffset to every length, and
     * charOffset to the start value that becomes the first character.
     */
    private static int indexOffset = 736240566;
    private static int lengthOffset = 58;
    /**
     * flowCounter starts odd and flowIndex at zero. When calls run one at a time, every getter
     * below keeps flowCounter odd and flowIndex even, and that is what keeps the throwing branches
     * in getSecondaryConfig and getThirdConfig from being taken. The fields are static and
     * unsynchronized.
     */
    private static int flowCounter = 1;
    private static short[] encodedShorts;
    private static int charOffset = -710512747;
    private static int flowIndex;
    private static byte[] encodedBytes = {};
    private final String labelName;
    private final String secondLabel;
    private final String thirdLabel;
    private final String fourthLabel;
    private Identifier primaryConfig;
    private Identifier secondaryConfig;
    private Identifier thirdConfig;
    private Identifier fourthConfig;

    public StateIds() {
        // Each of the eight blocks follows one pattern: index, start, length, mask and shift are
        // each a constant adjusted by a framework call, decode fills a fresh one-element array,
        // and the string is interned before use.
        int firstIndex = TextUtils.lastIndexOf("", '0') - 736240565;
        float minVolume = AudioTrack.getMinVolume();
        int firstStart = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 710512820;
        int firstLength = TextUtils.indexOf("", '0', 0, 0) - 53;
        byte firstMask = (byte) (android.os.Process.myPid() >> 22);
        short firstShift = (short) (Color.alpha(0) + 55);
        Object[] firstResult = new Object[1];
        decode(firstIndex, firstStart, firstLength, firstMask, firstShift, firstResult);
        labelName = ((String) firstResult[0]).intern();
        int secondIndex = TextUtils.indexOf("", "", 0) - 736240563;
        int secondStart = 710512814 - TextUtils.indexOf("", "");
        int secondLength = Gravity.getAbsoluteGravity(0, 0) - 45;
        byte secondMask = (byte) (ViewConfiguration.getWindowTouchSlop() >> 8);
        float shiftFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        short secondShift = (short) (42 - (shiftFraction > 0.0F ? 1 : shiftFraction == 0.0F ? 0 : -1));
        Object[] secondResult = new Object[1];
        decode(secondIndex, secondStart, secondLength, secondMask, secondShift, secondResult);
        secondLabel = ((String) secondResult[0]).intern();
        int thirdIndex = (ViewConfiguration.getLongPressTimeout() >> 16) - 736240551;
        int thirdStart = View.MeasureSpec.makeMeasureSpec(0, 0) + 710512827;
        int thirdLength = -38 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        byte thirdMask = (byte) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        short thirdShift = (short) (-33 - (ViewConfiguration.getScrollBarSize() >> 8));
        Object[] thirdResult = new Object[1];
        decode(thirdIndex, thirdStart, thirdLength, thirdMask, thirdShift, thirdResult);
        thirdLabel = ((String) thirdResult[0]).intern();
        int fourthIndex = View.resolveSize(0, 0) - 736240532;
        float startFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int fourthStart = 710512831 - (startFraction > 0.0F ? 1 : startFraction == 0.0F ? 0 : -1);
        float lengthFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int fourthLength = (lengthFraction > 0.0F ? 1 : lengthFraction == 0.0F ? 0 : -1) - 34;
        byte fourthMask = (byte) (ViewConfiguration.getLongPressTimeout() >> 16);
        short fourthShift = (short) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 23);
        Object[] fourthResult = new Object[1];
        decode(fourthIndex, fourthStart, fourthLength, fourthMask, fourthShift, fourthResult);
        fourthLabel = ((String) fourthResult[0]).intern();
        int fifthIndex = -736240567 - TextUtils.indexOf("", '0', 0, 0);
        long startZoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        int fifthStart = 710512821 - (startZoomTimeout < 0L ? -1 : startZoomTimeout == 0L ? 0 : 1);
        int fifthLength = -54 - TextUtils.getOffsetAfter("", 0);
        byte fifthMask = (byte) (ViewConfiguration.getPressedStateDuration() >> 16);
        short fifthShift = (short) (TextUtils.indexOf("", '0', 0, 0) + 56);
        Object[] fifthResult = new Object[1];
        decode(fifthIndex, fifthStart, fifthLength, fifthMask, fifthShift, fifthResult);
        String primaryName = ((String) fifthResult[0]).intern();
        // Each of the four Identifiers is created once per instance and stored, so repeated getter
        // calls on one StateIds return the same object. This lets the state machine match node
        // keys with transition endpoints.
        primaryConfig = new Identifier(com.s.ids.IdGenerator.nextUniqueInt(), primaryName);
        int sixthIndex = -736240563 - Color.blue(0);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int sixthStart = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 710512815;
        int sixthLength = Color.red(0) - 45;
        long maskZoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        byte sixthMask = (byte) (1 - (maskZoomTimeout < 0L ? -1 : maskZoomTimeout == 0L ? 0 : 1));
        short sixthShift = (short) (MotionEvent.axisFromString("") + 43);
        Object[] sixthResult = new Object[1];
        decode(sixthIndex, sixthStart, sixthLength, sixthMask, sixthShift, sixthResult);
        String secondaryName = ((String) sixthResult[0]).intern();
        secondaryConfig = new Identifier(com.s.ids.IdGenerator.nextUniqueInt(), secondaryName);
        float length = PointF.length(0.0F, 0.0F);
        int seventhIndex = -736240551 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        int seventhStart = TextUtils.getOffsetBefore("", 0) + 710512827;
        int seventhLength = -39 - TextUtils.lastIndexOf("", '0', 0);
        byte seventhMask = (byte) TextUtils.indexOf("", "", 0, 0);
        short seventhShift = (short) (TextUtils.indexOf("", '0') - 32);
        Object[] seventhResult = new Object[1];
        decode(seventhIndex, seventhStart, seventhLength, seventhMask, seventhShift, seventhResult);
        String thirdName = ((String) seventhResult[0]).intern();
        thirdConfig = new Identifier(com.s.ids.IdGenerator.nextUniqueInt(), thirdName);
        int eighthIndex = MotionEvent.axisFromString("") - 736240531;
        int eighthStart = (ViewConfiguration.getScrollBarSize() >> 8) + 710512831;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int eighthLength = -34 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        byte eighthMask = (byte) Color.alpha(0);
        short eighthShift = (short) (View.MeasureSpec.getMode(0) + 23);
        Object[] eighthResult = new Object[1];
        decode(eighthIndex, eighthStart, eighthLength, eighthMask, eighthShift, eighthResult);
        String fourthName = ((String) eighthResult[0]).intern();
        fourthConfig = new Identifier(com.s.ids.IdGenerator.nextUniqueInt(), fourthName);
    }

    public final Identifier getPrimaryConfig() {
        // Sets flowCounter to flowIndex plus 29, mod 128; an even flowIndex therefore makes
        // flowCounter odd, e.g. 0 gives 29.
        int index = flowIndex;
        Identifier config = primaryConfig;
        flowCounter = (index + 29) % 128;
        return config;
    }

    public final Identifier getSecondaryConfig() {
        // From the starting values, flowCounter 1 gives a sum of 72, which is even, so there is no
        // throw and flowIndex becomes 72. next then becomes 157 and flowCounter 29, which is odd,
        // so the second check passes. An even flowCounter makes the sum odd, and
        // NullPointerException is thrown before the field is read.
        int sum = flowCounter + 71;
        int next = sum % 128;
        flowIndex = next;
        if (sum % 2 != 0) {
            throw null;
        }
        Identifier firstAppBuild = secondaryConfig;
        next += 85;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return firstAppBuild;
    }

    public final Identifier getThirdConfig() {
        // Division by zero throws ArithmeticException exactly when flowCounter is even, because
        // flowIndex is then odd and next even. With flowCounter 29, flowIndex becomes 14 and
        // flowCounter 15.
        int index = flowIndex = (flowCounter + 113) % 128;
        Identifier config = thirdConfig;
        int next = index + 1;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            int trap = 1 / 0;
        }
        return config;
    }

    public final Identifier getFourthConfig() {
        // An even flowIndex gives an odd flowCounter, and adding 47 makes flowIndex even again;
        // e.g. 14 gives 109, then 28.
        int index = flowCounter = (flowIndex + 95) % 128;
        Identifier secondAppBuild = fourthConfig;
        flowIndex = (index + 47) % 128;
        return secondAppBuild;
    }

    // Decodes an obfuscated string where each character is stored as a delta to the previous one.
    private static void decode(int index, int start, int length, byte mask, short shift, Object[] result) {
        String decoded;
        // All intermediate state lives in static DeltaDecoderState fields, so the whole decode
        // runs under its lock; concurrent calls would otherwise interleave position and previous.
        synchronized (DeltaDecoderState.lock) {
            StringBuilder builder = new StringBuilder();
            int lengthBase = lengthOffset;
            // A count of -1 after adding lengthOffset means the length is stored in the table at
            // indexOffset plus index. fromTable then shifts the read window up by one, so that
            // length entry is not decoded as a character.
            int count = length + lengthBase;
            int fromTable;
            if (count == -1) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
            if (fromTable != 0) {
                byte[] bytes = encodedBytes;
                if (bytes != null) {
                    // encodedBytes is used when it is non-null, and encodedShorts otherwise. The
                    // byte or short cast wraps the sum into that type's range before it becomes
                    // count.
                    count = (byte) (bytes[indexOffset + index] + lengthBase);
                } else {
                    count = (short) (encodedShorts[indexOffset + index] + lengthBase);
                }
            }
            // A count of zero or less yields an empty string without touching either table.
            if (count > 0) {
                // Characters after the first are read backwards from position. For example, count
                // 3 with fromTable 0 sets position to index plus indexOffset plus 1, then reads
                // that entry and the one below it, giving three characters in all.
                DeltaDecoderState.position = index + count - 2 + indexOffset + fromTable;
                builder.append(DeltaDecoderState.current = (char) (start + charOffset));
                DeltaDecoderState.previous = DeltaDecoderState.current;
                DeltaDecoderState.count = 1;
                while (DeltaDecoderState.count < count) {
                    byte[] bytes = encodedBytes;
                    if (bytes != null) {
                        byte value = bytes[DeltaDecoderState.position--];
                        // Each character is the previous one plus a delta: the table value plus
                        // shift, truncated to a signed byte and XORed with mask. The char cast
                        // wraps the sum to 16 bits.
                        DeltaDecoderState.current = (char) (DeltaDecoderState.previous + ((byte) (value + shift) ^ mask));
                    } else {
                        short value = encodedShorts[DeltaDecoderState.position--];
                        DeltaDecoderState.current = (char) (DeltaDecoderState.previous + ((short) (value + shift) ^ mask));
                    }
                    builder.append(DeltaDecoderState.current);
                    DeltaDecoderState.previous = DeltaDecoderState.current;
                    DeltaDecoderState.count++;
                }
            }
            decoded = builder.toString();
        }
        // The string goes back through the caller's array rather than as a return value.
        result[0] = decoded;
    }

}
