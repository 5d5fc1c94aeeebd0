/*
 * Builds a DeviceInfo for the current Environment and returns it from getDeviceInfo; the
 * DeviceInfo is named by a string that decodeString derives from a fixed char constant. The
 * constructor decodes that constant twice, with prefix lengths taken from the signs of two Android
 * framework values. Only the second result names the DeviceInfo.
 */
package com.s.magstripe;

import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.s.cipher.DecoderState;
import com.s.device.DeviceInfo;
import com.s.device.Environment;

public final class TagDecoder {
    private final String encodedTag;
    private DeviceInfo deviceInfo;
    private static int sessionCounter;
    private static int callCounter = 1;
    private static char KEY_A = '\u7998';
    private static char KEY_B = '\u0e26';
    private static char KEY_C = '\u3da6';
    private static char KEY_D = '\ub2ee';

    public TagDecoder() {
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        // The conditional maps the long's sign to -1, 0 or 1, which gives i a value of 3, 4 or 5.
        int i = (packedPositionForGroup < 0L ? -1 : (packedPositionForGroup == 0L ? 0 : 1)) + 4;
        Object[] result = new Object[1];
        decodeString("\ud9a5\u81cc\u575a\u836d", i, result);
        encodedTag = ((String) result[0]).intern();

        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // Here the sign is subtracted instead, so a positive timeout gives 4.
        int i1 = 5 - (zoomControlsTimeout < 0L ? -1 : (zoomControlsTimeout == 0L ? 0 : 1));
        Object[] secondResult = new Object[1];
        decodeString("\ud9a5\u81cc\u575a\u836d", i1, secondResult);
        String decodedName = ((String) secondResult[0]).intern();
        deviceInfo = new DeviceInfo(Environment.current(), decodedName);
    }

    public final DeviceInfo getDeviceInfo() {
        // manage counter
        int i = callCounter;
        DeviceInfo info = deviceInfo;
        int i1 = i + 39;
        // With callCounter at its starting value of 1, i1 is 40, so sessionCounter becomes 40 and
        // the odd branch is skipped.
        sessionCounter = i1 % 128;
        if (i1 % 2 != 0) {
            int i2 = 65 / 0;
        }
        return info;
    }

    /**
     * Works through the input two chars at a time. Each pair runs sixteen rounds, and each round
     * subtracts from one half a mix of shifted copies of the other half, a round value and the key
     * constants. Only the first length chars are kept. The input must have an even char count no
     * smaller than length.
     */
    private static void decodeString(String toDecode, int length, Object[] result) {
        char[] ch = toDecode != null ? toDecode.toCharArray() : null;
        String decoded;

        // do the decode
        synchronized (DecoderState.LOCK) {
            //output buffer
            char[] lookupArray = new char[ch.length];
            // The index is static and shared, so it is reset and advanced only while the lock is
            // held.
            DecoderState.index = 0;
            char[] inputArray = new char[2];
            while (DecoderState.index < ch.length) {
                inputArray[0] = ch[DecoderState.index];
                inputArray[1] = ch[DecoderState.index + 1];
                int i = 58224;
                int i1 = 0;
                while (i1 < 16) {
                    char i3 = (char) ((inputArray[0] << 4) + KEY_A);
                    char i2 = (char) (inputArray[0] + i);
                    char i4 = (char) ((inputArray[0] >>> 5) + KEY_D);
                    inputArray[1] = (char) (inputArray[1] - ((i2 ^ i3) ^ i4));
                    char i5 = (char) ((inputArray[1] << 4) + KEY_B);
                    char i6 = (char) (inputArray[1] + i);
                    char i7 = (char) ((inputArray[1] >>> 5) + KEY_C);
                    inputArray[0] = (char) (inputArray[0] - ((i6 ^ i5) ^ i7));
                    i1++;
                    i -= 40503;
                }
                lookupArray[DecoderState.index] = inputArray[0];
                lookupArray[DecoderState.index + 1] = inputArray[1];
                DecoderState.index += 2;
            }
            decoded = new String(lookupArray, 0, length);
        }
        result[0] = decoded;
    }
}
