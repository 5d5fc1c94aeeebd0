/*
 * Holds twenty-three Key objects, each built on first request from an id supplied by IdGenerator
 * and a name rebuilt at run time from constant data. Names come from one of two static decoders.
 * forName keeps a running char sum over deltas read backwards from encodedBytes. decrypt runs
 * pairs of ints from an inline array through rounds keyed by a working copy of values. The
 * constructor fills all twenty-three name fields eagerly. Each accessor checks its own Key field
 * and, when it is null, decodes its name again, builds the Key and stores it. Every instance
 * shares the static counter and isActivityKeys, which the accessors step modulo 128.
 */
package com.s.catalog;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.s.binding.IncludedButtonBinding;
import com.s.decode.CipherState;
import com.s.decode.DecodeState;
import com.s.keys.IdGenerator;
import com.s.keys.Key;

/**
 * Decodes the names of its keys and lazily creates and caches each key on first request.
 */
public final class ProductFactory implements IncludedButtonBinding {
    /**
     * access is added to forName's first argument to form the first char, so the first values at
     * the call sites are offset against it. Nothing in this class writes it.
     */
    private static int access = 1635297991;
    /**
     * initPosition is added to forName's length argument. A sum of -1 tells forName to read the
     * char count from the table instead of using the sum.
     */
    private static int initPosition = 18;
    /**
     * indexOffset is added to every start passed to forName, turning the large start constants
     * into positions in encodedBytes or encodedShorts.
     */
    private static int indexOffset = -1444680173;
    /**
     * counter and isActivityKeys are static, so all instances and threads step the same pair. Each
     * write is a non-negative sum taken modulo 128, so from their starting values of 0 and 1 both
     * stay within 0..127.
     */
    private static int counter;
    /**
     * forName reads encodedShorts only when encodedBytes is null, using the same positions and
     * arithmetic widened to short.
     */
    private static short[] encodedShorts;
    private static int isActivityKeys = 1;
    /**
     * As forName uses it, each string occupies a length entry followed by its char deltas, and the
     * deltas are read from the highest position down to the one just above the length entry.
     */
    private static byte[] encodedBytes = {1, -70, -72, -68, 110, 101, -68, 105, -55, -67, -78, 110, 88, -53, -65, 111, 102, -75,
            100, 6, 53, 59, 55, 33, 40, 55, 36, 79, 55, 32, 56, 24, 52, 63, 35, 59, 38, 38, 51, 77, 32, 50, 38, 0, 96,
            -54, 112, 88, -52, 110, -73, 104, -54, 94, 112, -65, 111, -70, 117, 110, -63, -3, 97, 99, 95, -115, -106,
            95, -110, 91, 121, -114, -107, -106, 103, 94, -7, 54, 40, 52, 66, 57, 52, 69, 38, 55, 45, 3, -88, -94, -90,
            124, 115, -90, 119, -114, 114, 111, -93, 111, -85, 125, -107, -118, -110, -125, -107, 115, 2, 84, 94, 82,
            40, 49, 82, 37, 97, 97, 85, 43, 35, 87, 49, 82, 37, 67, 49, 91, 0, 119, 66, -112, -118, -114, 100, 93, -82,
            112, 90, -80, 109, 107, -115, 101, -127, -82, 12, -27, 37, 1, -24, -5, -35, 17, -33, -1, -11, -3, -52, 12,
            1, -24, -5, -33, -20, 16, -21, -13, 17, -32, 17, 17, -13, -5, -33, -52, -3, -2, -28, -41, 6, 13, -37, -10,
            -21, 6, -35, -10, -67, 16, 49, 3, 13, 3, -12, 37, 26, -24, 21, -8, 37, -22, 21, -5, -13, 33, -15, -24, 39,
            26, 32, 18, -3, 113, 116, -123, 83, 90, -113, 63, -90, -111, 84, -123, 85, 61, -90};
    /**
     * Eighteen-int key schedule for decrypt: entries 0..15 are the per-round keys and entries 16
     * and 17 are XORed into the halves at the end. decrypt works on a clone, so this array itself
     * is never reshuffled.
     */
    private static int[] values = {1824703869, 1509825926, 351051588, 1107704156, -799597537, -393885430, 1154602253,
            -1686776717, -1240096408, -696280592, 1243948270, -1730511143, -169422208, 829837112, 1396817163, -25092163,
            -1826530642, -988835585};
    /**
     * Each Key field starts null and is filled by its accessor on first use. Later calls that
     * reach the null check hand back the stored object instead of building another.
     */
    private Key seventhKey;
    private Key firstKey;
    private Key thirdKey;
    private Key secondKey;
    private Key sixthKey;
    private Key eighthKey;
    private Key ninthKey;
    private Key fifthKey;
    private Key fourthKey;
    private Key tenthKey;
    private Key eleventhKey;
    private Key sixteenthKey;
    private Key thirteenthKey;
    private Key fourteenthKey;
    private Key twelfthKey;
    private Key eighteenthKey;
    private Key nineteenthKey;
    private Key fifteenthKey;
    private Key twentiethKey;
    private Key seventeenthKey;
    private Key twentySecondKey;
    private Key twentyFirstKey;
    private Key twentyThirdKey;
    /**
     * Filled once by the constructor with interned decoded strings. The accessors decode their own
     * names independently, so these fields do not feed the Key objects.
     */
    private final String firstKeyName;
    private final String secondKeyName;
    private final String thirdKeyName;
    private final String fourthKeyName;
    private final String fifthKeyName;
    private final String sixthKeyName;
    private final String seventhKeyName;
    private final String eighthKeyName;
    private final String ninthKeyName;
    private final String tenthKeyName;
    private final String eleventhKeyName;
    private final String twelfthKeyName;
    private final String thirteenthKeyName;
    private final String fourteenthKeyName;
    private final String fifteenthKeyName;
    private final String sixteenthKeyName;
    private final String seventeenthKeyName;
    private final String eighteenthKeyName;
    private final String nineteenthKeyName;
    private final String twentiethKeyName;
    private final String twentyFirstKeyName;
    private final String twentySecondKeyName;
    private final String twentyThirdKeyName;

    /**
     * Decodes the twenty-three names in field order, picking forName or decrypt per name, and
     * interns each result. Every argument is a constant combined with a platform call whose result
     * is fixed for the zero or empty inputs passed, so each name gets the same arguments on every
     * run.
     */
    public ProductFactory() {
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        // getPackedPositionForGroup(0) is 0, so its sign term adds nothing and first1 stays
        // -1635297916. forName later adds access to it to get the first char.
        int first1 = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) - 1635297916;
        // myTid() >> 22 is 0 for any thread id below 2^22, giving -19. forName adds initPosition
        // 18 to reach -1, which switches it to taking the count from encodedBytes.
        int length1 = -19 - (android.os.Process.myTid() >> 22);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        byte mask1 = (byte) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) - 87);
        // getScrollDefaultDelay() >> 16 is 0 for any delay under 65536, so start1 equals
        // -indexOffset and lands on table position 0, the length entry for this name.
        int start1 = 1444680173 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        // Color.alpha(0) is 0, so shift1 is -17. forName adds this to each table entry before
        // XORing with mask1.
        short shift1 = (short) (Color.alpha(0) - 17);
        // Each decoder returns its String through slot 0 of a one-element array, which the caller
        // casts and interns.
        Object[] out1 = new Object[1];
        forName(first1, length1, mask1, start1, shift1, out1);
        firstKeyName = ((String) out1[0]).intern();
        int first2 = -1635297909 - ExpandableListView.getPackedPositionGroup(0L);
        int length2 = (android.os.Process.myTid() >> 22) - 19;
        byte mask2 = (byte) (-123 - View.resolveSizeAndState(0, 0, 0));
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int start2 = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 1444680191;
        short shift2 = (short) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 80);
        Object[] out2 = new Object[1];
        forName(first2, length2, mask2, start2, shift2, out2);
        secondKeyName = ((String) out2[0]).intern();
        // decrypt turns every two ints into four chars, so data3's 12 ints give 24 chars.
        // resolveOpacity(0, 0) returns 0 for equal opacities, which leaves length3 at 21 and drops
        // the last three chars.
        int[] data3 = {-1361386393, 1920996063, 2145872245, 325988362, -1370476677, -691520296, 918456935, -1914939045,
                1654476231, -48692226, -430559912, -78936828};
        int length3 = Drawable.resolveOpacity(0, 0) + 21;
        Object[] out3 = new Object[1];
        decrypt(data3, length3, out3);
        thirdKeyName = ((String) out3[0]).intern();
        int[] data4 = {1018663648, 993470050, -1561222395, -252129943, -2075643389, 1278586320};
        // TextUtils.indexOf on an empty string finds nothing and returns -1, so length4 is 12,
        // exactly the chars that six ints produce.
        int length4 = TextUtils.indexOf("", '0', 0) + 13;
        Object[] out4 = new Object[1];
        decrypt(data4, length4, out4);
        fourthKeyName = ((String) out4[0]).intern();
        float complexToFraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int first5 = -1635297924 - (complexToFraction1 > 0.0F ? 1 : complexToFraction1 == 0.0F ? 0 : -1);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // The zoom controls timeout is positive, so its sign is 1 and length5 is -19, the same
        // table-length trigger as the other forName calls.
        int length5 = -18 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        byte mask5 = (byte) (-89 - (ViewConfiguration.getScrollBarSize() >> 8));
        // TextUtils.indexOf("", "") is 0, leaving start5 at 1444680216.
        int start5 = 1444680216 - TextUtils.indexOf("", "");
        long packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0);
        short shift5 = (short) ((packedPositionForGroup1 < 0L ? -1 : packedPositionForGroup1 == 0L ? 0 : 1) - 22);
        Object[] out5 = new Object[1];
        forName(first5, length5, mask5, start5, shift5, out5);
        fifthKeyName = ((String) out5[0]).intern();
        int[] data6 = {-1552882758, -1401479369, 573537460, 1464042902, -2135652445, -760862838, 615506611, 634068303,
                -1281915111, -1556912339, 1112040312, -1169165040};
        int length6 = TextUtils.indexOf("", "", 0, 0) + 22;
        Object[] out6 = new Object[1];
        decrypt(data6, length6, out6);
        sixthKeyName = ((String) out6[0]).intern();
        int[] data7 = {-2084761540, -2138363489, -438071163, -1762973897, -1207609420, -33906528, -832512053, -1468392091,
                -2063073978, -1883713382, -2003762566, -588520058, 1735559117, 1562416063};
        // getMaximumDrawingCacheSize() is under 2^24 bytes, so the shift adds 0 and length7 is 28,
        // all the chars from data7's 14 ints.
        int length7 = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 28;
        Object[] out7 = new Object[1];
        decrypt(data7, length7, out7);
        seventhKeyName = ((String) out7[0]).intern();
        int first8 = TextUtils.getCapsMode("", 0, 0) - 1635297923;
        int length8 = View.MeasureSpec.getMode(0) - 19;
        byte mask8 = (byte) (-26 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
        int start8 = Gravity.getAbsoluteGravity(0, 0) + 1444680234;
        short shift8 = (short) (-123 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
        Object[] out8 = new Object[1];
        forName(first8, length8, mask8, start8, shift8, out8);
        eighthKeyName = ((String) out8[0]).intern();
        int first9 = -1635297920 - View.getDefaultSize(0, 0);
        int length9 = -19 - View.MeasureSpec.makeMeasureSpec(0, 0);
        byte mask9 = (byte) (KeyEvent.normalizeMetaState(0) + 127);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int start9 = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1444680248;
        short shift9 = (short) (73 - (ViewConfiguration.getPressedStateDuration() >> 16));
        Object[] out9 = new Object[1];
        forName(first9, length9, mask9, start9, shift9, out9);
        ninthKeyName = ((String) out9[0]).intern();
        int first10 = Gravity.getAbsoluteGravity(0, 0) - 1635297923;
        int length10 = TextUtils.getTrimmedLength("") - 19;
        byte mask10 = (byte) (TextUtils.indexOf("", "", 0, 0) - 101);
        long packedPositionForGroup2 = ExpandableListView.getPackedPositionForGroup(0);
        int start10 = 1444680260 - (packedPositionForGroup2 < 0L ? -1 : packedPositionForGroup2 == 0L ? 0 : 1);
        short shift10 = (short) (ExpandableListView.getPackedPositionChild(0L) - 12);
        Object[] out10 = new Object[1];
        forName(first10, length10, mask10, start10, shift10, out10);
        tenthKeyName = ((String) out10[0]).intern();
        int first11 = View.resolveSize(0, 0) - 1635297923;
        int length11 = View.combineMeasuredStates(0, 0) - 19;
        byte mask11 = (byte) (KeyEvent.getDeadChar(0, 0) - 110);
        float minVolume = AudioTrack.getMinVolume();
        int start11 = 1444680281 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        short shift11 = (short) (62 - TextUtils.getCapsMode("", 0, 0));
        Object[] out11 = new Object[1];
        forName(first11, length11, mask11, start11, shift11, out11);
        eleventhKeyName = ((String) out11[0]).intern();
        int first12 = -1635297927 - ExpandableListView.getPackedPositionChild(0L);
        int length12 = (ViewConfiguration.getPressedStateDuration() >> 16) - 19;
        byte mask12 = (byte) (TextUtils.getOffsetAfter("", 0) - 102);
        long elapsedCpuTime1 = android.os.Process.getElapsedCpuTime();
        int start12 = (elapsedCpuTime1 < 0L ? -1 : elapsedCpuTime1 == 0L ? 0 : 1) + 1444680300;
        short shift12 = (short) (TextUtils.lastIndexOf("", '0', 0, 0) + 11);
        Object[] out12 = new Object[1];
        forName(first12, length12, mask12, start12, shift12, out12);
        twelfthKeyName = ((String) out12[0]).intern();
        int[] data13 = {-1718010015, 1932637107, -719391469, 256319076, 1342812965, -203337986, -463715197, 1235956365,
                -1234344571, -1480029110, 702344156, 612465022};
        int length13 = 21 - TextUtils.indexOf("", '0');
        Object[] out13 = new Object[1];
        decrypt(data13, length13, out13);
        thirteenthKeyName = ((String) out13[0]).intern();
        float pointLength = PointF.length(0.0F, 0.0F);
        int first14 = -1635297926 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
        int length14 = -19 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        byte mask14 = (byte) (118 - (ViewConfiguration.getTapTimeout() >> 16));
        int start14 = 1444680319 - View.MeasureSpec.makeMeasureSpec(0, 0);
        short shift14 = (short) (Color.red(0) - 120);
        Object[] out14 = new Object[1];
        forName(first14, length14, mask14, start14, shift14, out14);
        fourteenthKeyName = ((String) out14[0]).intern();
        int[] data15 = {340753494, -958227986, 1617072415, -507777289, 1415245775, -475545818, -1782334474, -1120067690,
                -1330458444, -931587016, -1624705282, 150737477, 973263226, -993381242};
        int length15 = 27 - TextUtils.indexOf("", "", 0, 0);
        Object[] out15 = new Object[1];
        decrypt(data15, length15, out15);
        fifteenthKeyName = ((String) out15[0]).intern();
        int[] data16 = {1775318586, -1802953537, 1029676459, 290709814, 977698935, 1741902371, -36899423, -1833733047,
                292670599, 197101479, 1353750411, 235047338, 1038582709, 716727788, -263747662, -707900724, -1177812882,
                -284152163};
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // The global action key timeout is positive, so length16 is 33 of the 36 chars that
        // data16's 18 ints produce.
        int length16 = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 32;
        Object[] out16 = new Object[1];
        decrypt(data16, length16, out16);
        sixteenthKeyName = ((String) out16[0]).intern();
        int[] data17 = {41358104, 2084534667, 1233220643, -363466913, -1040442326, -84805835, -96255815, -712248509,
                702344156, 612465022};
        // getTapTimeout() >> 16 is 0, so length17 is 18 of the 20 chars from ten ints.
        int length17 = 18 - (ViewConfiguration.getTapTimeout() >> 16);
        Object[] out17 = new Object[1];
        decrypt(data17, length17, out17);
        seventeenthKeyName = ((String) out17[0]).intern();
        long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
        int first18 = -1635297921 - (globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1);
        // getPackedPositionChild(0L) is -1 for a group position, so length18 is -19.
        int length18 = -20 - ExpandableListView.getPackedPositionChild(0L);
        byte mask18 = (byte) (View.MeasureSpec.makeMeasureSpec(0, 0) + 23);
        int start18 = 1444680349 - TextUtils.getOffsetAfter("", 0);
        long elapsedCpuTime2 = android.os.Process.getElapsedCpuTime();
        short shift18 = (short) (15 - (elapsedCpuTime2 < 0L ? -1 : elapsedCpuTime2 == 0L ? 0 : 1));
        Object[] out18 = new Object[1];
        forName(first18, length18, mask18, start18, shift18, out18);
        eighteenthKeyName = ((String) out18[0]).intern();
        int first19 = ImageFormat.getBitsPerPixel(0) - 1635297913;
        float minVolume1 = AudioTrack.getMinVolume();
        int length19 = (minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1) - 19;
        byte mask19 = (byte) (-98 - (ViewConfiguration.getWindowTouchSlop() >> 8));
        int start19 = (ViewConfiguration.getTouchSlop() >> 8) + 1444680364;
        float complexToFraction2 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        short shift19 = (short) (120 - (complexToFraction2 > 0.0F ? 1 : complexToFraction2 == 0.0F ? 0 : -1));
        Object[] out19 = new Object[1];
        forName(first19, length19, mask19, start19, shift19, out19);
        nineteenthKeyName = ((String) out19[0]).intern();
        long uptimeMillis = SystemClock.uptimeMillis();
        int first20 = -1635297881 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
        int length20 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 19;
        byte mask20 = (byte) (101 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
        int start20 = 1444680385 - (ViewConfiguration.getEdgeSlop() >> 16);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        short shift20 = (short) (12 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
        Object[] out20 = new Object[1];
        forName(first20, length20, mask20, start20, shift20, out20);
        twentiethKeyName = ((String) out20[0]).intern();
        int[] data21 = {1480937600, -1028451711, 600753430, 578644202, 297324857, 1785301474, 1738420387, 1747252979,
                -1819391257, 1813899487, -1061079843, 54611902};
        int length21 = 23 - KeyEvent.keyCodeFromString("");
        Object[] out21 = new Object[1];
        decrypt(data21, length21, out21);
        twentyFirstKeyName = ((String) out21[0]).intern();
        int[] data22 = {826550285, -232485806, 765919049, -1436172262, -2001737935, 783178143, 1593160806, 1392936886,
                1447456631, -1301519621, 999670293, 2089793913, -240433882, -953378158, -1177812882, -284152163};
        // The drawing-cache term is 0, so length22 is 29 of the 32 chars from data22's 16 ints.
        int length22 = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 29;
        Object[] out22 = new Object[1];
        decrypt(data22, length22, out22);
        twentySecondKeyName = ((String) out22[0]).intern();
        int[] data23 = {1846618762, 1046571289, -1963593059, -1579461050, 954801055, 1780582917, 533369409, 232068807,
                793538081, -1313771235, 344947727, 53049738, 702344156, 612465022};
        int length23 = 26 - TextUtils.getOffsetBefore("", 0);
        Object[] out23 = new Object[1];
        decrypt(data23, length23, out23);
        twentyThirdKeyName = ((String) out23[0]).intern();
    }

    @Override
    public final Key firstKey() {
        // Only the shared counters change before the cache check, and they take no part in
        // choosing the returned key.
        counter = (isActivityKeys + 5) % 128;
        Key key = firstKey;
        if (key == null) {
            int first = -1635297916 - Drawable.resolveOpacity(0, 0);
            int length = -19 - (ViewConfiguration.getLongPressTimeout() >> 16);
            byte mask = (byte) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 87);
            int start = 1444680173 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            // getPackedPositionForChild sets the type flag in bit 63, so the packed value is
            // negative and its sign is -1. shift is then -17, the same value the constructor used
            // for this name.
            short shift = (short) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) - 16);
            Object[] out = new Object[1];
            forName(first, length, mask, start, shift, out);
            String name = ((String) out[0]).intern();
            // Each miss asks IdGenerator.nextUniqueInt() for an id. A second ProductFactory makes
            // its own calls, so its keys carry whatever ids that generator returns then.
            key = new Key(IdGenerator.nextUniqueInt(), name);
        }
        // On a hit this rewrites the same reference. On a miss it caches the new key so later
        // calls skip decoding.
        firstKey = key;
        int next = isActivityKeys + 99;
        counter = next % 128;
        if (next % 2 != 0) {
            int trap = 39 / 0;
        }
        return key;
    }

    @Override
    public final Key secondKey() {
        int next = (counter + 31) % 128;
        isActivityKeys = next;
        Key key = secondKey;
        if (key == null) {
            int first = -1635297909 - Gravity.getAbsoluteGravity(0, 0);
            int length = -19 - (ViewConfiguration.getEdgeSlop() >> 16);
            // AndroidCharacter.getMirror('0') returns '0' (48) because digits have no mirror form,
            // so mask is -123, matching the constructor's mask2.
            byte mask = (byte) (AndroidCharacter.getMirror('0') - 171);
            // getScrollBarSize() >> 8 is 0 for bar sizes under 256 pixels, so start is 1444680192.
            // The constructor reaches the same value as 1444680191 plus the sign of a positive
            // clock.
            int start = (ViewConfiguration.getScrollBarSize() >> 8) + 1444680192;
            short shift = (short) ((ViewConfiguration.getScrollBarSize() >> 8) + 80);
            Object[] out = new Object[1];
            forName(first, length, mask, start, shift, out);
            String name = ((String) out[0]).intern();
            key = new Key(IdGenerator.nextUniqueInt(), name);
        } else {
            // On a hit the step value is advanced again and stored to counter, still reduced
            // modulo 128.
            next += 103;
            counter = next % 128;
        }
        secondKey = key;
        return key;
    }

    @Override
    public final Key thirdKey() {
        int current = counter;
        int next = current + 39;
        isActivityKeys = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        Key key = thirdKey;
        if (key == null) {
            int[] data = {-1361386393, 1920996063, 2145872245, 325988362, -1370476677, -691520296, 918456935, -1914939045,
                    1654476231, -48692226, -430559912, -78936828};
            // Narrowing getModifierMetaStateMask() to a byte gives -1 because its low eight bits
            // are all set, so length is 21, as in the constructor.
            int length = (byte) KeyEvent.getModifierMetaStateMask() + 22;
            Object[] out = new Object[1];
            decrypt(data, length, out);
            String name = ((String) out[0]).intern();
            key = new Key(IdGenerator.nextUniqueInt(), name);
            counter = (isActivityKeys + 103) % 128;
        } else {
            current += 85;
            isActivityKeys = current % 128;
        }
        thirdKey = key;
        return key;
    }

    @Override
    public final Key fourthKey() {
        int current = counter;
        // Reads counter and writes isActivityKeys. The accessors alternate which of the two they
        // read, so call order shapes both values.
        isActivityKeys = (current + 33) % 128;
        Key key = fourthKey;
        if (key == null) {
            int[] data = {1018663648, 993470050, -1561222395, -252129943, -2075643389, 1278586320};
            // getTouchSlop() >> 8 is 0 for slops under 256, so length is 12, the full output of
            // six ints.
            int length = (ViewConfiguration.getTouchSlop() >> 8) + 12;
            Object[] out = new Object[1];
            decrypt(data, length, out);
            String name = ((String) out[0]).intern();
            key = new Key(IdGenerator.nextUniqueInt(), name);
        } else {
            current += 107;
            isActivityKeys = current % 128;
        }
        fourthKey = key;
        return key;
    }

    @Override
    public final Key fifthKey() {
        int next = (isActivityKeys + 97) % 128;
        counter = next;
        Key key = fifthKey;
        if (key == null) {
            // TextUtils.indexOf("", '0') is -1, so first is -1635297924, the same as the
            // constructor's first5.
            int first = -1635297925 - TextUtils.indexOf("", '0');
            int length = (ViewConfiguration.getTouchSlop() >> 8) - 19;
            byte mask = (byte) (Drawable.resolveOpacity(0, 0) - 89);
            // The byte cast of the modifier mask is -1, so start is 1444680216, again matching the
            // constructor.
            int start = 1444680215 - (byte) KeyEvent.getModifierMetaStateMask();
            short shift = (short) ((ViewConfiguration.getScrollBarSize() >> 8) - 22);
            Object[] out = new Object[1];
            forName(first, length, mask, start, shift, out);
            String name = ((String) out[0]).intern();
            key = new Key(IdGenerator.nextUniqueInt(), name);
        } else {
            next += 57;
            isActivityKeys = next % 128;
        }
        fifthKey = key;
        return key;
    }

    @Override
    public final Key sixthKey() {
        counter = (isActivityKeys + 111) % 128;
        Key key = sixthKey;
        if (key == null) {
            int[] data = {-1552882758, -1401479369, 573537460, 1464042902, -2135652445, -760862838, 615506611, 634068303,
                    -1281915111, -1556912339, 1112040312, -1169165040};
            // The scroll delay term is 0, so 22 of the 24 chars are kept.
            int length = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 22;
            Object[] out = new Object[1];
            decrypt(data, length, out);
            String name = ((String) out[0]).intern();
            key = new Key(IdGenerator.nextUniqueInt(), name);
        }
        sixthKey = key;
        // isActivityKeys is recomputed from counter after the key is stored, so the next accessor
        // sees both counters already advanced.
        isActivityKeys = (counter + 3) % 128;
        return key;
    }

    @Override
    public final Key seventhKey() {
        counter = (isActivityKeys + 113) % 128;
        Key key = seventhKey;
        if (key == null) {
            int[] data = {-2084761540, -2138363489, -438071163, -1762973897, -1207609420, -33906528, -832512053,
                    -1468392091, -2063073978, -1883713382, -2003762566, -588520058, 1735559117, 1562416063};
            // myPid() >> 22 is 0 for process ids below 2^22, keeping all 28 chars.
            int length = (android.os.Process.myPid() >> 22) + 28;
            Object[] out = new Object[1];
            decrypt(data, length, out);
            String name = ((String) out[0]).intern();
            key = new Key(IdGenerator.nextUniqueInt(), name);
            counter = (isActivityKeys + 111) % 128;
        }
        seventhKey = key;
        return key;
    }

    @Override
    public final Key eighthKey() {
        int next = counter + 99;
        isActivityKeys = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        Key key = eighthKey;
        if (key == null) {
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            int first = -1635297924 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
            // TextUtils.lastIndexOf on an empty string returns -1, so length is -19.
            int length = -20 - TextUtils.lastIndexOf("", '0', 0, 0);
            long uptimeMillis = SystemClock.uptimeMillis();
            // uptimeMillis is positive, so mask is 1 - 27 = -26, the constructor's mask8.
            byte mask = (byte) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 27);
            int start = TextUtils.indexOf("", '0', 0, 0) + 1444680235;
            short shift = (short) ((android.os.Process.myTid() >> 22) - 123);
            Object[] out = new Object[1];
            forName(first, length, mask, start, shift, out);
            String name = ((String) out[0]).intern();
            key = new Key(IdGenerator.nextUniqueInt(), name);
            counter = (isActivityKeys + 101) % 128;
        }
        eighthKey = key;
        return key;
    }

    @Override
    public final Key ninthKey() {
        int next = counter + 51;
        int step = next % 128;
        isActivityKeys = step;
        if (next % 2 == 0) {
            throw null;
        }
        Key key = ninthKey;
        if (key == null) {
            // getOffsetBefore("", 0) returns 0, leaving first at -1635297920.
            int first = -1635297920 - TextUtils.getOffsetBefore("", 0);
            int length = -19 - View.MeasureSpec.makeMeasureSpec(0, 0);
            byte mask = (byte) ((ViewConfiguration.getScrollBarSize() >> 8) + 127);
            int start = 1444680249 - (ViewConfiguration.getWindowTouchSlop() >> 8);
            short shift = (short) (72 - TextUtils.indexOf("", '0'));
            Object[] out = new Object[1];
            forName(first, length, mask, start, shift, out);
            String name = ((String) out[0]).intern();
            key = new Key(IdGenerator.nextUniqueInt(), name);
        } else {
            step += 105;
            counter = step % 128;
        }
        ninthKey = key;
        return key;
    }

    @Override
    public final Key tenthKey() {
        isActivityKeys = (counter + 105) % 128;
        Key key = tenthKey;
        if (key == null) {
            // Process.getGidForName("") returns -1 for a name it cannot resolve, so first is
            // -1635297923, as in the constructor.
            int first = -1635297924 - android.os.Process.getGidForName("");
            int length = (ViewConfiguration.getKeyRepeatTimeout() >> 16) - 19;
            byte mask = (byte) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) - 101);
            int start = TextUtils.indexOf("", "") + 1444680260;
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            // elapsedRealtimeNanos is positive, so shift is -13. The constructor gets the same
            // from getPackedPositionChild(0L) - 12.
            short shift = (short) (-12 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
            Object[] out = new Object[1];
            forName(first, length, mask, start, shift, out);
            String name = ((String) out[0]).intern();
            key = new Key(IdGenerator.nextUniqueInt(), name);
        }
        tenthKey = key;
        // Set after caching from the current counter, so it overrides the value written at entry.
        isActivityKeys = (counter + 121) % 128;
        return key;
    }

    @Override
    public final Key eleventhKey() {
        int next = isActivityKeys + 75;
        counter = next % 128;
        Key key;
        // Both parity branches break out with the stored key when the field is non-null. Only a
        // null field falls through to decoding below.
        resolved: {
            if (next % 2 != 0) {
                Key cached = this.eleventhKey;
                int trap = 31 / 0;
                if (cached != null) {
                    key = this.eleventhKey;
                    break resolved;
                }
            } else if (this.eleventhKey != null) {
                key = this.eleventhKey;
                break resolved;
            }
            // resolveSizeAndState(0, 0, 0) with an unspecified spec returns 0, so first is
            // -1635297923.
            int first = View.resolveSizeAndState(0, 0, 0) - 1635297923;
            int length = -20 - TextUtils.lastIndexOf("", '0');
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            byte mask = (byte) (-109 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
            int start = (ViewConfiguration.getPressedStateDuration() >> 16) + 1444680281;
            short shift = (short) (61 - ExpandableListView.getPackedPositionChild(0L));
            Object[] out = new Object[1];
            forName(first, length, mask, start, shift, out);
            String name = ((String) out[0]).intern();
            key = new Key(IdGenerator.nextUniqueInt(), name);
        }
        this.eleventhKey = key;
        int after = isActivityKeys + 87;
        counter = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return key;
    }

    @Override
    public final Key twelfthKey() {
        counter = (isActivityKeys + 119) % 128;
        Key key = this.twelfthKey;
        if (key == null) {
            int first = -1635297926 - View.combineMeasuredStates(0, 0);
            // getPackedPositionChild(0L) is -1, making length -19.
            int length = ExpandableListView.getPackedPositionChild(0L) - 18;
            byte mask = (byte) (-102 - (ViewConfiguration.getWindowTouchSlop() >> 8));
            // getFadingEdgeLength() >> 16 is 0, so start is 1444680301.
            int start = (ViewConfiguration.getFadingEdgeLength() >> 16) + 1444680301;
            short shift = (short) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 10);
            Object[] out = new Object[1];
            forName(first, length, mask, start, shift, out);
            String name = ((String) out[0]).intern();
            key = new Key(IdGenerator.nextUniqueInt(), name);
        }
        this.twelfthKey = key;
        int next = counter + 29;
        isActivityKeys = next % 128;
        if (next % 2 == 0) {
            int trap = 83 / 0;
        }
        return key;
    }

    @Override
    public final Key thirteenthKey() {
        int current = isActivityKeys;
        counter = (current + 5) % 128;
        Key key = this.thirteenthKey;
        if (key == null) {
            int[] data = {-1718010015, 1932637107, -719391469, 256319076, 1342812965, -203337986, -463715197, 1235956365,
                    -1234344571, -1480029110, 702344156, 612465022};
            // The scroll bar term is 0, so length is 22 of the 24 chars. The constructor reaches
            // 22 as 21 minus -1.
            int length = 22 - (ViewConfiguration.getScrollBarSize() >> 8);
            Object[] out = new Object[1];
            decrypt(data, length, out);
            String name = ((String) out[0]).intern();
            key = new Key(IdGenerator.nextUniqueInt(), name);
        } else {
            current += 63;
            counter = current % 128;
        }
        this.thirteenthKey = key;
        return key;
    }

    @Override
    public final Key fourteenthKey() {
        isActivityKeys = (counter + 89) % 128;
        Key key = this.fourteenthKey;
        if (key == null) {
            int first = -1635297926 - TextUtils.getTrimmedLength("");
            // getPackedPositionType(0L) is the group type 0, so length is -19.
            int length = ExpandableListView.getPackedPositionType(0L) - 19;
            byte mask = (byte) (117 - ImageFormat.getBitsPerPixel(0));
            float scrollFriction = ViewConfiguration.getScrollFriction();
            // Scroll friction is positive, so start is 1444680319, matching the constructor's
            // start14.
            int start = 1444680320 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
            float maxVolume = AudioTrack.getMaxVolume();
            // AudioTrack.getMaxVolume() is positive, so shift is 1 - 121 = -120, equal to the
            // constructor's Color.red(0) - 120.
            short shift = (short) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 121);
            Object[] out = new Object[1];
            forName(first, length, mask, start, shift, out);
            String name = ((String) out[0]).intern();
            key = new Key(IdGenerator.nextUniqueInt(), name);
            isActivityKeys = (counter + 107) % 128;
        }
        this.fourteenthKey = key;
        return key;
    }

    @Override
    public final Key fifteenthKey() {
        int current = isActivityKeys;
        counter = (current + 51) % 128;
        Key key = this.fifteenthKey;
        if (key == null) {
            int[] data = {340753494, -958227986, 1617072415, -507777289, 1415245775, -475545818, -1782334474, -1120067690,
                    -1330458444, -931587016, -1624705282, 150737477, 973263226, -993381242};
            float complexToFloat = TypedValue.complexToFloat(0);
            // complexToFloat(0) is 0.0, so length stays 27 of the 28 chars from 14 ints.
            int length = 27 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
            Object[] out = new Object[1];
            decrypt(data, length, out);
            String name = ((String) out[0]).intern();
            key = new Key(IdGenerator.nextUniqueInt(), name);
        } else {
            current += 55;
            counter = current % 128;
        }
        this.fifteenthKey = key;
        int next = counter + 39;
        isActivityKeys = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return key;
    }

    @Override
    public final Key sixteenthKey() {
        int next = isActivityKeys + 17;
        counter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        Key key = this.sixteenthKey;
        if (key == null) {
            int[] data = {1775318586, -1802953537, 1029676459, 290709814, 977698935, 1741902371, -36899423, -1833733047,
                    292670599, 197101479, 1353750411, 235047338, 1038582709, 716727788, -263747662, -707900724,
                    -1177812882, -284152163};
            // makeMeasureSpec(0, 0) is 0, so length is 33.
            int length = View.MeasureSpec.makeMeasureSpec(0, 0) + 33;
            Object[] out = new Object[1];
            decrypt(data, length, out);
            String name = ((String) out[0]).intern();
            key = new Key(IdGenerator.nextUniqueInt(), name);
            isActivityKeys = (counter + 73) % 128;
        }
        this.sixteenthKey = key;
        return key;
    }

    @Override
    public final Key seventeenthKey() {
        // The cache check runs before any counter update, so a hit costs only the two writes
        // below.
        Key key = this.seventeenthKey;
        if (key == null) {
            int[] data = {41358104, 2084534667, 1233220643, -363466913, -1040442326, -84805835, -96255815, -712248509,
                    702344156, 612465022};
            long uptimeMillis = SystemClock.uptimeMillis();
            // uptimeMillis is positive, so length is 18, matching the constructor's 18.
            int length = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 17;
            Object[] out = new Object[1];
            decrypt(data, length, out);
            String name = ((String) out[0]).intern();
            key = new Key(IdGenerator.nextUniqueInt(), name);
            counter = (isActivityKeys + 65) % 128;
        }
        this.seventeenthKey = key;
        // Writes the same value as the miss branch because isActivityKeys is unchanged in between.
        counter = (isActivityKeys + 65) % 128;
        return key;
    }

    @Override
    public final Key eighteenthKey() {
        int next = counter + 75;
        int step = next % 128;
        isActivityKeys = step;
        Key key;
        // Either parity branch returns the stored key early when present, advancing counter first.
        // Only a null field reaches the decoding that follows.
        if (next % 2 == 0) {
            Key cached = this.eighteenthKey;
            int trap = 43 / 0;
            if (cached != null) {
                key = this.eighteenthKey;
                step += 121;
                counter = step % 128;
                this.eighteenthKey = key;
                return key;
            }
        } else if (this.eighteenthKey != null) {
            key = this.eighteenthKey;
            step += 121;
            counter = step % 128;
            this.eighteenthKey = key;
            return key;
        }
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int first = -1635297921 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        // Color.red(0) is 0, so length is -19.
        int length = Color.red(0) - 19;
        byte mask = (byte) (23 - Color.alpha(0));
        // lastIndexOf("", '0', 0) is -1, so start is 1444680349, the same as the constructor's
        // start18.
        int start = 1444680348 - TextUtils.lastIndexOf("", '0', 0);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The realtime clock is positive, so shift is 14. The constructor gets 14 as 15 minus the
        // sign of CPU time.
        short shift = (short) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 13);
        Object[] out = new Object[1];
        forName(first, length, mask, start, shift, out);
        String name = ((String) out[0]).intern();
        key = new Key(IdGenerator.nextUniqueInt(), name);
        this.eighteenthKey = key;
        return key;
    }

    @Override
    public final Key nineteenthKey() {
        int next = counter + 67;
        int step = next % 128;
        isActivityKeys = step;
        if (next % 2 == 0) {
            throw null;
        }
        Key key = this.nineteenthKey;
        if (key == null) {
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            // CPU time is positive, so first is -1635297914. The constructor reaches this via
            // getBitsPerPixel(0), which is -1 for the unknown format.
            int first = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1635297915;
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            // The positive timeout makes length -19.
            int length = -18 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
            long elapsedCpuTime1 = android.os.Process.getElapsedCpuTime();
            byte mask = (byte) ((elapsedCpuTime1 < 0L ? -1 : elapsedCpuTime1 == 0L ? 0 : 1) - 99);
            int start = 1444680363 - ExpandableListView.getPackedPositionChild(0L);
            short shift = (short) (120 - (ViewConfiguration.getEdgeSlop() >> 16));
            Object[] out = new Object[1];
            forName(first, length, mask, start, shift, out);
            String name = ((String) out[0]).intern();
            key = new Key(IdGenerator.nextUniqueInt(), name);
            isActivityKeys = (counter + 83) % 128;
        } else {
            step += 99;
            counter = step % 128;
        }
        this.nineteenthKey = key;
        return key;
    }

    @Override
    public final Key twentiethKey() {
        int next = isActivityKeys + 91;
        counter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        Key key = this.twentiethKey;
        if (key == null) {
            int first = TextUtils.lastIndexOf("", '0', 0, 0) - 1635297881;
            // getMirror('0') is 48, so length is -19.
            int length = AndroidCharacter.getMirror('0') - 67;
            // Color.blue(0) is 0, so mask is 101.
            byte mask = (byte) (101 - Color.blue(0));
            int start = 1444680385 - TextUtils.getTrimmedLength("");
            short shift = (short) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 13);
            Object[] out = new Object[1];
            forName(first, length, mask, start, shift, out);
            String name = ((String) out[0]).intern();
            key = new Key(IdGenerator.nextUniqueInt(), name);
            counter = (isActivityKeys + 41) % 128;
        }
        this.twentiethKey = key;
        return key;
    }

    @Override
    public final Key twentyFirstKey() {
        int next = isActivityKeys + 25;
        int step = next % 128;
        counter = step;
        if (next % 2 != 0) {
            throw null;
        }
        Key key = this.twentyFirstKey;
        if (key == null) {
            int[] data = {1480937600, -1028451711, 600753430, 578644202, 297324857, 1785301474, 1738420387, 1747252979,
                    -1819391257, 1813899487, -1061079843, 54611902};
            // resolveSize(0, 0) is 0, so 23 of the 24 chars are kept.
            int length = View.resolveSize(0, 0) + 23;
            Object[] out = new Object[1];
            decrypt(data, length, out);
            String name = ((String) out[0]).intern();
            key = new Key(IdGenerator.nextUniqueInt(), name);
        } else {
            step += 25;
            isActivityKeys = step % 128;
        }
        this.twentyFirstKey = key;
        return key;
    }

    @Override
    public final Key twentySecondKey() {
        int next = (isActivityKeys + 53) % 128;
        counter = next;
        Key key = this.twentySecondKey;
        if (key == null) {
            int[] data = {826550285, -232485806, 765919049, -1436172262, -2001737935, 783178143, 1593160806, 1392936886,
                    1447456631, -1301519621, 999670293, 2089793913, -240433882, -953378158, -1177812882, -284152163};
            float minVolume = AudioTrack.getMinVolume();
            // AudioTrack.getMinVolume() is 0.0, so length is 29 of 32 chars.
            int length = 29 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            Object[] out = new Object[1];
            decrypt(data, length, out);
            String name = ((String) out[0]).intern();
            key = new Key(IdGenerator.nextUniqueInt(), name);
        } else {
            next += 85;
            isActivityKeys = next % 128;
        }
        this.twentySecondKey = key;
        return key;
    }

    @Override
    public final Key twentyThirdKey() {
        int next = (isActivityKeys + 35) % 128;
        counter = next;
        Key key = this.twentyThirdKey;
        if (key == null) {
            int[] data = {1846618762, 1046571289, -1963593059, -1579461050, 954801055, 1780582917, 533369409, 232068807,
                    793538081, -1313771235, 344947727, 53049738, 702344156, 612465022};
            // lastIndexOf("", '0', 0) is -1, so length is 26 of the 28 chars from 14 ints.
            int length = 25 - TextUtils.lastIndexOf("", '0', 0);
            Object[] out = new Object[1];
            decrypt(data, length, out);
            String name = ((String) out[0]).intern();
            key = new Key(IdGenerator.nextUniqueInt(), name);
        } else {
            next += 49;
            isActivityKeys = next % 128;
        }
        this.twentyThirdKey = key;
        return key;
    }

    // Rebuilds a string from the encoded table, each char offset from the previous one.
    private static void forName(int first, int length, byte mask, int start, short shift, Object[] out) {
        String result;
        // The decode cursor lives in static fields of DecodeState, so the whole rebuild holds
        // DecodeState.LOCK. Concurrent callers wait instead of moving each other's cursor.
        synchronized (DecodeState.LOCK) {
            StringBuilder builder = new StringBuilder();
            int bias = initPosition;
            // A sum of -1 is a sentinel. The real count is then read from the table at indexOffset
            // + start, and fromTable becomes 1 to move the read window up by one.
            int count = length + bias;
            int fromTable;
            if (count == -1) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
            if (fromTable != 0) {
                byte[] bytes = encodedBytes;
                if (bytes != null) {
                    // The stored entry is re-biased by initPosition and narrowed to byte, so
                    // entries are held relative to that bias.
                    count = (byte) (bytes[indexOffset + start] + bias);
                } else {
                    count = (short) (encodedShorts[indexOffset + start] + bias);
                }
            }
            // A count of zero or less, including one read from the table, leaves the builder empty
            // and skips the cursor setup.
            if (count > 0) {
                // With fromTable 1 and table position p = indexOffset + start, the cursor starts
                // at p + count - 1 and walks down to p + 1. That reads count - 1 deltas in
                // reverse, just above the length entry.
                DecodeState.index = start + count - 2 + indexOffset + fromTable;
                // The first char uses no table entry: it is first + access truncated to 16 bits.
                builder.append(DecodeState.current = (char) (first + access));
                DecodeState.previous = DecodeState.current;
                DecodeState.count = 1;
                // Each pass adds one char, so the result has exactly count chars.
                while (DecodeState.count < count) {
                    byte[] bytes = encodedBytes;
                    if (bytes != null) {
                        byte value = bytes[DecodeState.index--];
                        // The entry plus shift is narrowed back to a byte, so it wraps and
                        // sign-extends, then XORed with mask and added to the previous char. For
                        // instance, entry 10 with shift -17 and mask -87 gives -7 ^ -87 = 80, so
                        // the next char is the previous one plus 80.
                        DecodeState.current = (char) (DecodeState.previous + ((byte) (value + shift) ^ mask));
                    } else {
                        short value = encodedShorts[DecodeState.index--];
                        DecodeState.current = (char) (DecodeState.previous + ((short) (value + shift) ^ mask));
                    }
                    builder.append(DecodeState.current);
                    DecodeState.previous = DecodeState.current;
                    DecodeState.count++;
                }
            }
            result = builder.toString();
        }
        // out is written after the lock is released. Every call site here passes a fresh array, so
        // only that caller reads it.
        out[0] = result;
    }

    // Deciphers two ints (four chars) per block with a 16-round Feistel network.
    private static void decrypt(int[] data, int length, Object[] out) {
        String result;
        // CipherState holds the halves and block position as shared statics, so the whole decipher
        // holds CipherState.LOCK.
        synchronized (CipherState.LOCK) {
            char[] block = new char[4];
            // Two chars per int. Each pass reads data[position] and data[position + 1], so data
            // needs an even length; all arrays passed here have one.
            char[] chars = new char[data.length << 1];
            // Working on a clone lets shuffleKeys rewrite the keys between blocks while every call
            // starts from the same values.
            int[] keys = (int[]) values.clone();
            // position counts ints, not chars, and is reset so each call begins at data[0].
            CipherState.position = 0;
            while (true) {
                int position = CipherState.position;
                if (position >= data.length) {
                    break;
                }
                int word = data[position];
                // The high and low 16 bits of an int become two chars. Chars are unsigned, so (c0
                // << 16) + c1 below rebuilds the exact original int.
                char c0 = block[0] = (char) (word >> 16);
                char c1 = block[1] = (char) word;
                char c2 = block[2] = (char) (data[position + 1] >> 16);
                position++;
                char c3 = block[3] = (char) data[position];
                CipherState.left = (c0 << 16) + c1;
                CipherState.right = (c2 << 16) + c3;
                // shuffleKeys runs on the working keys before and after every block, so block n is
                // deciphered with the keys left by the shuffles of all earlier blocks.
                CipherState.shuffleKeys(keys);
                // Each round XORs the round key into the left half in place, passes it through
                // CipherState.feistel, XORs the result into the right half, and then swaps the
                // halves.
                for (int round = 0; round < 16; round++) {
                    CipherState.right = CipherState.feistel(CipherState.left ^= keys[round])
                            ^ CipherState.right;
                    int swap = CipherState.left;
                    CipherState.left = CipherState.right;
                    CipherState.right = swap;
                }
                // This swap cancels the swap at the end of the last round. keys[16] and keys[17]
                // are then XORed into the right and left halves.
                int swap = CipherState.left;
                CipherState.left = CipherState.right;
                CipherState.right = swap;
                CipherState.right = swap ^ keys[16];
                CipherState.left ^= keys[17];
                int blockStart = CipherState.position;
                int leftHalf = CipherState.left;
                // >>> 16 takes the high half without sign fill before narrowing to char.
                block[0] = (char) (leftHalf >>> 16);
                block[1] = (char) leftHalf;
                int rightHalf = CipherState.right;
                block[2] = (char) (rightHalf >>> 16);
                block[3] = (char) rightHalf;
                CipherState.shuffleKeys(keys);
                // For the block at ints 2k and 2k+1, index << 1 is 4k, so its four chars fill
                // positions 4k to 4k+3.
                int index = CipherState.position;
                chars[index << 1] = block[0];
                chars[(index << 1) + 1] = block[1];
                chars[(index << 1) + 2] = block[2];
                chars[(index << 1) + 3] = block[3];
                // Moves to the next pair of ints. The loop ends once position reaches data.length.
                CipherState.position = index + 2;
            }
            // Only the first length chars are kept, dropping the tail of the last block. A length
            // above twice data.length would make this constructor throw.
            result = new String(chars, 0, length);
        }
        out[0] = result;
    }
}
