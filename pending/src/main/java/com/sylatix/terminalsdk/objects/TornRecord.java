/*
 * Stores one torn-transaction record as a map of BER-TLV data objects, each under an integer key.
 * setDataObject fills the map, the accessors read single objects back, getDateTime builds a Date
 * from two of them, and toByteArray/toTlv serialise the whole map. Most steps work through
 * reflection: class and method names are built at run time by decodeKeyString and
 * decodeTableString from the static scrambleKey and scrambleTable arrays, so the static
 * initialiser must fill those arrays before any instance method runs. Reflective failures are
 * unwrapped to their cause and rethrown unchecked through sneakyThrow, and records are ordered by
 * their derived date.
 */
package com.sylatix.terminalsdk.objects;

import com.sylatix.terminalsdk.emv.Tag;
import com.sylatix.terminalsdk.internal.ClassResolver;
import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sylatix.terminalsdk.utility.ByteArrayWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.AbstractMap;
import java.util.Date;
import java.util.HashMap;

/**
 * Implements the Torn Transaction Record that holds
 * information to recover a transaction logged in a
 * terminal.
 */
@SuppressWarnings("unchecked")
public final class TornRecord implements Cloneable, Comparable<TornRecord>
{
    /**
     * Byte source read by decodeKeyString for every class and method name it builds. It is filled
     * once by initScrambleKey in the static block, but it is public and mutable, so replacing it
     * changes every name built afterwards.
     */
    public static byte[] scrambleKey = null;
    public static int seedValue = 0;
    /**
     * Reset to 0 in the static block, then set to 163 by initScrambleTable. toByteArray masks it
     * with 5 to get an index seed, so 163 & 5 gives 1.
     */
    public static int scrambleBase;
    /**
     * Byte source read by decodeTableString. Entry 12 seeds the name-building step that every
     * cause-unwrapping block uses.
     */
    private static byte[] scrambleTable;
    /**
     * Holds 30 values read reflectively from static fields of one resolved class. It is final, so
     * it is assigned once, at the end of the static block.
     */
    public static final Enum[] enumConstants;

    /**
     * Maps each key that setDataObject derives from a TLV to the value it stores. clone copies
     * this map, and getDataObjects hands it out directly.
     */
    private HashMap<Integer, BerTlv> dataObjects = new HashMap<>();

    /**
     * The order of steps matters: the key and table arrays are filled first, and the constant
     * array is assigned only after all 30 slots are set.
     */
    static
    {
        try
        {
            // This 0 is temporary, because initScrambleTable overwrites it with 163 right
            // afterwards.
            scrambleBase = 0;
            initScrambleKey();
            initScrambleTable();
            // Array.newInstance gives an array whose runtime component type is the resolved class.
            // The cast to Enum[] therefore succeeds only if that class is an Enum subtype.
            Enum[] constants = (Enum[]) Array.newInstance((Class) ClassResolver.resolve(37, 148, '\u82b6'), 30);
            ((Object[]) constants)[0] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[1] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[2] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[3] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[4] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[5] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[6] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[7] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[8] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[9] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[10] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[11] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[12] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[13] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[14] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[15] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[16] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[17] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[18] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[19] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[20] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[21] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[22] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[23] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[24] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[25] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[26] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[27] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[28] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            ((Object[]) constants)[29] = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            // Any failure while filling the slots skips this assignment and aborts class
            // initialisation, so the class cannot be used at all.
            enumConstants = constants;
        }
        catch (Throwable undeclared)
        {
            // The language wraps any non-Error throwable that leaves a static initialiser in an
            // ExceptionInInitializerError, and later uses of the class then fail.
            throw sneakyThrow(undeclared);
        }
    }

    // Builds a string from scrambleKey and stores it in out[0].
    private static void decodeKeyString(short valueSeed, int lengthSeed, short indexSeed, Object[] out)
    {
        // The read position starts at twice indexSeed plus 4, so an indexSeed of 3 starts reading
        // at byte 10.
        int index = indexSeed * 2 + 4;
        // The first output byte is valueSeed plus 99.
        int value = valueSeed + 99;
        // The output length is 41 minus twice lengthSeed, so a lengthSeed of 5 gives 31 bytes and
        // 20 gives 1 byte. A lengthSeed of 21 or more gives a negative size, and the array
        // allocation then throws NegativeArraySizeException.
        int length = 41 - lengthSeed * 2;
        byte[] key = scrambleKey;
        byte[] chars = new byte[length];
        int last = length - 1;
        int position;
        // With no key array, the start value is shifted by the original index (value - index + 3)
        // and the read position moves one step forward before the loop.
        if (key == null)
        {
            int next = index;
            next++;
            value = value + -index + 3;
            index = next;
            position = 0;
        }
        else
        {
            position = 0;
        }
        // Each pass stores the low 8 bits of value and stops once the last slot is written.
        // Otherwise the next value is value - delta + 3, so 104 followed by a delta of 2 gives
        // 105.
        while (true)
        {
            chars[position] = (byte) value;
            if (position == last)
            {
                // The String(byte[], int) constructor with a high byte of 0 maps each byte b to
                // the char (b & 0xff), so every output char lies in 0..255.
                out[0] = new String(chars, 0);
                return;
            }
            byte delta = key[index];
            position++;
            index++;
            value = value + -delta + 3;
        }
    }

    // Builds a string from scrambleTable and stores it in out[0].
    private static void decodeTableString(byte indexSeed, short valueSeed, byte lengthSeed, Object[] out)
    {
        // The read position starts at seven times indexSeed plus 4, so an indexSeed of 1 starts at
        // byte 11.
        int index = indexSeed * 7 + 4;
        // The output length is 8 minus three times lengthSeed, so 2 gives 2 bytes and -1 gives 11
        // bytes. A lengthSeed of 3 or more gives a negative size.
        int length = 8 - lengthSeed * 3;
        byte[] table = scrambleTable;
        // The first value is 119 minus 16 times valueSeed, so a valueSeed of 1 gives 103.
        int value = 119 - (valueSeed << 4);
        byte[] chars = new byte[length];
        int last = length - 1;
        int position = 0;
        // With no table, the start value is shifted by the start index minus 9, and the index
        // advances by one.
        if (table == null)
        {
            value = value + index++ - 9;
        }
        // Unlike decodeKeyString, each step adds the delta: next is value + delta - 9, so 103
        // followed by a delta of 12 gives 106.
        while (true)
        {
            chars[position] = (byte) value;
            if (position == last)
            {
                out[0] = new String(chars, 0);
                return;
            }
            position++;
            byte delta = table[index];
            index++;
            value = value + delta - 9;
        }
    }

    /**
     * Runs from the static block after initScrambleKey. It replaces the table and sets
     * scrambleBase to 163.
     */
    static void initScrambleTable()
    {
        scrambleTable = new byte[]{};
        scrambleBase = 163;
    }

    /**
     * Runs first in the static block. It replaces the key array and sets seedValue to 170.
     */
    static void initScrambleKey()
    {
        scrambleKey = new byte[]{};
        seedValue = 170;
    }

    /**
     * Gives a copy with its own map but the same BerTlv instances. A later setDataObject on either
     * record leaves the other's map alone, but the stored objects themselves are still shared.
     */
    @Override
    public final TornRecord clone()
    {
        TornRecord record;
        // Object.clone throws this only for classes that do not implement Cloneable, and this
        // class does, so the fallback that returns the same instance is not reached.
        try { record = (TornRecord) super.clone(); }
        catch (CloneNotSupportedException e) { return this; }
        // Without this step both records would hold one map, so a put on one would appear in the
        // other.
        record.dataObjects = (HashMap<Integer, BerTlv>) dataObjects.clone();
        return record;
    }

    /**
     * Both records' dates are rebuilt through getDateTime on every comparison, so sorting triggers
     * the reflective date conversion again for each pair compared.
     */
    @Override
    public final int compareTo(final TornRecord o) { return this.getDateTime().compareTo(o.getDateTime()); }

    /**
     * Gets the map key by reading a static field of the resolved class and calling a no-arg method
     * on that value that returns an Integer. It then looks the key up in dataObjects and returns
     * the stored TLV, or null if none is stored under that key.
     */
    private BerTlv getTimeTlv()
    {
        try
        {
            AbstractMap objects = this.dataObjects;
            Object keySource = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            int mapKey;
            try
            {
                mapKey = ((Integer) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getMethod("", null).invoke(keySource, null)).intValue();
            }
            catch (Throwable failure)
            {
                // When the key lookup fails, a method name is built from scrambleTable and called
                // on the failure to get a nested Throwable. That nested Throwable is thrown if
                // present, otherwise the original failure is.
                Throwable cause;
                try
                {
                    byte[] table = scrambleTable;
                    byte seed = table[12];
                    byte lengthSeed = table[12];
                    Object[] methodName = new Object[1];
                    decodeTableString(seed, (byte) (seed + 1), lengthSeed, methodName);
                    cause = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(failure, null);
                }
                catch (Throwable lookupFailure)
                {
                    // If getting the nested Throwable fails too, the cause of that second failure
                    // is thrown in preference to the failure itself.
                    Throwable lookupCause = lookupFailure.getCause();
                    if (lookupCause != null)
                    {
                        throw lookupCause;
                    }
                    throw lookupFailure;
                }
                if (cause != null)
                {
                    throw cause;
                }
                throw failure;
            }
            // The int is autoboxed for HashMap.get.
            return (BerTlv) objects.get(mapKey);
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Uses the same resolved class and key-lookup steps as getTimeTlv. getDateTime passes the TLV
     * it returns as the first argument of its conversion.
     */
    private BerTlv getDateTlv()
    {
        try
        {
            AbstractMap objects = this.dataObjects;
            Object keySource = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            int mapKey;
            try
            {
                mapKey = ((Integer) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getMethod("", null).invoke(keySource, null)).intValue();
            }
            catch (Throwable failure)
            {
                Throwable cause;
                try
                {
                    byte[] table = scrambleTable;
                    byte seed = table[12];
                    byte lengthSeed = table[12];
                    Object[] methodName = new Object[1];
                    decodeTableString(seed, (byte) (seed + 1), lengthSeed, methodName);
                    cause = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(failure, null);
                }
                catch (Throwable lookupFailure)
                {
                    Throwable lookupCause = lookupFailure.getCause();
                    if (lookupCause != null)
                    {
                        throw lookupCause;
                    }
                    throw lookupFailure;
                }
                if (cause != null)
                {
                    throw cause;
                }
                throw failure;
            }
            return (BerTlv) objects.get(mapKey);
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns the live map, not a copy, so a caller's puts and removes directly change what the
     * accessors and toByteArray see.
     */
    public final HashMap<Integer, BerTlv> getDataObjects() { return dataObjects; }

    /**
     * Determines the record's associated date and time details.
     * @return The date and time of the record.
     */
    public final Date getDateTime()
    {
        // Every failure below, including checked exceptions from reflection, ends in the
        // sneakyThrow at the bottom.
        try
        {
            // byte[].class is kept as the parameter type for the two-argument static method looked
            // up further down.
            Class byteArrayClass = byte[].class;
            final BerTlv dateTlv = getDateTlv(), timeTlv = getTimeTlv();

            byte[] date, time;

            // Both objects must be present. If either is missing, both arrays are passed on as
            // null.
            if ((dateTlv != null) && (timeTlv != null))
            {
                byte[] key;
                ByteArrayWrapper dateValue;
                try
                {
                    key = scrambleKey;
                    // A class name and a no-arg method name are built from fixed scrambleKey
                    // entries, and that method is then called on the date TLV. Its result must be
                    // a ByteArrayWrapper, or the cast throws.
                    byte classSeed = key[31];
                    byte classIndexSeed = key[38];
                    Object[] className = new Object[1];
                    decodeKeyString(classSeed, (byte) classSeed, classIndexSeed, className);
                    Class<?> targetClass = Class.forName((String) className[0]);
                    byte methodSeed = key[32];
                    byte methodLengthSeed = key[38];
                    byte methodIndexSeed = key[27];
                    Object[] methodName = new Object[1];
                    decodeKeyString(methodSeed, methodLengthSeed, methodIndexSeed, methodName);
                    dateValue = (ByteArrayWrapper) targetClass.getMethod((String) methodName[0], null).invoke(dateTlv, null);
                }
                catch (Throwable failure)
                {
                    // Reflection wraps a method's own exception in another Throwable, so the cause
                    // is taken out and thrown to expose the original error.
                    Throwable cause = failure.getCause();
                    if (cause != null)
                    {
                        throw cause;
                    }
                    throw failure;
                }
                date = dateValue.getBytes();

                ByteArrayWrapper timeValue;
                try
                {
                    // The same seeds as in the date step build the same class and method names, so
                    // the time TLV goes through the same accessor.
                    byte classSeed = key[31];
                    byte classIndexSeed = key[38];
                    Object[] className = new Object[1];
                    decodeKeyString(classSeed, (byte) classSeed, classIndexSeed, className);
                    Class<?> targetClass = Class.forName((String) className[0]);
                    byte methodSeed = key[32];
                    byte methodLengthSeed = key[38];
                    byte methodIndexSeed = key[27];
                    Object[] methodName = new Object[1];
                    decodeKeyString(methodSeed, methodLengthSeed, methodIndexSeed, methodName);
                    timeValue = (ByteArrayWrapper) targetClass.getMethod((String) methodName[0], null).invoke(timeTlv, null);
                }
                catch (Throwable failure)
                {
                    Throwable cause = failure.getCause();
                    if (cause != null)
                    {
                        throw cause;
                    }
                    throw failure;
                }
                time = timeValue.getBytes();
            }
            else
            {
                date = null;
                time = null;
            }

            try
            {
                // Arguments are placed date first, then time, matching the (byte[], byte[])
                // signature looked up next.
                Object[] args = new Object[2];
                args[1] = time;
                args[0] = date;
                // Invoked with a null target, so it must be a static method of the resolved class.
                // Its Date result is returned as is.
                return (Date) ((Class) ClassResolver.resolve(38, 8479, '\u48c2')).getMethod("", byteArrayClass, byteArrayClass).invoke(null, args);
            }
            catch (Throwable failure)
            {
                // Same cause-unwrapping as in the key lookups: a nested Throwable from the failure
                // is thrown if there is one, otherwise the failure itself.
                Throwable cause;
                try
                {
                    byte[] table = scrambleTable;
                    byte seed = table[12];
                    byte lengthSeed = table[12];
                    Object[] methodName = new Object[1];
                    decodeTableString(seed, (byte) (seed + 1), lengthSeed, methodName);
                    cause = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(failure, null);
                }
                catch (Throwable lookupFailure)
                {
                    Throwable lookupCause = lookupFailure.getCause();
                    if (lookupCause != null)
                    {
                        throw lookupCause;
                    }
                    throw lookupFailure;
                }
                if (cause != null)
                {
                    throw cause;
                }
                throw failure;
            }
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Concatenates the encoded form of every stored object into one byte array. An object whose
     * encoding step fails with an IOException is skipped.
     */
    public final byte[] toByteArray()
    {
        try
        {
            // Objects are written in HashMap iteration order, which does not follow insertion
            // order, so the order of objects in the output is not fixed by the order of
            // setDataObject calls.
            final ByteArrayOutputStream torn = new ByteArrayOutputStream();

            for (final BerTlv tlv : dataObjects.values())
            {
                Object encoded;
                try
                {
                    // The class name uses the same seeds as getDateTime, but the method seeds
                    // (key[46], key[17]) differ, so a different no-arg method is called on each
                    // TLV.
                    byte[] key = scrambleKey;
                    byte classSeed = key[31];
                    byte classIndexSeed = key[38];
                    Object[] className = new Object[1];
                    decodeKeyString(classSeed, (byte) classSeed, classIndexSeed, className);
                    Class<?> targetClass = Class.forName((String) className[0]);
                    byte methodSeed = key[46];
                    byte methodLengthSeed = key[38];
                    byte methodIndexSeed = key[17];
                    Object[] methodName = new Object[1];
                    decodeKeyString(methodSeed, methodLengthSeed, methodIndexSeed, methodName);
                    encoded = targetClass.getMethod((String) methodName[0], null).invoke(tlv, null);
                }
                catch (Throwable failure)
                {
                    // Only an IOException, whether it is the cause or the failure itself, skips
                    // the object. Any other throwable propagates out of the method.
                    try
                    {
                        Throwable cause = failure.getCause();
                        if (cause != null)
                        {
                            throw cause;
                        }
                        throw failure;
                    }
                    catch (IOException e)
                    {
                        // skip data objects that cannot be encoded
                        continue;
                    }
                }

                try
                {
                    Object[] args = {encoded};
                    // With scrambleBase at 163, this seed is 1.
                    byte seed = (byte) (scrambleBase & 5);
                    byte valueSeed = scrambleTable[12];
                    Object[] methodName = new Object[1];
                    // The length seed is valueSeed plus 1, unlike the cause lookups, which use the
                    // same table byte for both seeds.
                    decodeTableString(seed, valueSeed, (byte) (valueSeed + 1), methodName);
                    // Calls a ByteArrayOutputStream method that takes a byte[] on the shared
                    // stream. The encoded value is its only argument, so it must be a byte[] or
                    // invoke throws IllegalArgumentException.
                    ByteArrayOutputStream.class.getMethod((String) methodName[0], byte[].class).invoke(torn, args);
                }
                catch (Throwable failure)
                {
                    // An IOException from this write is dropped and the loop moves on to the next
                    // object. Other throwables propagate.
                    try
                    {
                        Throwable cause = failure.getCause();
                        if (cause != null)
                        {
                            throw cause;
                        }
                        throw failure;
                    }
                    catch (IOException e)
                    {
                        // do nothing
                    }
                }
            }

            // returns the final set of byte
            // arrays for recording in a collection
            return torn.toByteArray();
        }
        catch (Throwable undeclared)
        {
            // Nothing is returned on failure; the throwable escapes unchecked.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Gives Object's form, the class name and an identity hash, not the record's contents.
     */
    @Override
    public final String toString() { return super.toString(); }

    /**
     * @return A tag-length-value object representative of the fields that
     * comprise the torn-transaction log.
     */
    public final BerTlv toTlv()
    {
        try
        {
            // The tag bytes come from a no-arg method called on a static field value of the
            // resolved class, with the same failure unwrapping as the key lookups.
            Object tagSource = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            byte[] tagBytes;
            try
            {
                tagBytes = (byte[]) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getMethod("", null).invoke(tagSource, null);
            }
            catch (Throwable failure)
            {
                Throwable cause;
                try
                {
                    byte[] table = scrambleTable;
                    byte seed = table[12];
                    byte lengthSeed = table[12];
                    Object[] methodName = new Object[1];
                    decodeTableString(seed, (byte) (seed + 1), lengthSeed, methodName);
                    cause = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(failure, null);
                }
                catch (Throwable lookupFailure)
                {
                    Throwable lookupCause = lookupFailure.getCause();
                    if (lookupCause != null)
                    {
                        throw lookupCause;
                    }
                    throw lookupFailure;
                }
                if (cause != null)
                {
                    throw cause;
                }
                throw failure;
            }

            Tag.Format format = Tag.Format.b;
            final Tag tag = new Tag(tagBytes, format, 0, 255, "");
            // The outer value is whatever toByteArray returns, so its skipping and map-order
            // behaviour carries over to the TLV.
            byte[] content = toByteArray();
            ByteArrayWrapper wrapper = new ByteArrayWrapper(content);

            // A fresh TLV is built on each call, so changes to the map after this call are not
            // reflected in a TLV already returned.
            return new BerTlv(tag, wrapper);
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Determines the record's associated Application Primary Account Number.
     * @return The PAN data object of the record.
     */
    public final BerTlv getApplicationPAN()
    {
        // Uses the same resolved class and key-lookup steps as getTimeTlv and returns the stored
        // TLV, or null if none is stored under that key.
        try
        {
            AbstractMap objects = this.dataObjects;
            Object keySource = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            int mapKey;
            try
            {
                mapKey = ((Integer) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getMethod("", null).invoke(keySource, null)).intValue();
            }
            catch (Throwable failure)
            {
                Throwable cause;
                try
                {
                    byte[] table = scrambleTable;
                    byte seed = table[12];
                    byte lengthSeed = table[12];
                    Object[] methodName = new Object[1];
                    decodeTableString(seed, (byte) (seed + 1), lengthSeed, methodName);
                    cause = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(failure, null);
                }
                catch (Throwable lookupFailure)
                {
                    Throwable lookupCause = lookupFailure.getCause();
                    if (lookupCause != null)
                    {
                        throw lookupCause;
                    }
                    throw lookupFailure;
                }
                if (cause != null)
                {
                    throw cause;
                }
                throw failure;
            }
            // The cast applies to whatever setDataObject stored, so a stored value that is not a
            // BerTlv fails here with ClassCastException.
            return (BerTlv) objects.get(mapKey);
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Determines the record's associated Application PAN Sequence Number.
     * @return The PAN sequence number data object of the record.
     */
    public final BerTlv getApplicationPSN()
    {
        // Same key lookup and map read as getApplicationPAN; null when nothing is stored under the
        // key.
        try
        {
            AbstractMap objects = this.dataObjects;
            Object keySource = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            int mapKey;
            try
            {
                mapKey = ((Integer) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getMethod("", null).invoke(keySource, null)).intValue();
            }
            catch (Throwable failure)
            {
                Throwable cause;
                try
                {
                    byte[] table = scrambleTable;
                    byte seed = table[12];
                    byte lengthSeed = table[12];
                    Object[] methodName = new Object[1];
                    decodeTableString(seed, (byte) (seed + 1), lengthSeed, methodName);
                    cause = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(failure, null);
                }
                catch (Throwable lookupFailure)
                {
                    Throwable lookupCause = lookupFailure.getCause();
                    if (lookupCause != null)
                    {
                        throw lookupCause;
                    }
                    throw lookupFailure;
                }
                if (cause != null)
                {
                    throw cause;
                }
                throw failure;
            }
            return (BerTlv) objects.get(mapKey);
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Determines the record's associated DRDOL Related Data.
     * @return The DRDOL Related Data object of the record.
     */
    public final BerTlv getDRDOLRelatedData()
    {
        // Same key lookup and map read as the other accessors; null when nothing is stored under
        // the key.
        try
        {
            AbstractMap objects = this.dataObjects;
            Object keySource = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            int mapKey;
            try
            {
                mapKey = ((Integer) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getMethod("", null).invoke(keySource, null)).intValue();
            }
            catch (Throwable failure)
            {
                Throwable cause;
                try
                {
                    byte[] table = scrambleTable;
                    byte seed = table[12];
                    byte lengthSeed = table[12];
                    Object[] methodName = new Object[1];
                    decodeTableString(seed, (byte) (seed + 1), lengthSeed, methodName);
                    cause = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(failure, null);
                }
                catch (Throwable lookupFailure)
                {
                    Throwable lookupCause = lookupFailure.getCause();
                    if (lookupCause != null)
                    {
                        throw lookupCause;
                    }
                    throw lookupFailure;
                }
                if (cause != null)
                {
                    throw cause;
                }
                throw failure;
            }
            return (BerTlv) objects.get(mapKey);
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Determines the record's associated DS Summary 1.
     * @return The DS Summary 1 data object of the record.
     */
    public final BerTlv getDSSummary1()
    {
        // Same key lookup and map read as the other accessors; null when nothing is stored under
        // the key.
        try
        {
            AbstractMap objects = this.dataObjects;
            Object keySource = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            int mapKey;
            try
            {
                mapKey = ((Integer) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getMethod("", null).invoke(keySource, null)).intValue();
            }
            catch (Throwable failure)
            {
                Throwable cause;
                try
                {
                    byte[] table = scrambleTable;
                    byte seed = table[12];
                    byte lengthSeed = table[12];
                    Object[] methodName = new Object[1];
                    decodeTableString(seed, (byte) (seed + 1), lengthSeed, methodName);
                    cause = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(failure, null);
                }
                catch (Throwable lookupFailure)
                {
                    Throwable lookupCause = lookupFailure.getCause();
                    if (lookupCause != null)
                    {
                        throw lookupCause;
                    }
                    throw lookupFailure;
                }
                if (cause != null)
                {
                    throw cause;
                }
                throw failure;
            }
            return (BerTlv) objects.get(mapKey);
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Determines the record's associated IDS Status.
     * @return The IDS Status data object of the record.
     */
    public final BerTlv getIDSStatus()
    {
        // Same key lookup and map read as the other accessors; null when nothing is stored under
        // the key.
        try
        {
            AbstractMap objects = this.dataObjects;
            Object keySource = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            int mapKey;
            try
            {
                mapKey = ((Integer) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getMethod("", null).invoke(keySource, null)).intValue();
            }
            catch (Throwable failure)
            {
                Throwable cause;
                try
                {
                    byte[] table = scrambleTable;
                    byte seed = table[12];
                    byte lengthSeed = table[12];
                    Object[] methodName = new Object[1];
                    decodeTableString(seed, (byte) (seed + 1), lengthSeed, methodName);
                    cause = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(failure, null);
                }
                catch (Throwable lookupFailure)
                {
                    Throwable lookupCause = lookupFailure.getCause();
                    if (lookupCause != null)
                    {
                        throw lookupCause;
                    }
                    throw lookupFailure;
                }
                if (cause != null)
                {
                    throw cause;
                }
                throw failure;
            }
            return (BerTlv) objects.get(mapKey);
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Stores one object under a key derived from it. A later call whose key matches replaces the
     * earlier entry, so the map holds at most one object per key.
     */
    public final void setDataObject(final BerTlv tlv)
    {
        try
        {
            // A null argument is ignored and the map stays unchanged.
            if (tlv != null)
            {
                AbstractMap objects = this.dataObjects;
                byte[] key;
                int mapKey;
                try
                {
                    // The key comes from a no-arg method called reflectively on the TLV, whose
                    // name is built from scrambleKey. The method must return an Integer, which is
                    // then unboxed.
                    key = scrambleKey;
                    byte classSeed = key[31];
                    byte classIndexSeed = key[38];
                    Object[] className = new Object[1];
                    decodeKeyString(classSeed, (byte) classSeed, classIndexSeed, className);
                    Class<?> targetClass = Class.forName((String) className[0]);
                    byte methodSeed = key[32];
                    byte methodLengthSeed = key[46];
                    byte methodIndexSeed = key[31];
                    Object[] methodName = new Object[1];
                    decodeKeyString(methodSeed, methodLengthSeed, methodIndexSeed, methodName);
                    mapKey = ((Integer) targetClass.getMethod((String) methodName[0], null).invoke(tlv, null)).intValue();
                }
                catch (Throwable failure)
                {
                    Throwable cause = failure.getCause();
                    if (cause != null)
                    {
                        throw cause;
                    }
                    throw failure;
                }
                // Boxed here because the map is used through a raw AbstractMap.
                Integer boxedKey = mapKey;
                Object value;
                try
                {
                    // A second method, whose index seed is its length seed minus 5, is called on
                    // the same TLV. Its return value, not the TLV itself, is what gets stored.
                    byte classSeed = key[31];
                    byte classIndexSeed = key[38];
                    Object[] className = new Object[1];
                    decodeKeyString(classSeed, (byte) classSeed, classIndexSeed, className);
                    Class<?> targetClass = Class.forName((String) className[0]);
                    byte methodSeed = key[31];
                    byte methodLengthSeed = key[18];
                    Object[] methodName = new Object[1];
                    decodeKeyString(methodSeed, methodLengthSeed, (byte) (methodLengthSeed - 5), methodName);
                    value = targetClass.getMethod((String) methodName[0], null).invoke(tlv, null);
                }
                catch (Throwable failure)
                {
                    Throwable cause = failure.getCause();
                    if (cause != null)
                    {
                        throw cause;
                    }
                    throw failure;
                }
                // The raw map type skips generic checks, so the stored value must be a BerTlv for
                // the accessors and toByteArray to cast it later.
                objects.put(boxedKey, value);
            }
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // Erasure turns the cast to T into no check, so any throwable, checked ones included,
        // leaves without being declared. The RuntimeException return type only lets callers write
        // "throw sneakyThrow(x)"; the method never returns normally.
        throw (T) thrown;
    }
}
