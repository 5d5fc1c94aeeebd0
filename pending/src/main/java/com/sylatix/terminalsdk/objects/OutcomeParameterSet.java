package com.sylatix.terminalsdk.objects;

import com.sylatix.terminalsdk.emv.Tag;
import com.sylatix.terminalsdk.internal.ClassResolver;
import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sylatix.terminalsdk.utility.ByteArrayWrapper;

public final class OutcomeParameterSet implements Cloneable {

    private static byte[] methodNameData = {};
    public static final int DECODE_SEED;

    private Status status = Status.NA;
    private Start start = Start.NA;
    private CVM cvm = CVM.NA;
    private boolean uiRequestedOnOutcome;
    private boolean uiRequestedOnRestart;
    private boolean dataRecordPresent;
    private boolean discretionaryDataPresent;
    private boolean receiptRequired;
    private AlternateInterfacePreference alternateInterfacePreference
            = AlternateInterfacePreference.NA;
    private short fieldOffRequestHoldTime = 0xff;
    private short removalTimeout = 0;
    private OnlineResponseData onlineResponseData = OnlineResponseData.NA;

    static {
        DECODE_SEED = 210;
    }

    // Decodes the name of the Throwable method used to unwrap reflective failures into out[0]
    private static void decodeMethodName(byte key, Object[] out) {
        int offset = key + 4;
        byte[] data = methodNameData;
        byte[] chars = new byte[8];
        int value;
        int index;
        if (data == null) {
            value = 3 - 7 - 9;
            index = 0;
        } else {
            value = 103;
            index = 0;
        }
        while (true) {
            chars[index] = (byte) value;
            int next = index + 1;
            if (index == 7) {
                out[0] = new String(chars, 0);
                return;
            }
            offset++;
            value = value - data[offset] - 9;
            index = next;
        }
    }

    /**
     * @return outcome parameter set as byte array.
     */

    private byte[] toByteArray() {
        byte[] bytes = new byte[8];
        bytes[0] = (byte) status.getStatus();
        bytes[1] = (byte) start.getStart();
        bytes[2] = (byte) onlineResponseData.getOnlineResponseData();
        bytes[3] = (byte) cvm.getCVM();

        bytes[4] |= (this.uiRequestedOnOutcome ? 0x80 : 0x00);
        bytes[4] |= (this.uiRequestedOnRestart ? 0x40 : 0x00);
        bytes[4] |= (this.dataRecordPresent ? 0x20 : 0x00);
        bytes[4] |= (this.discretionaryDataPresent ? 0x10 : 0x00);
        bytes[4] |= (this.receiptRequired ? 0x08 : 0x00);

        bytes[5] = (byte)alternateInterfacePreference.getAlternateInterfacePreference();
        if (this.fieldOffRequestHoldTime > 0xff) {
            bytes[6] = (byte) 0xff;
        } else {
            bytes[6] = (byte) fieldOffRequestHoldTime;
        }
        bytes[7] = (byte) removalTimeout;
        return bytes;
    }

    /**
     * @return outcome parameter set as berTlv object.
     */

    public final BerTlv toTlv() {
        try {
            Object formatId = ((Class) ClassResolver.resolveClass(37, 148, '\u82b6')).getField("").get(null);
            byte[] tagBytes;
            try {
                tagBytes = (byte[]) ((Class) ClassResolver.resolveClass(37, 148, '\u82b6')).getMethod("", null)
                        .invoke(formatId, null);
            } catch (Throwable e) {
                // Rethrows the underlying cause of the failed reflective call
                Throwable cause;
                try {
                    Object[] name = new Object[1];
                    decodeMethodName((byte) -1, name);
                    cause = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                } catch (Throwable inner) {
                    Throwable innerCause = inner.getCause();
                    if (innerCause != null) {
                        throw innerCause;
                    }
                    throw inner;
                }
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Tag tag = new Tag(tagBytes, Tag.Format.b, 8, 8, "");
            BerTlv tlv = new BerTlv(tag, new ByteArrayWrapper(toByteArray()));
            return tlv;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * @return a copy of the outcome parameter set.
     * @throws CloneNotSupportedException
     *                                     Exception is thrown when a copy is not supported.
     */

    protected final OutcomeParameterSet copy() throws CloneNotSupportedException {
        return (OutcomeParameterSet) super.clone();
    }

    /**
     * @return a copy of the outcome parameter set.
     * @throws CloneNotSupportedException Exception is thrown when a copy is not supported.
     */
    @Override
    protected final Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * @return outcome parameter set as  Alternate Interface Preference.
     */

    public final AlternateInterfacePreference getAlternateInterfacePreference() {
        return alternateInterfacePreference;
    }

    /**
     * @return outcome parameter set as Cardholder Verification Method.
     */

    public final CVM getCvm() {
        return cvm;
    }

    /**
     * @return outcome parameter set as Field off request holding time.
     */

    public final int getFieldOffRequestHoldTime() {
        return fieldOffRequestHoldTime;
    }

    /**
     * @return outcome parameter set as  online response data.
     */

    public final OnlineResponseData getOnlineResponseData() {
        return onlineResponseData;
    }

    /**
     * @return outcome parameter set as removal timeout.
     */

    public final int getRemovalTimeout() {
        return removalTimeout;
    }

    /**
     * @return outcome parameter set as Start.
     */

    public final Start getStart() {
        return start;
    }

    /**
     * @return outcome parameter set as Status
     */

    public final Status getStatus() {
        return status;
    }

    /**
     * @return outcome parameter set as  Data Record status
     */

    public final boolean isDataRecordPresent() {
        return dataRecordPresent;
    }

    /**
     * @return outcome parameter set as Discretionary data status
     */

    public final boolean isDiscretionaryDataPresent() {
        return discretionaryDataPresent;
    }

    /**
     * @return outcome parameter set as Receipt data status
     */

    public final boolean isReceiptRequired() {
        return receiptRequired;
    }

    /**
     * @return outcome parameter set as  "UI" data requested on the outcome status
     */

    public final boolean isUIRequestedOnOutcome() {
        return uiRequestedOnOutcome;
    }

    /**
     * @return outcome parameter set as  "UI" data requested on the Restart status
     */

    public final boolean isUIRequestedOnRestart() {
        return uiRequestedOnRestart;
    }

    /**
     * Set the alternate interface preference.
     * @param alternateInterfacePreference
     *              alternate interface preference.
     */

    public final void setAlternateInterfacePreference(AlternateInterfacePreference alternateInterfacePreference) {
        this.alternateInterfacePreference = alternateInterfacePreference;
    }

    /**
     * Set the Cardholder Verification Method.
     * @param cvm
     *              Cardholder Verification Method :
     *          NO_CVM, OBTAIN_SIGNATURE, ONLINE_PIN, CONFIRMATION_CODE_VERIFIED, NA.
     */

    public final void setCvm(CVM cvm) {
        this.cvm = cvm;
    }

    /**
     * Set the status of Data Record.
     * @param dataRecordPresent
     *              Status of DataRecord type is boolean.
     */

    public final void setDataRecordStatus(boolean dataRecordPresent) {
        this.dataRecordPresent = dataRecordPresent;
    }

    /**
     * Set the status of discretionary data.
     * @param discretionaryDataPresent
     *              status of discretionary data type is boolean.
     */

    public final void setDiscretionaryDataStatus(boolean discretionaryDataPresent) {
        this.discretionaryDataPresent = discretionaryDataPresent;
    }

    /**
     * Set the Field off request holding time.
     * @param holdTime
     *              Field off request holding time type is integer.
     */

    public final void setFieldOffRequestHoldTime(int holdTime) {
        fieldOffRequestHoldTime = (short) (holdTime & 0xff);
    }

    /**
     * Set the online response data.
     * @param onlineResponseData
     *              onlineResponseData take three value :
     *              EMV_data, any and N/A.
     */
    public final void setOnlineResponseData(OnlineResponseData onlineResponseData) {
        this.onlineResponseData = onlineResponseData;
    }

    /**
     * Set the status of Receipt data.
     * @param ReceiptRequired
     *              status of receipt data type is boolean.
     */

    public final void setReceiptStatus(boolean ReceiptRequired) {
        receiptRequired = ReceiptRequired;
    }

    /**
     * Set the Removal Timeout.
     * @param removalTimeout
     *              removal timeout type is integer.
     */

    public final void setRemovalTimeout(int removalTimeout) {
        this.removalTimeout = (short) (removalTimeout & 0xff);
    }

    /**
     * Set the start value.
     * @param start
     *              start type is 'Start' enum type.
     */

    public final void setStart(Start start) {
        this.start = start;
    }

    /**
     * Set the status value.
     * @param status
     *              status type is 'Status' enum type.
     */

    public final void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Status of "UI" request on outcome type of boolean is set.
     * @param uiRequestedOnOutcome
     *              UI requested on outcome.
     */

    public final void setUIRequestedOnOutcomeStatus(boolean uiRequestedOnOutcome) {
        this.uiRequestedOnOutcome = uiRequestedOnOutcome;
    }

    /**
     * Status of "UI" request on restart type of boolean is set.
     * @param uiRequestedOnRestart
     *              "UI" request on restart .
     */

    public final void setUIRequestedOnRestartStatus(boolean uiRequestedOnRestart) {
        this.uiRequestedOnRestart = uiRequestedOnRestart;
    }

    @Override
    public final String toString() {
        return super.toString();
    }

    // Throws any Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * This enum display Alternate Interface Preference.
     */

    public enum AlternateInterfacePreference {
        NA(0xf0, "");

        private final int code;
        private final String label;

        AlternateInterfacePreference(int code, String label) {
            this.code = code;
            this.label = label;
        }

        public final int getAlternateInterfacePreference() {
            return code;
        }
    }

    /**
     * This enum display Card Holder Verification Method.
     */

    public enum CVM {
        NO_CVM(0x0, ""),
        OBTAIN_SIGNATURE(0x10, ""),
        ONLINE_PIN(0x20, ""),
        CONFIRMATION_CODE_VERIFIED(0x30, ""),
        NA(0xf0, "");


        private final int code;
        private final String label;

        CVM(int code, String label) {
            this.code = code;
            this.label = label;
        }

        public static CVM cvmCodeOf(byte status) {

            for (CVM cvm : CVM.values()) {
                if (status == cvm.getCVM()) {
                    return cvm;
                }
            }
            return NA;
        }

        public final int getCVM() {
            return code;
        }
    }

    /**
     * This enum display online response field.
     */

    public enum OnlineResponseData {
        EMV_DATA(0x10, ""),
        ANY(0x20, ""),
        NA(0xf0, "");

        private final int code;
        private final String dataType;

        OnlineResponseData(int code, String label) {
            this.code = code;
            this.dataType = label;
        }

        public final String getDataType() {
            return dataType;
        }

        public final int getOnlineResponseData() {
            return code;
        }
    }

    /**
     * This enum display start values.
     */

    public enum Start {
        A(0x0, ""),
        B(0x10, ""),
        C(0x20, ""),
        D(0x30, ""),
        NA(0xf0, "");

        private final int code;
        private final String entryPoint;

        Start(int code, String label) {
            this.code = code;
            this.entryPoint = label;
        }

        public final String getEntryPoint() {
            return entryPoint;
        }

        public final int getStart() {
            return code;
        }
    }

    /**
     * This enum display status.
     */

    public enum Status {
        APPROVED(0x10, ""),
        DECLINED(0x20, ""),
        ONLINE_REQUEST(0x30, ""),
        END_APPLICATION(0x40, ""),
        SELECT_NEXT(0x50, ""),
        TRY_ANOTHER_INTERFACE(0x60, ""),
        TRY_AGAIN(0x70, ""),
        NA(0xf0, "");


        private final int code;
        private final String message;

        Status(int code, String label) {
            this.code = code;
            message = label;
        }

        public final String getMessage() {
            return message;
        }

        public final int getStatus() {
            return code;
        }
    }
}
