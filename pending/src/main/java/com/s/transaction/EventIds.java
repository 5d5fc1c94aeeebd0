/*
 * Creates two event Identifiers, each pairing a unique int from IdGenerator with a name that
 * decode produces from an encoded string and an integer key, and decodes two further labels the
 * same way. The two getters return the stored ids while updating static counters shared by all
 * instances. getFirstEventId throws when flowCounter is even.
 */
package com.s.transaction;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ExpandableListView;

import com.s.decoding.XorDecoderState;

public final class EventIds {
    private static long xorMask = 6887621051508766783L;
    private static int flowCounter = 1;
    private static int flowIndex;
    private final String firstLabel;
    private final String secondLabel;
    private com.s.ids.Identifier firstEventId;
    private com.s.ids.Identifier secondEventId;

    public EventIds() {
        int firstKey = KeyEvent.normalizeMetaState(0) + 24043;
        Object[] firstResult = new Object[1];
        decode("",
                firstKey, firstResult);
        firstLabel = ((String) firstResult[0]).intern();
        int secondKey = ExpandableListView.getPackedPositionType(0L) + 5857;
        Object[] secondResult = new Object[1];
        decode("", secondKey, secondResult);
        secondLabel = ((String) secondResult[0]).intern();
        int thirdKey = TextUtils.indexOf("", '0', 0) + 24044;
        Object[] thirdResult = new Object[1];
        decode("",
                thirdKey, thirdResult);
        String firstEventName = ((String) thirdResult[0]).intern();
        firstEventId = new com.s.ids.Identifier(com.s.ids.IdGenerator.nextUniqueInt(), firstEventName);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int fourthKey = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 5856;
        Object[] fourthResult = new Object[1];
        decode("", fourthKey, fourthResult);
        String secondEventName = ((String) fourthResult[0]).intern();
        secondEventId = new com.s.ids.Identifier(com.s.ids.IdGenerator.nextUniqueInt(), secondEventName);
    }

    public final com.s.ids.Identifier getFirstEventId() {
        // Starting from flowCounter 1, flowIndex becomes 46 and next 121, which is odd, so there
        // is no throw and flowCounter becomes 121. An odd flowCounter always yields an odd next.
        // getSecondEventId sets flowCounter to an even flowIndex plus 87, so calls made one at a
        // time keep it odd.
        int index = flowIndex = (flowCounter + 45) % 128;
        com.s.ids.Identifier firstAppBuild = firstEventId;
        int next = index + 75;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return firstAppBuild;
    }

    public final com.s.ids.Identifier getSecondEventId() {
        int index = flowIndex;
        com.s.ids.Identifier eventId = secondEventId;
        // With flowIndex 46 this gives flowCounter 5.
        flowCounter = (index + 87) % 128;
        return eventId;
    }

    // Decodes an obfuscated string with a position-dependent XOR key.
    private static void decode(String encoded, int key, Object[] result) {
        // A null input passes through the cast as null, so chars.length below throws
        // NullPointerException.
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String decoded;
        synchronized (XorDecoderState.lock) {
            // key and index live in static XorDecoderState fields, hence the lock around the whole
            // loop.
            XorDecoderState.key = key;
            char[] output = new char[chars.length];
            XorDecoderState.index = 0;
            while (true) {
                int index = XorDecoderState.index;
                if (index >= chars.length) {
                    break;
                }
                // Multiplication binds before XOR, so position i is XORed with key times i and
                // then with xorMask. The long result is cast to int and then char, keeping only
                // the low 16 bits. With a key of 10, position 0 is changed by the mask alone and
                // position 3 by 30 and the mask.
                output[index] = (char) (int) (chars[index] ^ XorDecoderState.key * index ^ xorMask);
                XorDecoderState.index++;
            }
            decoded = new String(output);
        }
        result[0] = decoded;
    }
}
