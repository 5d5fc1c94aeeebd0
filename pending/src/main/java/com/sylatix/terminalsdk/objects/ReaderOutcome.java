/*
 * Holds what a card reader reports at the end of a transaction: an outcome parameter set, an
 * optional data record, discretionary data, user-interface data and a list of extra TLVs. The
 * getters check the parameter set's presence flags, so the data record, discretionary data and UI
 * data are returned only when the set marks them present; otherwise a fresh default is returned.
 * toTlv gathers the present parts in a fixed order, and toByteArray turns that list into one byte
 * array. Several methods find class and method names at runtime from the static byte tables, so
 * the static initializer must fill those tables before any instance method runs.
 */
package com.sylatix.terminalsdk.objects;

import com.sylatix.terminalsdk.emv.Tag;
import com.sylatix.terminalsdk.internal.ClassResolver;
import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sylatix.terminalsdk.iso8825.TlvList;
import com.sylatix.terminalsdk.utility.ByteArrayWrapper;
import com.sylatix.terminalsdk.utility.TLVUtility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ReaderOutcome {
    public static byte[] stringTable = null;
    public static int stringTableKey = 0;
    private static byte[] secondaryStringTable;
    public static final int MAX_ADDITIONAL_DATA_SIZE;
    /**
     * Starts as a new set, so the getters that read its flags never meet null here;
     * setOutcomeParameterSet ignores null.
     */
    private OutcomeParameterSet outcomeParameterSet = new OutcomeParameterSet();
    /**
     * Stays null until setDataRecord gets a non-null value; it is read only when the parameter set
     * marks a data record present.
     */
    private BerTlv dataRecord;
    private DiscretionaryData discretionaryData;
    private UserInterfaceData userInterfaceData;
    /**
     * Starts empty; addAdditionalData appends to it, and toTlv puts these entries after every
     * other part.
     */
    private TlvList additionalData = new TlvList("", new ArrayList<>());

    static {
        initStringTable();
        secondaryStringTable = new byte[]{};
        MAX_ADDITIONAL_DATA_SIZE = 160;
    }

    // Decodes a string from stringTable into array[0].
    private static void decodeString(short block, short index, byte k, Object[] array) {
        byte[] string = stringTable;
        // The output length grows with index: index 0 gives 11 bytes and index 1 gives 41.
        int length = index * 30 + 11;
        int position = 24 - block * 10;
        int shift = 116 - k;
        byte[] buffer = new byte[length];
        int last = length - 1;
        int i = 0;
        if (string == null) {
            position++;
            shift = shift - last + 3;
        }
        while (true) {
            // Each output byte is the running value; the next value is the previous one minus the
            // next table byte plus 3.
            buffer[i] = (byte) shift;
            if (i == last) {
                break;
            }
            i++;
            byte b2 = string[position];
            position++;
            shift = shift - b2 + 3;
        }
        array[0] = new String(buffer, 0);
    }

    // Decodes a string from secondaryStringTable into array[0].
    private static void decodeSecondaryString(short size, int offset, int seed, Object[] array) {
        int position = 11 - offset * 7;
        byte[] bytes = secondaryStringTable;
        // The output length is size * 3 + 5, so a size of 2 gives 11 bytes.
        int count = size * 3 + 5;
        int value = (seed << 4) + 103;
        byte[] buffer = new byte[count];
        int index = 0;
        if (bytes == null) {
            value = position++ - value - 9;
        }
        while (true) {
            int index2 = index + 1;
            // Each output byte is the running value; the next value is the previous one minus the
            // next table byte minus 9.
            buffer[index] = (byte) value;
            if (index2 == count) {
                break;
            }
            byte b = bytes[position];
            position++;
            value = value - b - 9;
            index = index2;
        }
        array[0] = new String(buffer, 0);
    }

    static void initStringTable() {
        stringTable = new byte[]{};
        stringTableKey = 62;
    }

    public final void addAdditionalData(BerTlv type) {
        additionalData.addTLVtoList(type);
    }

    public final List<BerTlv> getAdditionalInformation() {
        return additionalData.getListOfBerTlv();
    }


    public final byte[] getAdditionalInformationBytes() {
        return additionalData.toByteArray();
    }

    public final ArrayList<BerTlv> getDataRecordContents() {
        try {
            ArrayList<BerTlv> dataContent;
            // When no data record is flagged, the result is an empty list, even if setDataRecord
            // was called.
            if (outcomeParameterSet.isDataRecordPresent()) {
                ByteArrayWrapper wrapper;
                try {
                    byte[] table = stringTable;
                    byte block = table[56];
                    byte k = table[36];
                    Object[] className = new Object[1];
                    decodeString(block, (byte) (block + 1), k, className);
                    Class<?> tlvClass = Class.forName((String) className[0]);
                    byte methodBlock = table[30];
                    byte methodIndex = table[56];
                    Object[] methodName = new Object[1];
                    decodeString(methodBlock, methodIndex, (byte) (methodIndex | 0xd), methodName);
                    // The target class and method are looked up by names built from stringTable,
                    // and the method is called on dataRecord with no arguments to get its bytes.
                    wrapper = (ByteArrayWrapper) tlvClass.getMethod((String) methodName[0], null).invoke(dataRecord, null);
                } catch (Throwable e) {
                    // Reflective calls wrap failures, so the underlying cause is thrown when
                    // present and the callers see the real error.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The wrapped bytes are parsed as a TLV list, giving the caller the record's inner
                // elements.
                dataContent = TLVUtility.conditionalTlvParsing(wrapper.getBytes(), ContentType.TLV, "-", false);
            } else {
                dataContent = new ArrayList<>();
            }
            return dataContent;
        } catch (Throwable thrown) {
            // rethrow lets checked throwables from the reflective calls escape a method that
            // declares none.
            throw rethrow(thrown);
        }
    }

    public final BerTlv getDataRecordTlv() {
        try {
            if (outcomeParameterSet.isDataRecordPresent()) {
                // This can still be null if a data record was flagged but setDataRecord was never
                // given one.
                return dataRecord;
            }
            Object field = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            byte[] t;
            try {
                t = (byte[]) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getMethod("", null).invoke(field, null);
            } catch (Throwable e) {
                Throwable cause;
                try {
                    byte[] table = secondaryStringTable;
                    byte size = (byte) (table[12] + 1);
                    byte seed = table[12];
                    Object[] methodName = new Object[1];
                    decodeSecondaryString(size, size, seed, methodName);
                    // A Throwable method found by name is called on the failure; when it returns
                    // non-null, that result is thrown in place of the failure.
                    cause = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(e, null);
                } catch (Throwable e2) {
                    Throwable cause2 = e2.getCause();
                    if (cause2 != null) {
                        throw cause2;
                    }
                    throw e2;
                }
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // When no record is flagged, a new empty BerTlv is built with a tag named "DataRecord"
            // in format b, whose tag bytes come from the resolved class.
            BerTlv beR = new BerTlv(new Tag(t, Tag.Format.b, 0, 1, "DataRecord"));
            return beR;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final DiscretionaryData getDiscretionaryData() {
        // When flagged but never set, this returns null.
        if (outcomeParameterSet.isDiscretionaryDataPresent()) {
            return discretionaryData;
        }
        // The default carries a fresh ErrorIndication, so callers can read an error indication
        // without checking for null.
        DiscretionaryData data = new DiscretionaryData();
        data.setErrorIndication(new ErrorIndication());
        return data;
    }

    public final OutcomeParameterSet getOutcomeParameterSet() {
        return outcomeParameterSet;
    }

    public final String getTransactionSummary() {
        // The summary is whatever the parameter set's toString gives.
        return outcomeParameterSet.toString();
    }

    public final UserInterfaceData getUserInterfaceData() {
        // UI data counts as present when the set requests it either on the outcome or on restart;
        // it is null if requested but never set.
        if (outcomeParameterSet.isUIRequestedOnOutcome() || outcomeParameterSet.isUIRequestedOnRestart()) {
            return userInterfaceData;
        }
        return new UserInterfaceData();
    }

    public final void setDataRecord(BerTlv berTlv) {
        // A null argument is ignored, so the previous record stays in place; all four setters
        // follow this rule.
        if (berTlv != null) {
            dataRecord = berTlv;
        }
    }

    public final void setDiscretionaryData(DiscretionaryData discretionaryData2) {
        if (discretionaryData2 != null) {
            discretionaryData = discretionaryData2;
        }
    }

    public final void setOutcomeParameterSet(OutcomeParameterSet parameterSet) {
        if (parameterSet != null) {
            outcomeParameterSet = parameterSet;
        }
    }

    public final void setUIRD(UserInterfaceData userInterfaceData2) {
        if (userInterfaceData2 != null) {
            userInterfaceData = userInterfaceData2;
        }
    }

    public final byte[] toByteArray() {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                // toTlv fixes the order, so the bytes follow the order the parts are listed in.
                for (BerTlv berTlv : toTlv()) {
                    Object encoded;
                    try {
                        byte[] table = stringTable;
                        byte block = table[56];
                        byte k = table[36];
                        Object[] className = new Object[1];
                        decodeString(block, (byte) (block + 1), k, className);
                        Class<?> tlvClass = Class.forName((String) className[0]);
                        byte methodBlock = (byte) (table[30] - 1);
                        byte methodIndex = table[56];
                        Object[] methodName = new Object[1];
                        decodeString(methodBlock, methodIndex, methodIndex, methodName);
                        // Each element is encoded by a method found by name, then passed to a
                        // ByteArrayOutputStream method that takes a byte array.
                        encoded = tlvClass.getMethod((String) methodName[0], null).invoke(berTlv, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] args = {encoded};
                        byte size = secondaryStringTable[12];
                        Object[] methodName = new Object[1];
                        decodeSecondaryString(size, size, (byte) (size + 1), methodName);
                        ByteArrayOutputStream.class.getMethod((String) methodName[0], byte[].class).invoke(baos, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
            } catch (IOException e) {
                // An IOException gives an empty array instead of partial output.
                return new byte[0];
            }
            return baos.toByteArray();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the default identity string, not the contents; getTransactionSummary gives readable
     * text.
     */
    @Override
    public final String toString() {
        return super.toString();
    }

    public final ArrayList<BerTlv> toTlv() {
        ArrayList<BerTlv> tlvList = new ArrayList<>();
        // The parameter set always comes first, followed by the data record, then the
        // discretionary data, then the extra TLVs.
        tlvList.add(outcomeParameterSet.toTlv());
        // Both the flag and a non-null value are needed: a flagged record that was never set is
        // left out instead of adding null.
        if (outcomeParameterSet.isDataRecordPresent() && dataRecord != null) {
            tlvList.add(dataRecord);
        }
        if (outcomeParameterSet.isDiscretionaryDataPresent() && discretionaryData != null) {
            tlvList.add(discretionaryData.toTLV());
        }
        tlvList.addAll(additionalData.getListOfBerTlv());
        return tlvList;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets checked throwables pass without being declared; callers
        // write "throw rethrow(...)" so the compiler sees the branch end, though this method
        // itself never returns.
        throw (T) thrown;
    }
}
