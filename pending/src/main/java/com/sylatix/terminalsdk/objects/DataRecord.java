/*
 * DataRecord keeps an ordered list of BerTlv items and can produce either a deep copy of itself or
 * a single BerTlv whose value is all item encodings joined in list order. For both operations, the
 * class and method to call on each item are resolved by name at run time. Those names are rebuilt
 * by decodeString and decodeConnectString from two static byte tables that the static initialiser
 * fills before anything else. The static initialiser also fills two enum tables of 29 and 8
 * entries from reflectively resolved constants. Any failure on these paths is rethrown unchecked
 * through rethrow.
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
 * An Object that is utilised to contain a grouping of Tag-Length-Value {TLV} items, which correspond to EMV tags. 
 */
public final class DataRecord
{
	
	/** The associated TLV's. */
	private ArrayList<BerTlv> contents;
	
	/** The Constant fieldTableSmall. */
    public static final Enum[] fieldTableSmall;

    /** The Constant fieldTableLarge. */
    public static final Enum[] fieldTableLarge;
	
	/** The Constant encodedData. */
	public static byte[] encodedData = null;

    /**
     * The encoded flag.
     */
	public static int encodedFlag = 0;

    /**
     * The connect flag.
     */
	public static int connectFlag = 0;

    /**
     * The connect bytes.
     */
	private static byte[] connectBytes;

    /**
     * Instantiates a new data record.
     */
	public DataRecord()
	{
		// Each instance gets its own fresh list, so two records never share contents.
		initialise();
	}
	
	/**
	 * Adds the content.
	 *
	 * @param tlv the TLV
	 */
	public final void addContent(BerTlv tlv)
	{
		// There is no null or duplicate check, and items keep insertion order, which
		// contentsToBytes later uses as the output order.
		contents.add(tlv);
		
	}

    /**
     * Returns a deep copy of this record.
     */
	@Override
	protected final Object clone() throws CloneNotSupportedException
	{
		// Delegates to deepCopy, so Object.clone is never reached and the class needs no
		// Cloneable.
		return deepCopy();
	}
	
	/**
	 * Deep copy.
	 *
	 * @return a clone of the current Data Record 
	 */
	protected final DataRecord deepCopy() 
	{
		try
		{
			// The copy is filled by appending one copied item per original, so it has the same
			// size and order as this record.
			final DataRecord dr = new DataRecord();
			
			for(BerTlv t: contents)
			{
	            BerTlv trace;
	            try
	            {
	            	// the copy method is looked up by reflection with decoded names
	            	final byte[] encData = encodedData;
	            	final byte classKey = encData[15];
	            	final Object[] className = new Object[1];
	            	// The same key is passed as both s and t, with key + 1 as b; decodeString
	            	// derives the name's length, start position and first character from these
	            	// three values.
	            	decodeString(classKey, classKey, (byte) (classKey + 1), className);
	            	final Class<?> tlvClass = Class.forName((String) className[0]);
	            	final byte methodKey = encData[37];
	            	final Object[] methodName = new Object[1];
	            	decodeString(encData[14], methodKey, (byte) (methodKey - 1), methodName);
					trace = (BerTlv) tlvClass.getMethod((String) methodName[0]).invoke(t);
				}
	            catch (final Throwable e)
	            {
				   // Method.invoke wraps an exception thrown by the target in
				   // InvocationTargetException, so the cause is thrown instead to let callers see
				   // the original exception.
				   final Throwable cause = e.getCause ();
				
				if (cause != null)
				   throw cause;
				else
				   throw e;
			    }
			
			dr.addContent(trace);
		}
					
			return dr; 
		}
		catch (final Throwable e)
		{
			// rethrow lets checked exceptions escape even though this method declares none.
			throw rethrow(e);
		}
	}
	
	/**
	 * Gets the TLVs
	 *
	 * @return the contents
	 */
	public final ArrayList<BerTlv> getContents()
	{
		// Returns the live list rather than a copy, so a caller's edits change this record and any
		// later toTLV output.
		return contents;
	}

    /**
     * Resets the contents to an empty list.
     */
	public final void initialise() {
		// The constructor calls this; calling it later discards every item held.
		contents = new ArrayList<>();
		
	}
	
	/**
	 * @return the default string representation
	 */
	@Override
	public final String toString() {
		// Gives Object's identity string, not the TLV contents.
		return super.toString();
	}
	
	/**
	 * Collates the TLVs list into an encoded byte stream.
	 *
	 * @return the record as a TLV
	 */
	public final BerTlv toTLV() {
		try {
			// the tag bytes come from a reflectively resolved constant
			final Class<?> tagSourceClass = (Class<?>) ClassResolver.resolve(37, 148, '\u82b6');
			final Object tagSource = tagSourceClass.getField("").get(null);
			byte[] tagBytes;
			try {
				// The tag bytes come from invoking a resolved no-argument method on the static
				// constant read just above.
				tagBytes = (byte[]) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getMethod("").invoke(tagSource);
			} catch (final Throwable e) {
				// On failure, the underlying cause is fetched by calling a no-argument Throwable
				// method found by its decoded name; that cause is thrown if present, otherwise the
				// original exception is.
				Throwable cause;
				try {
					final byte[] encData = connectBytes;
					final byte length = (byte) (encData[5] + 1);
					final Object[] methodName = new Object[1];
					decodeConnectString(length, length, encData[5], methodName);
					cause = (Throwable) Throwable.class.getMethod((String) methodName[0]).invoke(e);
				} catch (final Throwable e2) {
					final Throwable inner = e2.getCause();
					if (inner != null) {
						throw inner;
					}
					throw e2;
				}
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
	        final Tag tag = new Tag(tagBytes, Tag.Format.b, 0, 510, "");
	        // The record's value is the items' encodings concatenated, so the returned TLV carries
	        // every item inside one value field.
	        final byte [] getbytes = contentsToBytes();
	        final ByteArrayWrapper byteArrayWrapper = new ByteArrayWrapper(getbytes);
			return new BerTlv(tag, byteArrayWrapper);
		} catch (final Throwable e) {
			throw rethrow(e);
		}
	}

    /**
     * Returns the byte array version combined content of the Data Record structure.
     *
     * @return combined contents of DataRecord, or an empty array on an I/O error
     */
	private byte[] contentsToBytes() 
	{
		try
		{
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			try 
			{
				// An empty list skips the loop and yields a zero-length array.
				for(final BerTlv t: contents)
				{ 
					Object trace;
					try
					{
						// the TLV's bytes are read by reflection with decoded names
						final byte[] encData = encodedData;
						final byte classKey = encData[15];
						final Object[] className = new Object[1];
						decodeString(classKey, classKey, (byte) (classKey + 1), className);
						final Class<?> tlvClass = Class.forName((String) className[0]);
						final Object[] methodName = new Object[1];
						decodeString((byte) -encData[19], encData[45], encData[15], methodName);
						// Each item's byte form comes from a no-argument method looked up by its
						// decoded name on the decoded class.
						trace = tlvClass.getMethod((String) methodName[0]).invoke(t);
					}
					catch (final Throwable e)
					{
						final Throwable cause = e.getCause();
						if (cause != null)
							throw cause;
						throw e;
					}
					try
					{
						final byte key = connectBytes[5];
						final Object[] writeName = new Object[1];
						decodeConnectString(key, key, (byte) (key + 1), writeName);
						// The byte array is wrapped explicitly in an Object[] so that invoke
						// passes it as the single byte[] argument of the write method.
						ByteArrayOutputStream.class.getMethod((String) writeName[0], byte[].class).invoke(out, new Object[] { trace });
					}
					catch (final Throwable e)
					{
						final Throwable cause = e.getCause();
						if (cause != null)
							throw cause;
						throw e;
					}
			    }
				return out.toByteArray();
			} 
			catch(final IOException e)
			{
				// Any bytes already written are dropped, and the caller gets an empty array.
				return new byte[0];
			}
		}
		catch (final Throwable e)
		{
			throw rethrow(e);
		}
	}
	      
	static {
		// The byte tables are filled first because every decode reads them. An exception escaping
		// a static initialiser reaches the first user of the class wrapped in
		// ExceptionInInitializerError.
		try {
			initEncodedData();
			initConnectData();
			// Array.newInstance creates the array with the resolved class as its runtime component
			// type, so each store must be an instance of that class.
			final Enum[] large = (Enum[]) Array.newInstance((Class<?>) ClassResolver.resolve(37, 148, '\u82b6'), 29);
			large[0] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[1] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[2] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[3] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[4] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[5] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[6] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[7] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[8] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[9] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[10] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[11] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[12] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[13] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[14] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[15] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[16] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[17] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[18] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[19] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[20] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[21] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[22] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[23] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[24] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[25] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[26] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[27] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			large[28] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			// The final static fields are assigned exactly once, after their arrays are fully
			// populated.
			fieldTableLarge = large;
			final Enum[] small = (Enum[]) Array.newInstance((Class<?>) ClassResolver.resolve(37, 148, '\u82b6'), 8);
			small[0] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			small[1] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			small[2] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			small[3] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			small[4] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			small[5] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			small[6] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			small[7] = (Enum) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
			fieldTableSmall = small;
		} catch (final Throwable e) {
			throw rethrow(e);
		}
	}
	      
	/**
	 * Decodes a string from encodedData and stores it in input[0].
	 */
	private static void decodeString( final short s, final int t, final byte b,
			   final Object[] input ) {
	 // The output has 41 - 6*s bytes, its first byte is 116 - 17*b, and each later byte is the
	 // previous one plus the next table byte plus 3. For example, s = 1, t = 1 and b = 1 give 35
	 // bytes starting at 99, with the first table read at index 16 because inCounter starts at 15
	 // and is incremented before each read.
	 int value = 116 - b * 17;
	 
	 final byte[] encData = encodedData;
	 
	 final int outLen = 41 - s * 6;
	 int inCounter = 17 - t * 2;
	 final byte[] out = new byte[ outLen ];
	 final int last = outLen - 1;
	 
	 int outCounter = 0;
	 
	 if ( encData == null ) {
		value = inCounter + value + 3;
	 }
	 
	 while ( true ) {
		inCounter++;
		out[ outCounter ] = (byte) value;
		
		if ( outCounter == last ) {
		   // The hibyte constructor builds each char as (0 << 8) | (byte & 0xff), so each byte
		   // maps to one char in the range 0 to 255.
		   input[ 0 ] = new String( out, 0 );
		   return;
		}
		
		final byte next = encData[ inCounter ];
		outCounter++;
		value = value + next + 3;
	}
	}
	
	
	/**
	 * Decodes a string from connectBytes and stores it in input[0].
	 */
    private static void decodeConnectString( final byte b, final short s, final byte bb,
			   final Object[] input ) {
	 // The output has 3*b + 5 bytes, reading starts at index 4*s + 4, the first value is (bb << 4)
	 // + 103, and each later value adds the next table byte minus 9. For example, b = 1, s = 1 and
	 // bb = 2 give 8 bytes starting at 135 and read from index 8 onward.
	 final int outLen = b * 3 + 5;
	 int value = ( bb << 4 ) + 103;
	 
	 final byte[] encData = connectBytes;
	 
	 int inCounter = s * 4 + 4;
	 
	 final byte[] out = new byte[ outLen ];
	 final int last = outLen - 1;
	 
	 int outCounter = 0;
	 
	 if ( encData == null ) {
		value = inCounter + value - 9;
		inCounter++;
	 }
	 
	 while ( true ) {
		// The cast keeps the low 8 bits, so 135 is stored as -121 and still comes out as char 135.
		out[ outCounter ] = (byte) value;
		
		if ( outCounter == last ) {
		   input[ 0 ] = new String( out, 0 );
		   return;
		}
		
		outCounter++;
		final byte next = encData[ inCounter ];
		inCounter++;
		value = value + next - 9;
	}
	}

	/**
	 * Replaces decodeString's table wholesale and must run before any name is decoded.
	 */
	static void initEncodedData() {
		encodedData = new byte[] {
};
		encodedFlag = 127 + 2;
	}
	
	   /**
	    * Replaces decodeConnectString's table wholesale and likewise must run before any name is
	    * decoded.
	    */
	   static void initConnectData() {
			connectBytes = new byte[] {
	};
			connectFlag = 166;
		}

	/**
	 * Throws the given throwable without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		// At each call site T is inferred as RuntimeException, and the cast is erased, so the
		// original throwable, checked or not, propagates unchanged; the return type lets callers
		// write throw rethrow(e) so the compiler sees the branch end.
		throw (T) thrown;
	}
}
