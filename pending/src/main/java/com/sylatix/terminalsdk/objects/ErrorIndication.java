/*
 * Holds one error indication made of three layered error codes, a two-byte status word and a
 * message identifier, which start as OK, OK, OK, 0 and NA. Each setter first calls a static method
 * "a" on a class obtained from ClassResolver and stores its argument only if that call returns
 * normally. Any failure is rethrown unchecked through sneakyThrow. toTLV packs the current state
 * into a six-byte value under a tag fetched by reflection. A static table maps display-message
 * codes to texts, and the key bytes set by the static initializer feed decodeMethodName on the
 * failure paths.
 */
package com.sylatix.terminalsdk.objects;

import com.sylatix.terminalsdk.emv.Tag;
import com.sylatix.terminalsdk.internal.ClassResolver;
import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sylatix.terminalsdk.utility.ByteArrayWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements Cloneable so that the super.clone call in copyIndication makes a field-by-field copy
 * instead of throwing CloneNotSupportedException.
 */
public final class ErrorIndication implements Cloneable {
    /**
     * Each field has a default, so an indication whose setters are never called still encodes as
     * codes 0, 0, 0, status 0 and message id -1.
     */
    private L1_Error_Code l1Error = L1_Error_Code.OK;
    private L2_Error_Code l2Error = L2_Error_Code.OK;
    private L3_Error_Code l3Error = L3_Error_Code.OK;
    /**
     * Stored as a signed short, and encodeStatus splits it into a high byte and a low byte.
     */
    private short statusWord = 0;
    private MessageId messageId = MessageId.NA;
    private String separator = "\n    ";
    /**
     * Keys are byte message codes. Some keys match MessageId codes, such as 3, 7, 23 and 26 to 33,
     * and others have no MessageId constant, such as 9, 15 and 20. NOT_ACCEPTED, with code 12, has
     * no entry. The table is public and mutable, and it is filled once in the static initializer.
     */
    public static final HashMap<Byte, String> messageTexts = new HashMap<>();
    /**
     * Set by initKey during class initialization, before any setter can reach decodeMethodName.
     */
    private static byte[] keyBytes;
    public static int keyOffset;

    /**
     * Each constant pairs the byte that encodeStatus writes as the first value byte with its
     * display text.
     */
    public enum L1_Error_Code {
        OK((byte) 0, "OK"),
        TIMEOUT_ERROR((byte) 1, "TIME OUT ERROR"),
        TRANSMISSION_ERROR((byte) 2, "TRANSMISSION ERROR"),
        PROTOCOL_ERROR((byte) 3, "PROTOCOL ERROR");
        
        private String message;
        private byte code;

        L1_Error_Code(byte code, String message) {
            this.code = code;
            this.message = message;
        }

        public final byte getL1Error_Code() {
            return this.code;
        }

        public final String getMessage() {
            return this.message;
        }
    }

    /**
     * Codes 0 to 15 are contiguous, and the chosen code becomes the second byte of the encoded
     * status.
     */
    public enum L2_Error_Code {
        OK((byte) 0, "OK"),
        CARD_DATA_MISSING((byte) 1, "CARD DATA MISSING"),
        CAM_FAILED((byte) 2, "CAM FAILED"),
        STATUS_BYTES((byte) 3, "STATUS BYTES"),
        PARSING_ERROR((byte) 4, "PARSING ERROR"),
        MAX_LIMIT_EXCEEDED((byte) 5, "MAX LIMIT EXCEEDED"),
        CARD_DATA_ERROR((byte) 6, "CARD DATA ERROR"),
        MAGSTRIPE_NOT_SUPPORTED((byte) 7, "MAGSTRIPE NOT SUPPORTED"),
        NO_PPSE((byte) 8, "NO PPSE"),
        PPSE_FAULT((byte) 9, "PPSE FAULT"),
        EMPTY_CANDIDATE_LIST((byte) 10, "EMPTY CANDIDATE LIST"),
        IDS_READ_ERROR((byte) 11, "IDS READ ERROR"),
        IDS_WRITE_ERROR((byte) 12, "IDS WRITE ERROR"),
        IDS_DATA_ERROR((byte) 13, "IDS DATA ERROR"),
        IDS_NO_MATCHING_AC((byte) 14, "IDS NO MATCHING AC"),
        TERMINAL_DATA_ERROR((byte) 15, "TERMINAL DATA ERROR");
        
        private String message;
        private byte code;

        L2_Error_Code(byte code, String message) {
            this.code = code;
            this.message = message;
        }

        public final byte getL2Error_Code() {
            return this.code;
        }

        public final String getMessage() {
            return this.message;
        }
    }

    /**
     * Written as the third byte of the encoded status.
     */
    public enum L3_Error_Code {
        OK((byte) 0, "OK"),
        TIME_OUT((byte) 1, "TIME OUT"),
        STOP((byte) 2, "STOP"),
        AMOUNT_NOT_PRESENT((byte) 3, "AMOUNT NOT PRESENT");
        
        private String message;
        private byte code;

        L3_Error_Code(byte code, String message) {
            this.code = code;
            this.message = message;
        }

        public final byte getL3Error_Code() {
            return this.code;
        }

        public final String getMessage() {
            return this.message;
        }
    }

    /**
     * The codes are not in declaration order and are not contiguous. NA uses -1, which encodes as
     * the byte 0xFF.
     */
    public enum MessageId {
        NA((byte) -1, "N/A"),
        CARD_READ_OK((byte) 23, "CARD READ OK"),
        TRY_AGAIN((byte) 33, "TRY AGAIN"),
        APPROVED((byte) 3, "APPROVED"),
        APPROVED_SIGN((byte) 26, "APPROVED - SIGN"),
        DECLINED((byte) 7, "DECLINED"),
        ERROR_OTHER_CARD((byte) 28, "ERROR - OTHER CARD"),
        INSERT_CARD((byte) 29, "INSERT CARD"),
        SEE_PHONE((byte) 32, "SEE PHONE"),
        AUTHORISING_WAIT((byte) 27, "AUTHORISING - PLEASE WAIT"),
        CLEAR_DISPLAY((byte) 30, "CLEAR DISPLAY"),
        NOT_ACCEPTED((byte) 12, "NOT ACCEPTED");
        
        private String message;
        private byte code;

        MessageId(byte code, String message) {
            this.code = code;
            this.message = message;
        }

        public final String getMessage() {
            return this.message;
        }

        public final byte getMessageId() {
            return this.code;
        }
    }

    public final void setL1Error(L1_Error_Code lError) {
        try {
            try {
                ((Class) ClassResolver.resolve(38, 8595, '\ue0f7')).getMethod("a", new Class[0]).invoke(null, new Object[0]);
            } catch (Throwable target) {
                // Reached when the reflective call fails, whether during resolution, lookup or
                // invocation.
                Throwable realCause;
                try {
                    Object[] objArr = new Object[1];
                    // Fills objArr[0] with the name of a no-argument Throwable method, which is
                    // then looked up and called on the caught throwable.
                    decodeMethodName(objArr);
                    Method method = Throwable.class.getMethod((String) objArr[0], new Class[0]);
                    Object[] objArr2 = new Object[0];
                    realCause = (Throwable) method.invoke(target, objArr2);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        // If that nested reflective call fails, its cause is thrown when present,
                        // otherwise the failure itself.
                        throw cause;
                    }
                    throw e;
                }
                // A non-null result replaces the original throwable, and a null result lets the
                // original be rethrown unchanged.
                if (realCause != null) {
                    throw realCause;
                }
                throw target;
            }
            // Reached only when the preceding call returned normally, so a failing call leaves
            // l1Error untouched.
            this.l1Error = lError;
        } catch (Throwable undeclared) {
            // Also catches the throws inside the handler above and passes them out without
            // wrapping, as checked or unchecked throwables.
            throw sneakyThrow(undeclared);
        }
    }

    public final void setL2Error(L2_Error_Code lError) {
        try {
            try {
                ((Class) ClassResolver.resolve(38, 8595, '\ue0f7')).getMethod("a", new Class[0]).invoke(null, new Object[0]);
            } catch (Throwable target) {
                Throwable realCause;
                try {
                    Object[] objArr = new Object[1];
                    decodeMethodName(objArr);
                    Method method = Throwable.class.getMethod((String) objArr[0], new Class[0]);
                    Object[] objArr2 = new Object[0];
                    realCause = (Throwable) method.invoke(target, objArr2);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (realCause != null) {
                    throw realCause;
                }
                throw target;
            }
            // Follows the same pattern as setL1Error. The field changes only after the reflective
            // call succeeds.
            this.l2Error = lError;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public final void setL3Error(L3_Error_Code lError) {
        try {
            try {
                ((Class) ClassResolver.resolve(38, 8595, '\ue0f7')).getMethod("a", new Class[0]).invoke(null, new Object[0]);
            } catch (Throwable target) {
                Throwable realCause;
                try {
                    Object[] objArr = new Object[1];
                    decodeMethodName(objArr);
                    Method method = Throwable.class.getMethod((String) objArr[0], new Class[0]);
                    Object[] objArr2 = new Object[0];
                    realCause = (Throwable) method.invoke(target, objArr2);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (realCause != null) {
                    throw realCause;
                }
                throw target;
            }
            this.l3Error = lError;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public final void setStatusWord(short statusWord) {
        try {
            try {
                ((Class) ClassResolver.resolve(38, 8595, '\ue0f7')).getMethod("a", new Class[0]).invoke(null, new Object[0]);
            } catch (Throwable target) {
                Throwable realCause;
                try {
                    Object[] objArr = new Object[1];
                    decodeMethodName(objArr);
                    Method method = Throwable.class.getMethod((String) objArr[0], new Class[0]);
                    Object[] objArr2 = new Object[0];
                    realCause = (Throwable) method.invoke(target, objArr2);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (realCause != null) {
                    throw realCause;
                }
                throw target;
            }
            // Takes any short value. The sign does not matter because encodeStatus keeps only the
            // low sixteen bits.
            this.statusWord = statusWord;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public final void setMessageId(MessageId messageId) {
        try {
            try {
                ((Class) ClassResolver.resolve(38, 8595, '\ue0f7')).getMethod("a", new Class[0]).invoke(null, new Object[0]);
            } catch (Throwable target) {
                Throwable realCause;
                try {
                    Object[] objArr = new Object[1];
                    decodeMethodName(objArr);
                    Method method = Throwable.class.getMethod((String) objArr[0], new Class[0]);
                    Object[] objArr2 = new Object[0];
                    realCause = (Throwable) method.invoke(target, objArr2);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (realCause != null) {
                    throw realCause;
                }
                throw target;
            }
            this.messageId = messageId;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public final L1_Error_Code getL1Error() {
        return this.l1Error;
    }

    public final L2_Error_Code getL2Error() {
        return this.l2Error;
    }

    public final L3_Error_Code getL3Error() {
        return this.l3Error;
    }

    public final short getStatusWord() {
        return this.statusWord;
    }

    public final MessageId getMessageId() {
        return this.messageId;
    }

    private byte[] encodeStatus() {
        // Produces a fixed six-byte layout: L1, L2 and L3 codes, then the status word high byte,
        // then its low byte, then the message id. For example, status 0x6A82 with message APPROVED
        // and all codes OK gives {0, 0, 0, 0x6A, 0x82, 3}.
        byte[] data = {this.l1Error.getL1Error_Code(), this.l2Error.getL2Error_Code(), this.l3Error.getL3Error_Code(), (byte) (this.statusWord >> 8), (byte) this.statusWord, this.messageId.getMessageId()};
        return data;
    }

    @Override
    public final String toString() {
        // Returns Object's default text of class name and hash code, not the error fields.
        return super.toString();
    }

    /**
     * All fields are enums, a primitive or a String, which are immutable or primitive values, so
     * the shallow copy from super.clone shares no mutable state with the source.
     */
    protected final ErrorIndication copyIndication() throws CloneNotSupportedException {
        return (ErrorIndication) super.clone();
    }

    @Override // java.lang.Object
    protected final Object clone() throws CloneNotSupportedException {
        return copyIndication();
    }

    public final BerTlv toTLV() {
        try {
            // Reads the static field "cS" of a resolved class to use as the receiver of the
            // instance method "b" called below, which returns the tag bytes.
            Object instance = ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getField("cS").get(null);
            byte[] tagBytes;
            try {
                // A failure here is unwrapped and rethrown the same way as in the setters.
                tagBytes = (byte[]) ((Class) ClassResolver.resolve(37, 148, '\u82b6')).getMethod("b", new Class[0]).invoke(instance, new Object[0]);
            } catch (Throwable target) {
                Throwable realCause;
                try {
                    Object[] objArr = new Object[1];
                    decodeMethodName(objArr);
                    Method method = Throwable.class.getMethod((String) objArr[0], new Class[0]);
                    Object[] objArr2 = new Object[0];
                    realCause = (Throwable) method.invoke(target, objArr2);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (realCause != null) {
                    throw realCause;
                }
                throw target;
            }
            Tag.Format format = Tag.Format.b;
            // The value is a fresh encodeStatus array, so later setter calls do not change a TLV
            // that was already built.
            return new BerTlv(new Tag(tagBytes, format, 0, 6, ""), new ByteArrayWrapper(encodeStatus()));
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the throwable leaves unchanged. The RuntimeException
        // return type lets callers write "throw sneakyThrow(x)" so the compiler sees the path end.
        throw (T) thrown;
    }

    // Decodes an eight-byte name from keyBytes into serviceResolver[0].
    private static void decodeMethodName(Object[] serviceResolver) {
        // Eight output bytes are produced. The first is always 103, and each later one is the
        // previous value minus the next key byte minus 9, truncated to a byte.
        byte[] result = new byte[8];
        byte[] key = keyBytes;
        // The walk starts at key index 4 and reads seven bytes, indexes 4 to 10, which fits the
        // eleven-byte array set by initKey.
        int i = 4;
        int ix = 0;
        if (key != null) {
            int i2 = 103;
            while (true) {
                int ix2 = ix;
                ix++;
                result[ix2] = (byte) i2;
                if (ix == result.length) {
                    break;
                }
                byte b = key[i];
                i++;
                // Uses int arithmetic, so intermediate values can leave the byte range, and only
                // the cast when storing into result keeps the low eight bits.
                i2 = (i2 - b) - 9;
            }
        } else {
            int i3 = 103;
            while (true) {
                int ix3 = ix;
                ix++;
                result[ix3] = (byte) i3;
                if (ix == result.length) {
                    break;
                }
                int i4 = i;
                i++;
                i3 = (i3 - key[i4]) - 9;
            }
        }
        // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte b to the char (b
        // & 0xFF), with no charset decoding.
        serviceResolver[0] = new String(result, 0);
    }

    static {
        // Runs before the table is filled, so keyBytes is ready as soon as the class is
        // initialized.
        initKey();
        messageTexts.put((byte) 3, "Approved");
        messageTexts.put((byte) 7, "Not Authorised");
        messageTexts.put((byte) 9, "Please enter your PIN");
        messageTexts.put((byte) 15, "Processing error");
        messageTexts.put((byte) 16, "Please Remove card");
        messageTexts.put((byte) 20, "Welcome");
        messageTexts.put((byte) 21, "Present card");
        messageTexts.put((byte) 22, "Processing");
        messageTexts.put((byte) 23, "Card read OK Please remove card");
        messageTexts.put((byte) 24, "Please insert or swipe card");
        messageTexts.put((byte) 25, "Please present one card only");
        messageTexts.put((byte) 26, "Approved Please sign");
        messageTexts.put((byte) 27, "Authorising Please Wait");
        messageTexts.put((byte) 28, "Insert, swipe or try another card");
        messageTexts.put((byte) 29, "Please insert card");
        messageTexts.put((byte) 30, "");
        messageTexts.put((byte) 32, "See Phone for Instructions");
        messageTexts.put((byte) 33, "Present card again");
    }

    static void initKey() {
        // Replaces keyBytes with a new array on each call, and keyOffset is not read in this
        // class.
        keyBytes = new byte[]{124, 110, 105, -103, -7, -24, 40, -39, -29, -7, 5};
        keyOffset = 124;
    }
}
