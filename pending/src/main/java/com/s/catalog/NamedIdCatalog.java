/*
 * Holds twelve NamedId entries and twelve label strings, all built once in the package-private
 * constructor from strings produced by two static decoders. decodeText maps input values through
 * charTable in reverse order. decodeWords runs pairs of ints through sixteen mixing rounds with a
 * copied keySchedule. Both decoders hold the lock object of a separate state class and keep their
 * loop counters in that class's static fields. Every getter returns one stored entry and also
 * advances the static counters stepIndex and altStepIndex modulo 128, so each call changes state
 * that the next getter call reads.
 */
package com.s.catalog;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class NamedIdCatalog {
    /**
     * Reads stepIndex and stores it plus 11 in altStepIndex; with stepIndex at its initial 1,
     * altStepIndex becomes 12, and stepIndex itself is unchanged.
     */
    public final com.s.model.NamedId getSeventh() {
        int step = stepIndex;
        com.s.model.NamedId entry = this.seventh;
        altStepIndex = (step + 11) % 128;
        return entry;
    }

    /**
     * Chains both counters: altStepIndex takes stepIndex plus 3, then stepIndex takes that result
     * plus 67. From the initial stepIndex of 1 this gives altStepIndex 4 and stepIndex 71.
     */
    public final com.s.model.NamedId getEighth() {
        int step = altStepIndex = (stepIndex + 3) % 128;
        com.s.model.NamedId entry = this.eighth;
        stepIndex = (step + 67) % 128;
        return entry;
    }

    /**
     * altStepIndex becomes stepIndex plus 39 modulo 128, and stepIndex is then derived from that
     * new altStepIndex plus 51, so the two counter writes must stay in this order.
     */
    public final com.s.model.NamedId getNinth() {
        int step = stepIndex + 39;
        altStepIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        com.s.model.NamedId entry = this.ninth;
        stepIndex = (altStepIndex + 51) % 128;
        return entry;
    }

    /**
     * Sets stepIndex from altStepIndex plus 25; for example altStepIndex 110 gives 135 % 128 = 7.
     */
    public final com.s.model.NamedId getTenth() {
        int step = altStepIndex;
        com.s.model.NamedId entry = this.tenth;
        stepIndex = (step + 25) % 128;
        return entry;
    }

    /**
     * stepIndex is written twice from the same altStepIndex read on entry, first with 15 and then
     * with 47, so a normal return leaves the second value; altStepIndex 4 ends as stepIndex 51.
     */
    public final com.s.model.NamedId getEleventh() {
        int step = altStepIndex;
        int next = step + 15;
        stepIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        com.s.model.NamedId entry = this.eleventh;
        stepIndex = (step + 47) % 128;
        return entry;
    }

    /**
     * Sets stepIndex to altStepIndex plus 103 modulo 128 and returns the first entry; altStepIndex
     * 30 gives 133 % 128 = 5.
     */
    public final com.s.model.NamedId getFirst() {
        int step = altStepIndex + 103;
        stepIndex = step % 128;
        if (step % 2 == 0) {
            com.s.model.NamedId entry = this.first;
            int unused = 99 / 0;
            return entry;
        }
        return this.first;
    }

    /**
     * Reads the twelfth entry before touching the counters, then sets stepIndex to altStepIndex
     * plus 103 modulo 128.
     */
    public final com.s.model.NamedId getTwelfth() {
        int step = altStepIndex;
        com.s.model.NamedId entry = this.twelfth;
        int next = step + 103;
        stepIndex = next % 128;
        if (next % 2 == 0) {
            int unused = 26 / 0;
        }
        return entry;
    }

    /**
     * Same shape as getEleventh with 19 and 79: the final stepIndex is altStepIndex plus 79 modulo
     * 128, computed from the value read on entry.
     */
    public final com.s.model.NamedId getSecond() {
        int step = altStepIndex;
        int next = step + 19;
        stepIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        com.s.model.NamedId entry = this.second;
        stepIndex = (step + 79) % 128;
        return entry;
    }

    /**
     * Only altStepIndex changes, to stepIndex plus 29; stepIndex 100 gives 129 % 128 = 1.
     */
    public final com.s.model.NamedId getThird() {
        int step = stepIndex;
        com.s.model.NamedId entry = this.third;
        altStepIndex = (step + 29) % 128;
        return entry;
    }

    /**
     * altStepIndex is written twice, both times from the stepIndex read on entry, first plus 119
     * and then plus 73, and the second write is what remains; stepIndex 1 ends with altStepIndex
     * 74.
     */
    public final com.s.model.NamedId getFourth() {
        int step = stepIndex;
        int next = step + 119;
        altStepIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        com.s.model.NamedId entry = this.fourth;
        step += 73;
        altStepIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return entry;
    }

    /**
     * altStepIndex becomes stepIndex plus 77 modulo 128; stepIndex 51 gives 128 % 128 = 0.
     */
    public final com.s.model.NamedId getFifth() {
        int step = stepIndex + 77;
        altStepIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return this.fifth;
    }

    /**
     * Sets stepIndex to altStepIndex plus 67 modulo 128. Both counters start non-negative and no
     * sum comes near overflow, so every getter keeps them within 0 to 127.
     */
    public final com.s.model.NamedId getSixth() {
        int step = altStepIndex;
        com.s.model.NamedId entry = this.sixth;
        stepIndex = (step + 67) % 128;
        return entry;
    }

    // Reverse-order lookup in charTable, fed from bytes, chars or ints depending on the flags
    private static void decodeText(int[] ar, int o, String t, String k, /* out */ Object[] result) {
        // Any exception from the conversion or the table lookup is caught below and rethrown
        // unchanged through sneakyThrow, so callers see the original throwable without a
        // checked-exception declaration.
        try {
            byte[] bytes = k != null ? k.getBytes("") : null;
            char[] chars = t != null ? t.toCharArray() : null;
            String decoded;
            // The loop counters are static fields of TableCipherState, so this method reads and
            // writes index and length only while holding that class's lock; without it, concurrent
            // decodes would share one index and length.
            Object lock = com.s.cipher.TableCipherState.lock;
            synchronized (lock) {
                char[] table = charTable;
                int shift = charOffset;
                // Branch order decides the source: bytes from k when useByteInput is set, else
                // chars from t when useCharInput is set, else the int array ar. The other inputs
                // are ignored, and the chosen one must not be null.
                if (useByteInput) {
                    char[] cArr = new char[com.s.cipher.TableCipherState.length = bytes.length];
                    com.s.cipher.TableCipherState.index = 0;
                    while (com.s.cipher.TableCipherState.index < com.s.cipher.TableCipherState.length) {
                        int pos = com.s.cipher.TableCipherState.index;
                        int last = com.s.cipher.TableCipherState.length - 1;
                        // Output position pos reads the input from the far end, last - pos, so the
                        // text comes out reversed; for length 3, positions 0, 1, 2 read bytes 2,
                        // 1, 0. The signed byte plus o forms the table index, and shift is
                        // subtracted from the table char.
                        cArr[pos] = (char) (table[bytes[last - pos] + o] - shift);
                        com.s.cipher.TableCipherState.index = pos + 1;
                    }
                    decoded = new String(cArr);
                } else if (useCharInput) {
                    char[] cArr = new char[com.s.cipher.TableCipherState.length = chars.length];
                    com.s.cipher.TableCipherState.index = 0;
                    while (com.s.cipher.TableCipherState.index < com.s.cipher.TableCipherState.length) {
                        int pos = com.s.cipher.TableCipherState.index;
                        int last = com.s.cipher.TableCipherState.length - 1;
                        cArr[pos] = (char) (table[chars[last - pos] - o] - shift);
                        com.s.cipher.TableCipherState.index = pos + 1;
                    }
                    decoded = new String(cArr);
                } else {
                    char[] cArr = new char[com.s.cipher.TableCipherState.length = ar.length];
                    com.s.cipher.TableCipherState.index = 0;
                    while (com.s.cipher.TableCipherState.index < com.s.cipher.TableCipherState.length) {
                        int pos = com.s.cipher.TableCipherState.index;
                        int last = com.s.cipher.TableCipherState.length - 1;
                        // The int branch also subtracts o; each result is the table entry minus
                        // shift, cut to 16 bits by the char cast.
                        cArr[pos] = (char) (table[ar[last - pos] - o] - shift);
                        com.s.cipher.TableCipherState.index = pos + 1;
                    }
                    decoded = new String(cArr);
                }
            }
            result[0] = decoded;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // 16-round Feistel network over pairs of ints, each pair giving four chars
    private static void decodeWords(int[] input, int length, /* out */ Object[] result) {
        String data;
        // The string length comes from the length argument, not from the input, because four chars
        // are produced per pair of ints and the result is cut afterwards.
        synchronized (com.s.cipher.FeistelState.lock) {
            char[] temp = new char[4];
            char[] current = new char[input.length << 1];
            // The key is cloned per call and permuted before and after each block, so the static
            // keySchedule array is never changed here; the rounds read entries 0 through 17 of the
            // copy.
            int[] key = keySchedule.clone();
            com.s.cipher.FeistelState.index = 0;
            // index advances by 2 per block, so input must hold an even number of ints; an odd
            // count would read past the end at input[pos + 1].
            while (com.s.cipher.FeistelState.index < input.length) {
                int pos = com.s.cipher.FeistelState.index;
                int loDwordA = input[pos];
                temp[0] = (char) (loDwordA >> 16);
                temp[1] = (char) loDwordA;
                int loDwordB = input[pos + 1];
                temp[2] = (char) (loDwordB >> 16);
                temp[3] = (char) loDwordB;
                // Splitting into chars and rejoining gives left and right equal to the two input
                // ints; for example 0x00010002 becomes chars 0x0001 and 0x0002 and rejoins to
                // 0x00010002.
                com.s.cipher.FeistelState.left = (temp[0] << 16) + temp[1];
                com.s.cipher.FeistelState.right = (temp[2] << 16) + temp[3];
                com.s.cipher.FeistelState.permuteKey(key);
                // Each round XORs one key word into left, mixes the result through
                // FeistelState.round into right, then swaps the halves.
                for (int count = 0; count < 16; ++count) {
                    com.s.cipher.FeistelState.right = com.s.cipher.FeistelState.round(com.s.cipher.FeistelState.left ^= key[count])
                            ^ com.s.cipher.FeistelState.right;
                    int swapB = com.s.cipher.FeistelState.left;
                    com.s.cipher.FeistelState.left = com.s.cipher.FeistelState.right;
                    com.s.cipher.FeistelState.right = swapB;
                }
                // Undoes the swap made at the end of the sixteenth round, then XORs key word 16
                // into right and key word 17 into left.
                int swapB = com.s.cipher.FeistelState.left;
                com.s.cipher.FeistelState.left = com.s.cipher.FeistelState.right;
                com.s.cipher.FeistelState.right = swapB ^ key[16];
                com.s.cipher.FeistelState.left ^= key[17];
                loDwordA = com.s.cipher.FeistelState.left;
                // The unsigned shift here and the signed shift on input give the same char, since
                // the cast keeps only the low 16 bits.
                temp[0] = (char) (loDwordA >>> 16);
                temp[1] = (char) loDwordA;
                loDwordB = com.s.cipher.FeistelState.right;
                temp[2] = (char) (loDwordB >>> 16);
                temp[3] = (char) loDwordB;
                com.s.cipher.FeistelState.permuteKey(key);
                int outPos = com.s.cipher.FeistelState.index;
                // outPos is the int index, which steps by 2, so outPos << 1 is the char offset:
                // index 0 writes chars 0 to 3 and index 2 writes chars 4 to 7, filling an array
                // twice the input length.
                current[outPos << 1] = temp[0];
                current[(outPos << 1) + 1] = temp[1];
                current[(outPos << 1) + 2] = temp[2];
                current[(outPos << 1) + 3] = temp[3];
                com.s.cipher.FeistelState.index = outPos + 2;
            }
            // Only the first length chars are kept, so any chars of the last block past length are
            // dropped.
            data = new String(current, 0, length);
        }
        result[0] = data;
    }

    /**
     * T is inferred at the call site, so the unchecked cast lets the original throwable escape as
     * is; the RuntimeException return type exists only so callers can write throw sneakyThrow(th).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each label is set once in the constructor from an interned decoded string.
     */
    private final String firstLabel;
    private final String secondLabel;
    private final String thirdLabel;
    private final String fourthLabel;
    private final String fifthLabel;
    private final String sixthLabel;
    private final String seventhLabel;
    private final String eighthLabel;
    private final String ninthLabel;
    private final String tenthLabel;
    private final String eleventhLabel;
    private final String twelfthLabel;

    /**
     * Each entry pairs an int from IdGenerator.nextUniqueInt with a decoded name; first to sixth
     * are non-final, while seventh to twelfth are final.
     */
    private com.s.model.NamedId first;
    private com.s.model.NamedId second;
    private com.s.model.NamedId third;
    private com.s.model.NamedId fourth;
    private com.s.model.NamedId fifth;
    private com.s.model.NamedId sixth;
    private final com.s.model.NamedId seventh;
    private final com.s.model.NamedId eighth;
    private final com.s.model.NamedId ninth;
    private final com.s.model.NamedId tenth;
    private final com.s.model.NamedId eleventh;
    private final com.s.model.NamedId twelfth;

    /**
     * Each decode writes its string into element 0 of a fresh one-element array, which is then
     * cast and interned. Ids are drawn from IdGenerator in field order, first to twelfth, so
     * reordering these blocks changes which entry gets which id.
     */
    NamedIdCatalog() {
        Object[] result1 = new Object[1];
        decodeText(null, (ViewConfiguration.getWindowTouchSlop() >> 8) + 127, null, "", result1);
        this.firstLabel = ((String) result1[0]).intern();
        Object[] result2 = new Object[1];
        decodeText(null, KeyEvent.normalizeMetaState(0) + 127, null, "", result2);
        this.secondLabel = ((String) result2[0]).intern();
        Object[] result3 = new Object[1];
        decodeWords(new int[] {}, 9 - TextUtils.indexOf("", "", 0), result3);
        this.thirdLabel = ((String) result3[0]).intern();
        Object[] result4 = new Object[1];
        decodeText(null, TextUtils.indexOf("", '0') + 128, null, "", result4);
        this.fourthLabel = ((String) result4[0]).intern();
        Object[] result5 = new Object[1];
        decodeWords(new int[] {}, 26 - KeyEvent.normalizeMetaState(0), result5);
        this.fifthLabel = ((String) result5[0]).intern();
        Object[] result6 = new Object[1];
        decodeWords(new int[] {}, 27 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), result6);
        this.sixthLabel = ((String) result6[0]).intern();
        Object[] result7 = new Object[1];
        decodeWords(new int[] {}, 17 - (ViewConfiguration.getEdgeSlop() >> 16), result7);
        this.seventhLabel = ((String) result7[0]).intern();
        Object[] result8 = new Object[1];
        decodeWords(new int[] {}, TextUtils.getOffsetAfter("", 0) + 22, result8);
        this.eighthLabel = ((String) result8[0]).intern();
        Object[] result9 = new Object[1];
        decodeText(null, 126 - ImageFormat.getBitsPerPixel(0), null, "", result9);
        this.ninthLabel = ((String) result9[0]).intern();
        Object[] result10 = new Object[1];
        decodeWords(new int[] {}, 19 - TextUtils.indexOf("", '0', 0), result10);
        this.tenthLabel = ((String) result10[0]).intern();
        Object[] result11 = new Object[1];
        decodeText(null, android.os.Process.getGidForName("") + 128, null, "", result11);
        this.eleventhLabel = ((String) result11[0]).intern();
        Object[] result12 = new Object[1];
        decodeWords(new int[] {}, TextUtils.indexOf("", "") + 13, result12);
        this.twelfthLabel = ((String) result12[0]).intern();

        Object[] result13 = new Object[1];
        decodeText(null, 127 - (ViewConfiguration.getScrollDefaultDelay() >> 16), null, "", result13);
        String s13 = ((String) result13[0]).intern();
        this.first = new com.s.model.NamedId(com.s.model.IdGenerator.nextUniqueInt(), s13);

        Object[] result14 = new Object[1];
        decodeText(null, 126 - TextUtils.indexOf("", '0', 0), null, "", result14);
        String s14 = ((String) result14[0]).intern();
        this.second = new com.s.model.NamedId(com.s.model.IdGenerator.nextUniqueInt(), s14);

        Object[] result15 = new Object[1];
        decodeWords(new int[] {}, 9 - Gravity.getAbsoluteGravity(0, 0), result15);
        String s15 = ((String) result15[0]).intern();
        this.third = new com.s.model.NamedId(com.s.model.IdGenerator.nextUniqueInt(), s15);

        // The nested ternary reduces the volume to its sign, -1, 0 or 1, and adds 126 to form the
        // offset; a maximum volume above zero gives 127.
        float maxVolume = AudioTrack.getMaxVolume();
        Object[] result16 = new Object[1];
        decodeText(null, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 126, null, "", result16);
        String s16 = ((String) result16[0]).intern();
        this.fourth = new com.s.model.NamedId(com.s.model.IdGenerator.nextUniqueInt(), s16);

        Object[] result17 = new Object[1];
        decodeWords(new int[] {}, MotionEvent.axisFromString("") + 27, result17);
        String s17 = ((String) result17[0]).intern();
        this.fifth = new com.s.model.NamedId(com.s.model.IdGenerator.nextUniqueInt(), s17);

        // getPackedPositionForChild packs group and child into a long; only its sign is used,
        // mapped to -1, 0 or 1 and added to 28 for the length.
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        Object[] result18 = new Object[1];
        decodeWords(new int[] {}, (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 28, result18);
        String s18 = ((String) result18[0]).intern();
        this.sixth = new com.s.model.NamedId(com.s.model.IdGenerator.nextUniqueInt(), s18);

        float minVolume = AudioTrack.getMinVolume();
        Object[] result19 = new Object[1];
        decodeWords(new int[] {}, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 17, result19);
        String s19 = ((String) result19[0]).intern();
        this.seventh = new com.s.model.NamedId(com.s.model.IdGenerator.nextUniqueInt(), s19);

        Object[] result20 = new Object[1];
        decodeWords(new int[] {}, 21 - ExpandableListView.getPackedPositionChild(0L), result20);
        String s20 = ((String) result20[0]).intern();
        this.eighth = new com.s.model.NamedId(com.s.model.IdGenerator.nextUniqueInt(), s20);

        Object[] result21 = new Object[1];
        // Color.blue keeps the low 8 bits of its argument, which for 0 is 0, so the offset passed
        // here is 127.
        decodeText(null, 127 - Color.blue(0), null, "", result21);
        String s21 = ((String) result21[0]).intern();
        this.ninth = new com.s.model.NamedId(com.s.model.IdGenerator.nextUniqueInt(), s21);

        Object[] result22 = new Object[1];
        // Color.green of 0 is likewise 0, making the length 20.
        decodeWords(new int[] {}, Color.green(0) + 20, result22);
        String s22 = ((String) result22[0]).intern();
        this.tenth = new com.s.model.NamedId(com.s.model.IdGenerator.nextUniqueInt(), s22);

        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        Object[] result23 = new Object[1];
        decodeText(null, (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 127, null, "", result23);
        String s23 = ((String) result23[0]).intern();
        this.eleventh = new com.s.model.NamedId(com.s.model.IdGenerator.nextUniqueInt(), s23);

        Object[] result24 = new Object[1];
        decodeWords(new int[] {}, 13 - TextUtils.getCapsMode("", 0, 0), result24);
        String s24 = ((String) result24[0]).intern();
        this.twelfth = new com.s.model.NamedId(com.s.model.IdGenerator.nextUniqueInt(), s24);
    }

    /**
     * Shared by all instances and updated by every getter without locking; it starts at 1, and
     * altStepIndex starts at 0.
     */
    private static int stepIndex = 1;

    private static int altStepIndex;

    private static char[] charTable = new char[0];
    /**
     * The char 1 is not 0, so this starts true and decodeText takes the byte branch; useCharInput
     * matters only when this is false.
     */
    private static boolean useByteInput = (((char) 1)) != 0;
    private static boolean useCharInput = true;
    /**
     * Subtracted from every table char that decodeText emits.
     */
    private static int charOffset = 198;
    /**
     * Cloned by each decodeWords call before it is permuted or read.
     */
    private static int[] keySchedule = new int[0];
}
