/*
 * Keeps a named, ordered list of BER-TLV elements and lets callers merge, remove, update,
 * deep-copy and serialize them. Each per-element step reaches BerTlv members by reflection:
 * decodeString builds a class name and a method name from the shared static stringData and
 * stringKey, Class.forName and getMethod resolve them, and invoke calls them. Any exception's
 * cause is rethrown through rethrowUnchecked, so checked exceptions escape undeclared. Elements
 * are matched by reflected tag number in addTLVtoList, by a reflected int in removeTlvFromList and
 * by tag name in updateTlv, and toByteArray joins the reflected encodings in list order.
 */
package com.sylatix.terminalsdk.iso8825;

import com.sylatix.terminalsdk.emv.Tag;
import com.sylatix.terminalsdk.utility.ByteArrayWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements Cloneable so that clone can start from Object.clone's field-by-field copy before it
 * rebuilds the list.
 */
public class TlvList implements Cloneable {
    /**
     * Public, static and mutable, so it is shared by every instance; every reflective lookup reads
     * its seeds from this table, and replacing it changes which class and methods are resolved.
     */
    public static byte[] stringData = null;
    /**
     * Mixed into seeds: key + 5 is the index seed for the class name, and key & 0xbb is a length
     * seed in updateTlv. With the value 109 that initStringData sets, the index seed is 114.
     */
    public static int stringKey;
    /**
     * Source bytes for the stream method name that toByteArray rebuilds inline; it reads offsets 4
     * through 7.
     */
    private static byte[] streamMethodData;
    public static final int accessFlags;
    /**
     * Kept by reference from the constructor and returned as-is by getListOfBerTlv, so changes
     * made through either reference are seen by this object. The list order is the serialization
     * order.
     */
    private List<BerTlv> listOfBerTlv;
    private String nameOfList;

    static {
        // Set before initStringData runs, which then overwrites it with 109; this order lets the
        // later value stand.
        stringKey = 0;
        initStringData();
        streamMethodData = new byte[]{};
        accessFlags = 39;
    }

    /**
     * The list is stored without copying; passing null makes every later loop over it throw
     * NullPointerException.
     */
    public TlvList(String name, ArrayList<BerTlv> list) {
        this.nameOfList = name;
        this.listOfBerTlv = list;
    }

    /**
     * Resets both the table and the key for all instances at once; calling it after class loading
     * changes every later lookup.
     */
    static void initStringData() {
        stringData = new byte[]{};
        stringKey = 109;
    }

    // Decodes an obfuscated string from stringData and stores it in result[0].
    private static void decodeString(byte lengthSeed, byte indexSeed, byte valueSeed, Object[] result) {
        // Each seed is offset before use: lengthSeed 0 yields a 5-character result, and indexSeed
        // 0 makes reading begin just after offset 4.
        int index = indexSeed + 4;
        int length = lengthSeed + 5;
        int value = valueSeed + 99;
        byte[] data = stringData;
        byte[] chars = new byte[length];
        int last = length - 1;
        // With no table, the first character is index - value - 2 instead of value; for indexSeed
        // 0 and valueSeed 0 that is 4 - 99 - 2 = -97.
        if (data == null) {
            value = index + -value - 2;
        }
        int position = 0;
        // Produces exactly length characters: the first is the starting value, and each later one
        // is the previous value minus the next table byte minus 2. For example, a previous value
        // of 100 and a table byte of 3 give 95.
        while (true) {
            chars[position] = (byte) value;
            if (position == last) {
                // The hibyte constructor maps each byte to a char with a zero high byte, so
                // negative bytes become characters 128 to 255.
                result[0] = new String(chars, 0);
                return;
            }
            index++;
            value = value + -data[index] - 2;
            position++;
        }
    }

    /**
     * Merges otherTlv by tag number. The first element whose reflected Tag has the same getNTag
     * receives otherTlv's value through a reflected setter, and the method returns without adding
     * anything. If no element matches, otherTlv itself is appended. A null argument leaves the
     * list unchanged.
     */
    public final void addTLVtoList(BerTlv otherTlv) {
        try {
            if (otherTlv == null) {
                return;
            }
            for (Object tlv : this.listOfBerTlv) {
                byte[] data = stringData;
                int key = stringKey;
                Tag tag;
                try {
                    Object[] className = new Object[1];
                    // Every reflective block resolves its class name from the same seeds; only the
                    // method-name seeds differ between operations.
                    decodeString(data[6], (byte) (key + 5), data[4], className);
                    Class<?> tlvClass = Class.forName((String) className[0]);
                    byte nameSeed = data[88];
                    Object[] methodName = new Object[1];
                    decodeString(nameSeed, (byte) (nameSeed | 0x60), data[150], methodName);
                    // Null parameter types and null arguments select and call a no-arg method, and
                    // the cast requires its result to be a Tag.
                    tag = (Tag) tlvClass.getMethod((String) methodName[0], (Class<?>[]) null).invoke(tlv, (Object[]) null);
                } catch (Throwable e) {
                    // Method.invoke wraps a thrown exception in InvocationTargetException, so
                    // rethrowing the cause surfaces the invoked method's own exception; exceptions
                    // without a cause are rethrown unchanged.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Elements are compared by numeric tag, not by name or identity.
                int tagNumber = tag.getNTag();
                Tag otherTag;
                try {
                    Object[] className = new Object[1];
                    decodeString(data[6], (byte) (key + 5), data[4], className);
                    Class<?> tlvClass = Class.forName((String) className[0]);
                    byte nameSeed = data[88];
                    Object[] methodName = new Object[1];
                    decodeString(nameSeed, (byte) (nameSeed | 0x60), data[150], methodName);
                    otherTag = (Tag) tlvClass.getMethod((String) methodName[0], (Class<?>[]) null).invoke(otherTlv, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Only the first element with an equal tag number is updated; any later duplicates
                // are left as they are.
                if (tagNumber == otherTag.getNTag()) {
                    Object value;
                    try {
                        Object[] className = new Object[1];
                        decodeString(data[6], (byte) (key + 5), data[4], className);
                        Class<?> tlvClass = Class.forName((String) className[0]);
                        Object[] methodName = new Object[1];
                        // These method-name seeds differ from the tag getter's, selecting a no-arg
                        // accessor whose result is then passed to the setter.
                        decodeString((byte) (data[88] - 1), data[96], data[150], methodName);
                        value = tlvClass.getMethod((String) methodName[0], (Class<?>[]) null).invoke(otherTlv, (Object[]) null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // When otherTlv yields null here, the method returns without updating or
                    // appending, so that otherTlv is dropped.
                    if (value == null) {
                        return;
                    }
                    Object newValue;
                    try {
                        Object[] className = new Object[1];
                        decodeString(data[6], (byte) (key + 5), data[4], className);
                        Class<?> tlvClass = Class.forName((String) className[0]);
                        Object[] methodName = new Object[1];
                        decodeString((byte) (data[88] - 1), data[96], data[150], methodName);
                        newValue = tlvClass.getMethod((String) methodName[0], (Class<?>[]) null).invoke(otherTlv, (Object[]) null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] className = new Object[1];
                        decodeString(data[6], (byte) (key + 5), data[4], className);
                        Class<?> tlvClass = Class.forName((String) className[0]);
                        Object[] methodName = new Object[1];
                        // Resolves a one-argument method taking ByteArrayWrapper; a newValue of
                        // another type makes invoke throw IllegalArgumentException, which has no
                        // cause and is rethrown as-is.
                        decodeString((byte) (data[88] - 1), data[38], (byte) -data[19], methodName);
                        // Replace the value of the existing TLV with the new one
                        tlvClass.getMethod((String) methodName[0], ByteArrayWrapper.class).invoke(tlv, new Object[]{newValue});
                        return;
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
            }
            // Reached only when no element shares otherTlv's tag number; the same object is added,
            // not a copy.
            this.listOfBerTlv.add(otherTlv);
        } catch (Throwable thrown) {
            // rethrowUnchecked never returns, and the throw keyword lets the compiler treat this
            // path as ending the method.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final TlvList clone() {
        try {
            TlvList tlvList = null;
            try {
                tlvList = (TlvList) super.clone();
                // Without this new list, the clone and the source would share one list, and edits
                // to either would show in both.
                tlvList.listOfBerTlv = new ArrayList<>(this.listOfBerTlv.size());
                for (Object tlv : this.listOfBerTlv) {
                    List copyList = tlvList.listOfBerTlv;
                    Object tlvCopy;
                    try {
                        byte[] data = stringData;
                        Object[] className = new Object[1];
                        decodeString(data[6], (byte) (stringKey + 5), data[4], className);
                        Class<?> tlvClass = Class.forName((String) className[0]);
                        // Here both seeds come from data[4], unlike the other accessors, which
                        // selects a different no-arg method whose result is taken as the element's
                        // copy.
                        byte nameSeed = data[4];
                        Object[] methodName = new Object[1];
                        decodeString(nameSeed, (byte) (nameSeed | 0x50), data[4], methodName);
                        tlvCopy = tlvClass.getMethod((String) methodName[0], (Class<?>[]) null).invoke(tlv, (Object[]) null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    copyList.add(tlvCopy);
                }
            } catch (CloneNotSupportedException e) {
                // Return whatever has been copied so far
            }
            // Because the class implements Cloneable, Object.clone does not throw
            // CloneNotSupportedException, so the returned object holds every copied element.
            return tlvList;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public final List<BerTlv> getListOfBerTlv() {
        return this.listOfBerTlv;
    }

    public final String getNameOfList() {
        return this.nameOfList;
    }

    /**
     * Removes the first element whose reflected int equals otherTlv's. A null argument, or no
     * match, leaves the list unchanged.
     */
    public final void removeTlvFromList(BerTlv otherTlv) {
        try {
            if (otherTlv == null) {
                return;
            }
            Iterator<BerTlv> iterator = this.listOfBerTlv.iterator();
            while (true) {
                // match stays null once the iterator is exhausted, which ends the loop without
                // removing anything; continue moves on to the next element.
                Object match = null;
                if (iterator.hasNext()) {
                    match = iterator.next();
                    byte[] data = stringData;
                    int key = stringKey;
                    int intValue;
                    try {
                        Object[] className = new Object[1];
                        decodeString(data[6], (byte) (key + 5), data[4], className);
                        Class<?> tlvClass = Class.forName((String) className[0]);
                        Object[] methodName = new Object[1];
                        decodeString(data[58], data[67], data[150], methodName);
                        // The result is cast to Integer and unboxed, so a null result throws
                        // NullPointerException.
                        intValue = (Integer) tlvClass.getMethod((String) methodName[0], (Class<?>[]) null).invoke(match, (Object[]) null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int otherIntValue;
                    try {
                        Object[] className = new Object[1];
                        decodeString(data[6], (byte) (key + 5), data[4], className);
                        Class<?> tlvClass = Class.forName((String) className[0]);
                        Object[] methodName = new Object[1];
                        decodeString(data[58], data[67], data[150], methodName);
                        otherIntValue = (Integer) tlvClass.getMethod((String) methodName[0], (Class<?>[]) null).invoke(otherTlv, (Object[]) null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (intValue != otherIntValue) {
                        continue;
                    }
                }
                if (match != null) {
                    // Removal happens after iteration stops, and the method returns right after
                    // it, so the iterator is never advanced over the changed list.
                    this.listOfBerTlv.remove(match);
                }
                return;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public final String toIndentedString(int currentIndent) {
        // Returns Object's default form, the class name followed by @ and the hex hash code,
        // whatever indent is passed.
        return super.toString();
    }

    @Override
    public final String toString() {
        return toIndentedString(0);
    }

    /**
     * Finds the first element whose Tag name equals tagName, ignoring case. It converts newValue
     * to bytes with a reflected static method, wraps them in ByteArrayWrapper and hands them to
     * the same setter that addTLVtoList uses. A null tagName or newValue, or no match, changes
     * nothing.
     */
    public final void updateTlv(String tagName, String newValue) {
        try {
            if (tagName != null && newValue != null) {
                for (Object tlv : this.listOfBerTlv) {
                    byte[] data = stringData;
                    int key = stringKey;
                    Tag tag;
                    try {
                        Object[] className = new Object[1];
                        decodeString(data[6], (byte) (key + 5), data[4], className);
                        Class<?> tlvClass = Class.forName((String) className[0]);
                        byte nameSeed = data[88];
                        Object[] methodName = new Object[1];
                        decodeString(nameSeed, (byte) (nameSeed | 0x60), data[150], methodName);
                        tag = (Tag) tlvClass.getMethod((String) methodName[0], (Class<?>[]) null).invoke(tlv, (Object[]) null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (tag.getName().equalsIgnoreCase(tagName)) {
                        byte[] valueBytes;
                        try {
                            // With stringKey at 109 this is 0x6D & 0xBB = 0x29, or 41, so the
                            // converter's class name is 46 characters long.
                            byte classLengthSeed = (byte) (key & 0xbb);
                            Object[] className = new Object[1];
                            decodeString(classLengthSeed, data[91], data[4], className);
                            Class<?> converterClass = Class.forName((String) className[0]);
                            Object[] methodName = new Object[1];
                            decodeString(data[38], (byte) 84, data[96], methodName);
                            // Static conversion of the new value string into bytes
                            valueBytes = (byte[]) converterClass.getMethod((String) methodName[0], String.class).invoke(null, new Object[]{newValue});
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        ByteArrayWrapper byteArrayWrapper = new ByteArrayWrapper(valueBytes);
                        try {
                            Object[] className = new Object[1];
                            decodeString(data[6], (byte) (key + 5), data[4], className);
                            Class<?> tlvClass = Class.forName((String) className[0]);
                            Object[] methodName = new Object[1];
                            decodeString((byte) (data[88] - 1), data[38], (byte) -data[19], methodName);
                            tlvClass.getMethod((String) methodName[0], ByteArrayWrapper.class).invoke(tlv, new Object[]{byteArrayWrapper});
                            // Returns after the first match, so later elements with the same name
                            // keep their old values.
                            return;
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                }
                return;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Concatenates each element's reflected encoding in list order and returns the bytes; an empty
     * list yields an empty array.
     */
    public final byte[] toByteArray() {
        try {
            ByteArrayOutputStream newTlv = new ByteArrayOutputStream();
            for (Object tlv : this.listOfBerTlv) {
                Object encoded;
                try {
                    byte[] data = stringData;
                    Object[] className = new Object[1];
                    decodeString(data[6], (byte) (stringKey + 5), data[4], className);
                    Class<?> tlvClass = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    // The no-arg method chosen by these seeds returns the element's encoded form,
                    // which must be a byte array to fit the write call below.
                    decodeString((byte) (data[88] - 1), (byte) 25, data[97], methodName);
                    encoded = tlvClass.getMethod((String) methodName[0], (Class<?>[]) null).invoke(tlv, (Object[]) null);
                } catch (Throwable e) {
                    try {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    } catch (IOException ioException) {
                        break;
                    }
                }
                try {
                    // Decode the stream method name from streamMethodData, then write the encoded TLV
                    byte[] data = streamMethodData;
                    // Uses the same running-difference scheme as decodeString: five characters
                    // starting from the fixed seed 119, with four bytes read from streamMethodData
                    // at offsets 4 to 7.
                    byte[] chars = new byte[5];
                    int index = 3;
                    // With no table, the starting value becomes 5 - 119 - 2 = -116.
                    int value = data == null ? 5 - 119 - 2 : 119;
                    int position = 0;
                    while (true) {
                        index++;
                        chars[position] = (byte) value;
                        if (++position == 5) {
                            // Looks up a ByteArrayOutputStream method taking a byte array and
                            // writes the encoded element into the shared output stream.
                            ByteArrayOutputStream.class.getMethod(new String(chars, 0), byte[].class).invoke(newTlv, new Object[]{encoded});
                            break;
                        }
                        value = value - data[index] - 2;
                    }
                } catch (Throwable e) {
                    try {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    } catch (IOException ioException) {
                        // As with the encoder, an IOException from the write ends the loop early.
                        break;
                    }
                }
            }
            // Returns a fresh copy of the accumulated bytes, so later writes to the stream cannot
            // change it.
            return newTlv.toByteArray();
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without requiring it to be declared
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable, checked or not, is thrown without
        // being declared, and the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
