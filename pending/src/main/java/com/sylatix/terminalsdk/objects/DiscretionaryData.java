/*
 * Holds a discretionary data record made of an optional error indication, an optional torn record
 * and an ordered list of extra BER-TLV objects, and packs them into a single BER-TLV. toTLV gets
 * tag bytes from a reflectively resolved object, then calls serializeContents, which writes the
 * error indication's encoding, then each extra TLV in list order, then the torn record's, into one
 * byte stream used as the value. copy and clone build a new instance from copies of each part. The
 * static initializer must run initEncoding and initSeed first, because decodeString and decodeText
 * read encodedBytes and seedBytes to build the class and method names used by reflection.
 */
package com.sylatix.terminalsdk.objects;

import com.sylatix.terminalsdk.emv.Tag;
import com.sylatix.terminalsdk.internal.ClassResolver;
import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sylatix.terminalsdk.utility.ByteArrayWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * Mutable container with no internal synchronisation; the error indication and torn record stay
 * null until set, and the list is created empty by the constructor.
 */
public final class DiscretionaryData {

    /**
     * Optional; when null, serializeContents writes nothing for it and copy leaves the copy's torn
     * record null.
     */
    private TornRecord tornRecord;
    /**
     * Optional; when set, its encoding comes first in the serialized value.
     */
    private ErrorIndication errorIndication;
    /**
     * Ordered and may hold duplicates; serialized between the error indication and the torn
     * record.
     */
    private ArrayList<BerTlv> additionalInformation;

    static {
        // The order matters: initEncoding and initSeed must fill encodedBytes, seedBytes and flag
        // before anything else in the class uses them, and flag ends at 39 because initSeed
        // overwrites the 0.
        try {
            flag = 0;
            DiscretionaryData.initEncoding();
            DiscretionaryData.initSeed();

            // Array.newInstance gives each array the resolved class as its component type, and
            // each slot is read from a static field through getField(...).get(null); the arrays
            // hold 7, 2, 4, 5 and 10 entries.
            Enum[] sevenValues = (Enum[]) Array.newInstance((Class) ClassResolver.resolve(37, 148, '\u82b6'), 7);
            sevenValues[0] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            sevenValues[1] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            sevenValues[2] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            sevenValues[3] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            sevenValues[4] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            sevenValues[5] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            sevenValues[6] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            sevenConstants = sevenValues;

            Enum[] pairValues = (Enum[]) Array.newInstance((Class) ClassResolver.resolve(37, 148, '\u82b6'), 2);
            pairValues[0] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            pairValues[1] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            pairConstants = pairValues;

            Enum[] fourValues = (Enum[]) Array.newInstance((Class) ClassResolver.resolve(37, 148, '\u82b6'), 4);
            fourValues[0] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            fourValues[1] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            fourValues[2] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            fourValues[3] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            fourConstants = fourValues;

            Enum[] fiveValues = (Enum[]) Array.newInstance((Class) ClassResolver.resolve(37, 148, '\u82b6'), 5);
            fiveValues[0] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            fiveValues[1] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            fiveValues[2] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            fiveValues[3] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            fiveValues[4] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            fiveConstants = fiveValues;

            Enum[] tenValues = (Enum[]) Array.newInstance((Class) ClassResolver.resolve(37, 148, '\u82b6'), 10);
            tenValues[0] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            tenValues[1] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            tenValues[2] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            tenValues[3] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            tenValues[4] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            tenValues[5] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            tenValues[6] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            tenValues[7] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            tenValues[8] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            tenValues[9] = (Enum) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("aa").get(null);
            tenConstants = tenValues;
        } catch (Throwable e) {
            // Any failure while resolving classes or reading fields aborts class initialisation,
            // so the class cannot be used afterwards.
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Only the list is created here; error indication and torn record start as null.
     */
    public DiscretionaryData() {
        additionalInformation = new ArrayList<>();
    }

    /**
     * Sets the table read by decodeText and leaves flag at 39, so the flag & 1 used in toTLV is 1.
     */
    static void initSeed() {
        seedBytes = new byte[]{};
        flag = 39;
    }

    /**
     * Builds the value bytes in a fixed order: error indication, then each additional TLV, then
     * torn record; with nothing set and an empty list the result is an empty array.
     */
    private byte[] serializeContents() {
        try {
            ByteArrayOutputStream serializedData = new ByteArrayOutputStream();
            try {
                // Skipped entirely when no error indication is set.
                if (errorIndication != null) {
                    BerTlv errorTlv = errorIndication.toTLV();

                    Object errBytes;
                    try {
                        Object[] className = new Object[1];
                        // The class name and the no-argument method name are decoded on each call;
                        // the method is invoked on the TLV and its result is passed on as the byte
                        // array to write.
                        decodeString(encodedBytes[15], encodedBytes[15], (byte) (encodedBytes[15] + 1), className);
                        Class<?> tlvClass = Class.forName((String) className[0]);
                        Object[] methodName = new Object[1];
                        decodeString((byte) -encodedBytes[19], encodedBytes[45], encodedBytes[15], methodName);
                        errBytes = tlvClass.getMethod((String) methodName[0], null).invoke(errorTlv, null);
                    } catch (Throwable e) {
                        // Reflection wraps the invoked method's own exception; getCause unwraps it
                        // so callers see the original failure, and the reflective error itself is
                        // thrown when there is no cause.
                        Throwable cause = e.getCause();
                        throw cause != null ? cause : e;
                    }

                    try {
                        Object[] methodName = new Object[1];
                        decodeText(seedBytes[5], seedBytes[5], seedBytes[5], methodName);
                        // Looks up a one-argument byte[] method on ByteArrayOutputStream by its
                        // decoded name and applies it to the stream with the bytes just produced.
                        ByteArrayOutputStream.class.getMethod((String) methodName[0], byte[].class).invoke(serializedData, new Object[]{errBytes});
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        throw cause != null ? cause : e;
                    }
                }

                // Written in insertion order, so the order of addContent calls decides the byte
                // layout.
                for (BerTlv tlv : additionalInformation) {
                    Object tlvBytes;
                    try {
                        Object[] className = new Object[1];
                        decodeString(encodedBytes[15], encodedBytes[15], (byte) (encodedBytes[15] + 1), className);
                        Class<?> tlvClass = Class.forName((String) className[0]);
                        Object[] methodName = new Object[1];
                        decodeString((byte) -encodedBytes[19], encodedBytes[45], encodedBytes[15], methodName);
                        tlvBytes = tlvClass.getMethod((String) methodName[0], null).invoke(tlv, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        throw cause != null ? cause : e;
                    }

                    try {
                        Object[] methodName = new Object[1];
                        decodeText(seedBytes[5], seedBytes[5], seedBytes[5], methodName);
                        ByteArrayOutputStream.class.getMethod((String) methodName[0], byte[].class).invoke(serializedData, new Object[]{tlvBytes});
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        throw cause != null ? cause : e;
                    }
                }
                // The torn record, when present, is always the last element of the value.
                if (tornRecord != null) {
                    BerTlv tornRecordTlv = tornRecord.toTlv();

                    Object tornRecordBytes;
                    try {
                        Object[] className = new Object[1];
                        decodeString(encodedBytes[15], encodedBytes[15], (byte) (encodedBytes[15] + 1), className);
                        Class<?> tlvClass = Class.forName((String) className[0]);
                        Object[] methodName = new Object[1];
                        decodeString((byte) -encodedBytes[19], encodedBytes[45], encodedBytes[15], methodName);
                        tornRecordBytes = tlvClass.getMethod((String) methodName[0], null).invoke(tornRecordTlv, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        throw cause != null ? cause : e;
                    }

                    try {
                        Object[] methodName = new Object[1];
                        decodeText(seedBytes[5], seedBytes[5], seedBytes[5], methodName);
                        ByteArrayOutputStream.class.getMethod((String) methodName[0], byte[].class).invoke(serializedData, new Object[]{tornRecordBytes});
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        throw cause != null ? cause : e;
                    }
                }

                // Returns the concatenation of every encoding written above; no length or tag is
                // added here, as toTLV wraps it.
                return serializedData.toByteArray();
            } catch (IOException e) {
                // On an IOException the caller gets an empty array rather than a partly written
                // one.
                return new byte[0];
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Sets the table read by decodeString; keyOffset is assigned 132 here.
     */
    static void initEncoding() {
        encodedBytes = new byte[]{};
        keyOffset = 132;
    }

    /**
     * Builds a new instance piece by piece: the error indication through copyIndication, the torn
     * record through clone, and each TLV through a reflectively invoked no-argument method whose
     * result is cast to BerTlv and appended with addContent, which keeps the list order.
     */
    protected final DiscretionaryData copy() throws CloneNotSupportedException {
        try {
            DiscretionaryData copiedData = new DiscretionaryData();
            if (errorIndication != null) {
                copiedData.setErrorIndication(errorIndication.copyIndication());
            }
            if (tornRecord != null) {
                copiedData.setTornRecord(tornRecord.clone());
            }
            for (BerTlv tlv : additionalInformation) {
                BerTlv copiedTlv;
                try {
                    Object[] className = new Object[1];
                    decodeString(encodedBytes[15], encodedBytes[15], (byte) (encodedBytes[15] + 1), className);
                    Class<?> tlvClass = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decodeString(encodedBytes[14], encodedBytes[37], (byte) (encodedBytes[37] - 1), methodName);
                    copiedTlv = (BerTlv) tlvClass.getMethod((String) methodName[0], null).invoke(tlv, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    throw cause != null ? cause : e;
                }
                copiedData.addContent(copiedTlv);
            }
            return copiedData;
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Appends without checks, so null entries and duplicates are kept and serialized in that
     * order.
     */
    public final void addContent(BerTlv berTlv) {
        additionalInformation.add(berTlv);
    }

    /**
     * Delegates to copy instead of super.clone, so the class does not need to implement Cloneable.
     */
    @Override
    protected final Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Returns the live list, so changes made through it appear in later calls to toTLV and copy.
     */
    public final ArrayList<BerTlv> getAdditionalInformation() {
        return additionalInformation;
    }

    public final ErrorIndication getErrorIndication() {
        return errorIndication;
    }

    public final TornRecord getTornRecord() {
        return tornRecord;
    }

    /**
     * Replaces the list with a new empty one; the error indication and torn record are left as
     * they are.
     */
    public final void initialise() {
        this.additionalInformation = new ArrayList<>();
    }

    public final void setErrorIndication(ErrorIndication errorIndication) {
        this.errorIndication = errorIndication;
    }

    public final void setTornRecord(TornRecord tornRecord) {
        this.tornRecord = tornRecord;
    }

    @Override
    public final String toString() {
        // Falls back to Object's identity-based text and shows none of the contents.
        return super.toString();
    }


    /**
     * The tag comes from a method invoked on a static field value of the resolved class; the value
     * is the output of serializeContents.
     */
    public final BerTlv toTLV() {
        try {
            Object enumClassReference = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);

            byte[] regNumber;
            try {
                // The no-argument method's result is cast to byte[] and used as the raw tag
                // number.
                regNumber = (byte[]) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getMethod("", null).invoke(enumClassReference, null);
            } catch (Throwable e) {
                Throwable cause;
                try {
                    Object[] methodName = new Object[1];
                    // All three arguments are flag & 1, which is 1 once initSeed has set flag to
                    // 39.
                    decodeText((byte) (flag & 1), (byte) (flag & 1), (byte) (flag & 1), methodName);
                    cause = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(e, null);
                } catch (Throwable reflectionError) {
                    Throwable reflectionCause = reflectionError.getCause();
                    throw reflectionCause != null ? reflectionCause : reflectionError;
                }
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // The tag is built with format b and the fixed constructor arguments shown.
            Tag dataTag = new Tag(regNumber, Tag.Format.b, 8, 510, "");
            byte[] serializedData = serializeContents();
            // Wraps the serialized bytes so BerTlv can hold them as the value of dataTag.
            ByteArrayWrapper bArrayWrapper = new ByteArrayWrapper(serializedData);
            return new BerTlv(dataTag, bArrayWrapper);
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Read only by decodeText, starting at index d * 4 + 4.
     */
    private static byte[] seedBytes;
    /**
     * Starts at 0 in the static initializer and is set to 39 by initSeed; only its low bit is read
     * in toTLV.
     */
    public static int flag;
    /**
     * Read by decodeString, starting at index 17 - si * 2 plus one.
     */
    public static byte[] encodedBytes;
    public static int keyOffset;
    /**
     * Filled once in the static initializer; the arrays themselves stay writable.
     */
    public static final Enum sevenConstants[];
    public static final Enum pairConstants[];
    public static final Enum fourConstants[];
    public static final Enum fiveConstants[];
    public static final Enum tenConstants[];

    // Decodes an obfuscated string from encodedBytes and stores it in obj[0].
    private static void decodeString(int value, int si, byte ei, Object obj[]) {
        // The output length is 41 - value * 6; for value 3 that gives 23 bytes.
        byte decodedValue[] = new byte[41 - value * 6];
        int index = -1;
        int targetIndex = decodedValue.length - 1;
        // The first byte is 116 - ei * 17, truncated to a byte.
        int e = 116 - ei * 17;
        int s = 17 - si * 2;
        // With no table, the starting value is shifted by s + 3 before the loop.
        if (encodedBytes == null) {
            index = -1;
            e = e + s + 3;
        }
        while (true) {
            // Writes slot 0 first, then reads encodedBytes[s + 1] onward, adding each entry plus
            // 3, so a 23-byte result reads 22 table entries.
            decodedValue[++index] = (byte) e;
            if (index == targetIndex) break;
            else {
                e += encodedBytes[++s] + 3;
            }

        }
        // The hibyte constructor with 0 maps each byte b to the character (b & 0xff).
        obj[0] = new String(decodedValue, 0);
    }

    // Decodes an obfuscated string from seedBytes and stores it in obj[0].
    private static void decodeText(short b, int d, short v, Object obj[]) {

        // The output length is v * 3 + 5; for v = 1 that gives 8 bytes, read from 7 table entries.
        byte decodedValue[] = new byte[v * 3 + 5];
        int index = 0;
        int targetIndex = decodedValue.length - 1;
        // Starts at 119 - b * 16; for b = 1 that is 103, and each later byte adds seedBytes[s] -
        // 9.
        int e = 119 - (b << 4);
        int s = d * 4 + 4;
        // With no table, the start moves by s - 9 and reading begins one entry later.
        if (seedBytes == null) {
            e = e + s - 9;
            s++;
            index = 0;
        }
        while (true) {
            decodedValue[index] = (byte) e;
            if (index == targetIndex) break;
            else {
                index++;
                e += seedBytes[s++] - 9;
            }

        }
        obj[0] = new String(decodedValue, 0);

    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so checked exceptions pass without a throws clause;
        // the declared return type lets callers write throw rethrowUnchecked(e) so the compiler
        // sees the branch end.
        throw (T) thrown;
    }


}
