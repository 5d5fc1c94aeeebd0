package com.sylatix.terminalsdk.objects;

import com.sylatix.terminalsdk.emv.Tag;
import com.sylatix.terminalsdk.internal.ClassResolver;
import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sylatix.terminalsdk.utility.ByteArrayWrapper;

/**
 * Represents the User Interface Request Data
 */
public final class UserInterfaceData implements Cloneable {
    /**
     * <p>
     * Possible Message Identifier this message can represent
     * <p>
     */
    public enum UIRDMessageID {
        /**
         * 0x03 -Approved.
         */
        APPROVED(0x03, "Approved"),
        /**
         * 0x07 -Not Authorised.
         */
        NOT_AUTHORISED(0x07, "Not Authorised"),
        /**
         * 0x07 -Declined.
         */
        DECLINED(0x07, "Declined"),
        /**
         * 0x09 -Please enter your PIN.
         */
        ENTER_PIN(0x09, "Please enter your PIN"),
        /**
         * 0x0C -Not accepted.
         */
        NOT_ACCEPTED(0x0C, "Not accepted"),
        /**
         * 0x0F -Processing error.
         */
        PROCESSING_ERROR(0x0F, "Processing error"),
        /**
         * 0x10 -Please Remove card.
         */
        REMOVE_CARD(0x10, "Please Remove card"),
        /**
         * 0x14 -Welcome.
         */
        WELCOME(0x14, "Welcome"),
        /**
         * 0x15 Present Card.
         */
        PRESENT_CARD(0x15, "Present card"),
        /**
         * 0x16 -Processing.
         */
        PROCESSING(0x16, "Processing"),
        /**
         * 0x17 -Card read OK Please remove card.
         */
        CARD_READ_OK_REMOVED_CARD(0x17, "Card read OK Please remove card"),
        /**
         * 0x18 -Please insert or swipe card.
         */
        PLEASE_INSERT_OR_SWIPE_CARD(0x18, "Please insert or swipe card"),
        /**
         * 0x19 -Please present one card only.
         */
        PRESENT_ONLY_ONE_CARD(0x19, "Please present one card only"),
        /**
         * 0x1A -Approved Please sign.
         */
        APPROVED_PLEASE_SIGN(0x1A, "Approved Please sign"),
        /**
         * 0x1B -Authorising Please Wait.
         */
        AUTHORISING(0x1B, "Authorising Please Wait"),
        /**
         * 0x1C -Error-Other card.
         */
        ERROR_OTHER_CARD(0x1C, "ERROR - OTHER CARD"),
        /**
         * 0x1D -Please insert card.
         */
        PLEASE_INSERT_CARD(0x1D, "Please insert card"),
        /**
         * 0x1E -Clear Display.
         */
        CLEAR_DISPLAY(0x1E, "CLEAR DISPLAY"),
        /**
         * 0x20 -See Phone.
         */
        SEE_PHONE(0x20, "See Phone"),
        /**
         * 0x21 -Try again.
         */
        TRY_AGAIN(0x21, "TRY AGAIN"),
        /**
         * 0xFF -Nothing needs to be displayed.
         */
        NA(0xFF, ""),
        /**
         * 0x40 -Specific Start.
         */
        IPS_SPECIFIC_START(0x40, "Specific Start"),
        /**
         * 0x40 -Select Application.
         */
        IPS_SELECT_APP(0x40, "Select Application"),
        /**
         * 0x41 -Selecting Application.
         */
        IPS_SELECTING_APP(0x41, "Selecting  Application"),
        /**
         * 0x42 -PIN Entry.
         */
        IPS_PIN_ENTRY(0x42, "PIN Entry"),
        /**
         * 0x43 -PIN Bypass.
         */
        IPS_PIN_BYPASS(0x43, "PIN Bypass"),
        /**
         * 0x7F -Specific End.
         */
        IPS_SPECIFIC_END(0x7F, "Specific End");

        private int messageCode;
        private String messageText;

        private UIRDMessageID(int messageCode, String messageText) {
            this.messageCode=messageCode;
            this.messageText=messageText;
        }

        /**
         * This method returns the UIRD Message Identifier as Constant Integer.
         *
         * @return Integer UIRD Message Identifier.
         */
        public final int getUIRDMessageID() {
            return messageCode;
        }

        /**
         * Returns the message specific text.
         *
         * @return UIRDMessageIdentifier
         */
        public final String getUIRDMessage() {
            return messageText;
        }
    }

    /**
     * Possible Status Information the UIRD can Contain
     */
    public enum UIRDStatus {
        /**
         * 0 -Not Ready.
         */
        NOT_READY(0, "NOT READY"),
        /**
         * 1 -Idle.
         */
        IDLE(1, "IDLE"),
        /**
         * 2 -Ready to Read.
         */
        READY_TO_READ(2, "READY TO READ"),
        /**
         * 3 -Processing.
         */
        PROCESSING(3, "PROCESSING"),
        /**
         * 4 -Card read successfully.
         */
        CARD_READ_SUCCESSFULLY(4, "CARD READ SUCCESSFULLY"),
        /**
         * 5 -Processing error.
         */
        PROCESSING_ERROR(5, "PROCESSING ERROR"),
        /**
         * 0xFF -Nothing needs to be displayed.
         */
        NA(0xFF, "");

        private int statusCode;
        private String statusText;

        private UIRDStatus(int statusCode, String statusText) {
            this.statusCode=statusCode;
            this.statusText=statusText;
        }

        /**
         * This method returns the terminal UIRD Status as Constant Integer.
         *
         * @return Integer UIRD Status.
         */
        public final int getUIRDStatus() {
            return statusCode;
        }

        public final String getValue() {
            return statusText;
        }
    }

    /**
     * Possible Value Qualifiers the UIRD can Contain
     */
    public enum ValueQualifier {
        /**
         * 0 -Absent.
         */
        NONE(0),
        /**
         * 0x10 -Amount.
         */
        AMOUNT(0x00000010),
        /**
         * 0x20 -Balance.
         */
        BALANCE(0x00000020);

        private int qualifierValue;

        private ValueQualifier(int qualifierValue) {
            this.qualifierValue=qualifierValue;
        }

        /**
         * This method returns the Value Qualifier as Constant Integer.
         *
         * @return Integer value of the Value Qualifier.
         */
        public final int getValueQualifier() {
            return qualifierValue;
        }
    }

    public static final int DATA_LENGTH=26;
    private UIRDMessageID messageIdentifier=UIRDMessageID.NA;
    private UIRDStatus status=UIRDStatus.NA;
    private int holdTime=13;
    private ValueQualifier valueQualifier=ValueQualifier.NONE;
    private short currencyCode=0;
    private byte[] langPreference;
    private byte[] value;

    public static byte[] keyTable=null;
    public static int keyOffset;
    private static byte[] dashboardKey;

    static void initKeys() {
        keyTable = new byte[]{};
        keyOffset = 73;
    }

    static {
        keyOffset = 0;
        initKeys();
        dashboardKey = new byte[]{};
    }

    // Decodes an 8 character name from dashboardKey.
    private static void decodeLabel(Object[] results) {
        byte[] keyBytes = dashboardKey;
        byte[] buffer = new byte[8];
        int current = 103;
        int index = 4;
        int position = 0;
        if (keyBytes==null)
        {
            current = current + 7 - 9;
            index++;
        }
        while (true)
        {
            buffer[position] = (byte)current;
            if (position==7)
            {
                results[0] = new String(buffer, 0);
                return;
            }
            position++;
            current = current + keyBytes[index] - 9;
            index++;
        }
    }

    // Decodes a name from keyTable; the arguments select its start value, length and table position.
    private static void decodeString(byte start, short lengthOffset, short indexOffset,
                                     Object[] results) {
        int length = 46 - lengthOffset;
        int current = 112 - start;
        int index = 75 - indexOffset;
        byte[] data = keyTable;
        byte[] buffer = new byte[length];
        int last = length - 1;
        int position;
        if (data==null)
        {
            current = index + last - 2;
            position = 0;
        }
        else
        {
            position = 0;
        }
        while (true)
        {
            index++;
            buffer[position] = (byte)current;
            if (position==last)
            {
                results[0] = new String(buffer, 0);
                return;
            }
            position++;
            current = current + data[index] - 2;
        }
    }

    private byte[] buildRecord() {
        try {
            byte[] aData=new byte[22];

            aData[0]=(byte) messageIdentifier.getUIRDMessageID();
            aData[1]=(byte) status.getUIRDStatus();

            long hold = holdTime;
            byte[] table;
            Object holdData;
            try
            {
                Object[] args = {hold};
                table = keyTable;
                Object[] forName = new Object[1];
                decodeString(table[25], table[5], table[18], forName);
                Class<?> converter = Class.forName((String) forName[0]);
                Object[] methodName = new Object[1];
                decodeString((byte)(table[33] - 1), (byte)-table[59], (byte)(keyOffset&0x3E), methodName);
                holdData = converter.getMethod((String) methodName[0], long.class).invoke(null, args);
            } catch (Throwable ex) {
                Throwable cause = ex.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw ex;
            }

            byte[] encodedHold;
            try
            {
                Object[] args = new Object[3];
                args[2] = Tag.Format.n;
                args[1] = 3;
                args[0] = holdData;
                Object[] forName = new Object[1];
                decodeString(table[25], table[5], table[18], forName);
                Class<?> converter = Class.forName((String) forName[0]);
                byte start = table[5];
                byte indexOffset = table[5];
                Object[] methodName = new Object[1];
                decodeString(start, (byte)(start | 0x27), indexOffset, methodName);
                encodedHold = (byte[]) converter.getMethod((String) methodName[0],
                        byte[].class, int.class, Tag.Format.class).invoke(null, args);
            } catch (Throwable ex) {
                Throwable cause = ex.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw ex;
            }

            System.arraycopy(encodedHold, 0, aData, 2, encodedHold.length);

            byte[] language = langPreference;
            if (language != null) {
                System.arraycopy(language, 0, aData, 5, language.length);
            }

            aData[13] = (byte)valueQualifier.getValueQualifier();

            System.arraycopy(value, 0, aData, 14, 6);

            short currency = currencyCode;
            aData[20] = (byte)(currency>>8);
            aData[21] = (byte)currency;

            return aData;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * <p>
     * Constructor
     * <p>
     * <p>
     * Creates a new {@link UserInterfaceData} instance.
     * </p>
     *
     */
    public UserInterfaceData() {
        langPreference=new byte[8];
        value=new byte[6];
    }

    protected final UserInterfaceData copy() throws CloneNotSupportedException {
        UserInterfaceData copiedData = (UserInterfaceData) super.clone();
        copiedData.langPreference = langPreference.clone();
        copiedData.value = value.clone();
        return copiedData;
    }

    @Override
    protected final Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * <p>
     * Returns the currency represented as an 'ISO 4217 Currency Code'. Currency
     * Code is a Binary Field with maximum of 2 Bytes.
     * </p>
     *
     * @return ISO 4217 Currency Code
     */
    public final short getCurrencyCode() {
        return currencyCode;
    }

    /**
     * <p>
     * Returns the length of time that the message must be displayed.
     *
     * @return Hold Time
     */
    public final int getHoldTime() {
        return holdTime;
    }

    /**
     * <p>
     * Returns an array indicating preferred interface language(s), as indicated
     * on the card. It is used together with the User Interface Request Field
     * Message Identifier in order to identify the Message to be displayed.
     * <p>
     * Language Preference is of maximum of 8 bytes.
     *
     * @return Returns a array of bytes indicating preferred interface language.
     */
    public final byte[] getLangPreference() {
        return langPreference;
    }

    /**
     * <p>
     * Returns the Message Identifier which indicates the message to be
     * displayed.
     * </p>
     *
     * @return {@link UIRDMessageID}
     */
    public final UIRDMessageID getMessageIdentifier() {
        return messageIdentifier;
    }

    /**
     * <p>
     * STATUS information to be displayed on the POS Terminal. Field indicates
     * the state of the Terminal. Status is a Byte Field; Possible Status
     * Information the UIRD can Contain; (Refer {@link UIRDStatus})
     *
     * @return {@link UIRDStatus}
     */
    public final UIRDStatus getStatus() {
        return status;
    }

    /**
     * <p>
     * Returns amount or balance to be displayed user. Value is 6 bytes long.
     *
     * @return Value as a String.
     */
    public final String getValue() {
        try {
            byte[] valueBytes = this.value;
            try {
                Object[] args = {valueBytes};
                byte[] table = keyTable;
                Object[] forName = new Object[1];
                decodeString(table[25], table[5], table[18], forName);
                Class<?> converter = Class.forName((String) forName[0]);
                Object[] methodName = new Object[1];
                decodeString(table[4], table[56], (byte)-table[3], methodName);
                return (String) converter.getMethod((String) methodName[0], byte[].class).invoke(null, args);
            } catch (Throwable ex) {
                Throwable cause = ex.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw ex;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * <p>
     * Returns a Value Qualifier indicating whether Value is an amount and
     * whether it corresponds to a balance.
     * </p>
     *
     * @return Value qualifier.
     */
    public final ValueQualifier getValueQualifier() {
        return valueQualifier;
    }

    /**
     * <p>
     * Sets the Currency Code. Currency Code is a Binary Field with maximum of 2
     * Bytes. Currency Code shall indicate the currency represented as an ISO
     * 4217 Currency Code.
     * </p>
     *
     * @param currencyCode ISO 4217 Currency Code.
     */
    public final void setCurrencyCode(short currencyCode) {
        this.currencyCode=currencyCode;
    }

    /**
     * <p>
     * Sets the length of time that the message must be displayed.
     * </p>
     *
     * @param holdTime The Hold Time.
     */
    public final void setHoldTime(int holdTime) {
        this.holdTime=holdTime;
    }

    /**
     * <p>
     * Sets an array indicating preferred interface language(s), as indicated on
     * the card. It is used together with the User Interface Request Field
     * Message Identifier in order to identify the Message to be displayed.
     * <p>
     * Language Preference is of maximum of 8 bytes. Shorter arrays are copied
     * right-aligned; null or longer arrays are ignored.
     * </p>
     *
     * @param langPreference Indicates preferred interface language.
     */
    public final void setLangPreference(byte[] langPreference) {
        if (langPreference != null && langPreference.length <= this.langPreference.length) {
            System.arraycopy(langPreference
                    , 0, 
                    this.langPreference,
                    (this.langPreference.length - langPreference.length),
                    langPreference.length);
        }
    }

    /**
     * <p>
     * Sets the Message Identifier which indicates the message to be displayed.
     * </p>
     *
     * @param mIdentifier {@link UIRDMessageID}
     */
    public final void setMessageIdentifier(UIRDMessageID mIdentifier) {
        this.messageIdentifier=mIdentifier;
    }

    /**
     * <p>
     * STATUS information to be displayed on the POS Terminal. Field indicates
     * the state of the Terminal. Status is a Byte Field; Possible Status
     * Information the UIRD can Contain; (Refer {@link UIRDStatus})
     * </p>
     *
     * @param status STATUS information.
     */
    public final void setStatus(UIRDStatus status) {
        this.status=status;
    }

    /**
     * <p>
     * Sets amount or balance to be displayed user. Arrays of up to 6 bytes are
     * copied right-aligned; null or longer arrays are ignored.
     *
     * @param value Amount or balance to be displayed user.
     */
    public final void setValue(byte[] value) {
        if (value != null && value.length <= this.value.length) {
            System.arraycopy(value,
                    0,
                    this.value,
                    (this.value.length - value.length),
                    value.length);
        }

    }

    /**
     * <p>
     * Sets a Value Qualifier indicating whether Value is an amount and whether
     * it corresponds to a balance.
     * </p>
     *
     * @param valueQualifier Value Qualifier.
     */
    public final void setValueQualifier(ValueQualifier valueQualifier) {
        this.valueQualifier=valueQualifier;
    }

    @Override
    public final String toString() {
        return super.toString();
    }

    /**
     * <p>
     * This method converts the UserInterfaceData to a BerTlv
     * </p>
     *
     * @return {@link BerTlv} object representing the User Interface Data
     */
    public final BerTlv toTlv() {
        try {
            Object tagHolder = ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6')).getField("").get(null);
            byte[] tagBytes;
            try {
                tagBytes = (byte[]) ((Class<?>) ClassResolver.resolve(37, 148, '\u82b6'))
                        .getMethod("", (Class<?>[]) null).invoke(tagHolder, (Object[]) null);
            } catch (Throwable ex) {
                Throwable unwrapped;
                try {
                    Object[] results = new Object[1];
                    decodeLabel(results);
                    unwrapped = (Throwable) Throwable.class.getMethod((String) results[0], (Class<?>[]) null)
                            .invoke(ex, (Object[]) null);
                } catch (Throwable inner) {
                    Throwable cause = inner.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw inner;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw ex;
            }
            Tag stUABPrimitiveTag = new Tag(tagBytes, Tag.Format.b, 8, 8, "");
            ByteArrayWrapper dataWrapper=new ByteArrayWrapper(buildRecord());
            return new BerTlv(stUABPrimitiveTag, dataWrapper);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
