/*
 * Builds a failed-open message. The constructor creates an inner ParameterContainer, then sets To
 * and From. That container fills its error code and active interface ID from
 * TagDataList.getSecGenData, passing each value through Utils.setDataOrQualifier. Both the outer
 * and the inner class keep private static counters that their accessors step modulo 128, and the
 * parity of a counter on entry decides whether a call returns or throws.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.pelvinex.vac.tc.emvconverter.TagDataList;
import com.pelvinex.vac.tc.emvconverter.Utils;

public class Open_Failed {
    // Counters advanced by every accessor; their parity decides whether an accessor throws.
    private static int sequenceIndex;
    private static int previousSequenceIndex = 1;
    String EncryptedParameter;
    String From;
    String To;
    @SerializedName("ParameterContainer")
    ParameterContainer parameterContainer;

    /**
     * Both setParameterContainer and setTo need an odd previousSequenceIndex, and
     * setParameterContainer leaves it unchanged. setFrom then sets it to the entry value + 146,
     * which is +18 modulo 128, so it stays odd. Starting from 1, the counters end at sequenceIndex
     * 92 and previousSequenceIndex 19.
     */
    public Open_Failed(String in_To, String in_From) {
        setParameterContainer(new ParameterContainer());
        setTo(in_To);
        setFrom(in_From);
    }

    @SuppressWarnings("all")
    public ParameterContainer getParameterContainer() {
        int i = previousSequenceIndex;
        sequenceIndex = ((i + 19) % 128);
        ParameterContainer parameterContainer = this.parameterContainer;
        sequenceIndex = ((i + 85) % 128);
        return parameterContainer;
    }

    /**
     * Completes only for an odd previousSequenceIndex, which gives the marker 'G' and an even sum
     * with 57; for example, 1 gives 58, which returns. An even value throws after the field is
     * set.
     */
    public void setParameterContainer(ParameterContainer parameterContainer) {
        int i = previousSequenceIndex;
        sequenceIndex = ((i + 125) % 128);
        char c2 = (previousSequenceIndex % 2 != 0) ? 'G' : 0;
        this.parameterContainer = parameterContainer;
        if (c2 != 0) {
            sequenceIndex = ((i + 57) % 128);
            if (sequenceIndex % 2 == 0) {
                return;
            }
            throw null;
        }
        throw null;
    }

    /**
     * Always returns, and the net result is previousSequenceIndex = sequenceIndex + 29.
     */
    @SuppressWarnings("all")
    public String getTo() {
        int i = sequenceIndex;
        previousSequenceIndex = ((i + 87) % 128);
        String to = this.To;
        previousSequenceIndex = ((i + 29) % 128);
        return to;
    }

    /**
     * The marker is nonzero only for an even previousSequenceIndex, which leads to the division by
     * zero; the field is stored first in either case.
     */
    public void setTo(String in_To) {
        int i = previousSequenceIndex;
        sequenceIndex = ((i + 91) % 128);
        char c2 = (previousSequenceIndex % 2 == 0) ? 'Z' : 0;
        this.To = in_To;
        if (c2 != 0) {
            int i2 = 86 / 0;
        }
    }

    /**
     * sequenceIndex + 49 is even when sequenceIndex is odd, and that case divides by zero. The
     * call therefore returns only for an even sequenceIndex, and ends with previousSequenceIndex =
     * sequenceIndex + 15.
     */
    @SuppressWarnings("all")
    public String getFrom() {
        int i = sequenceIndex;
        previousSequenceIndex = ((i + 49) % 128);
        String from = this.From;
        if (previousSequenceIndex % 2 == 0) {
            int i2 = 93 / 0;
        }
        previousSequenceIndex = ((i + 15) % 128);
        return from;
    }

    /**
     * Always completes, and the net result is previousSequenceIndex = sequenceIndex + 55.
     */
    public void setFrom(String in_From) {
        int i = sequenceIndex;
        previousSequenceIndex = ((i + 79) % 128);
        this.From = in_From;
        previousSequenceIndex = ((i + 55) % 128);
    }

    /**
     * Always returns, and sequenceIndex ends at previousSequenceIndex + 63.
     */
    @SuppressWarnings("all")
    public String getEncryptedParameter() {
        int i = previousSequenceIndex;
        sequenceIndex = ((i + 113) % 128);
        String encryptedParameter = this.EncryptedParameter;
        sequenceIndex = ((i + 63) % 128);
        return encryptedParameter;
    }

    /**
     * Always completes, and sequenceIndex ends at previousSequenceIndex + 75.
     */
    public void setEncryptedParameter(String in_EncryptedParameter) {
        int i = previousSequenceIndex;
        sequenceIndex = ((i + 51) % 128);
        this.EncryptedParameter = in_EncryptedParameter;
        sequenceIndex = ((i + 75) % 128);
    }

    public class ParameterContainer {
        // Counters advanced by every accessor; their parity decides whether an accessor throws.
        private static int previousSequenceIndex = 1;
        private static int sequenceIndex;
        @SerializedName("emv.tx.cal.ActiveInterfaceID")
        private Object emv_tx_cal_ActiveInterfaceID;
        @SerializedName("emv.tx.cal.ErrorCode")
        private Object emv_tx_cal_ErrorCode;

        /**
         * The error code is set before the active interface ID, and each setter passes the raw
         * value through Utils.setDataOrQualifier before storing it.
         */
        public ParameterContainer() {
            setEmv_tx_cal_ErrorCode(TagDataList.getSecGenData("emv.tx.cal.ErrorCode"));
            setEmv_tx_cal_ActiveInterfaceID(TagDataList.getSecGenData("emv.tx.cal.ActiveInterfaceID"));
        }

        @SuppressWarnings("all")
        public Object getEmv_tx_cal_ActiveInterfaceID() {
            int i = sequenceIndex;
            previousSequenceIndex = ((i + 47) % 128);
            Object activeInterfaceID = this.emv_tx_cal_ActiveInterfaceID;
            if (previousSequenceIndex % 2 == 0) {
                int i1 = 92 / 0;
            }
            return activeInterfaceID;
        }

        /**
         * From sequenceIndex 0 this gives 109, which is odd, so the marker is 'T';
         * previousSequenceIndex is then set to 33 and the call returns.
         */
        public void setEmv_tx_cal_ActiveInterfaceID(Object in_emv_tx_cal_ActiveInterfaceID) {
            int i = sequenceIndex;
            previousSequenceIndex = ((i + 109) % 128);
            char c2 = (previousSequenceIndex % 2 == 0) ? '/' : 'T';
            this.emv_tx_cal_ActiveInterfaceID = Utils.setDataOrQualifier(in_emv_tx_cal_ActiveInterfaceID);
            if (c2 == 'T') {
                previousSequenceIndex = ((sequenceIndex + 33) % 128);
                return;
            }
            throw null;
        }

        @SuppressWarnings("all")
        public Object getEmv_tx_cal_ErrorCode() {
            int i = sequenceIndex;
            previousSequenceIndex = ((i + 87) % 128);
            Object errorCode = this.emv_tx_cal_ErrorCode;
            if (previousSequenceIndex % 2 == 0) {
                int i1 = 27 / 0;
            }
            return errorCode;
        }

        /**
         * sequenceIndex 0 gives 29, which is odd, so the marker is 17 and the call returns.
         */
        public void setEmv_tx_cal_ErrorCode(Object in_emv_tx_cal_ErrorCode) {
            int i = sequenceIndex;
            previousSequenceIndex = ((i + 29) % 128);
            char c2 = (previousSequenceIndex % 2 == 0) ? '&' : (char) 17;
            this.emv_tx_cal_ErrorCode = Utils.setDataOrQualifier(in_emv_tx_cal_ErrorCode);
            if (c2 == 17) {
                return;
            }
            throw null;
        }

        /**
         * Serializes before touching the counter. sequenceIndex 0 gives previousSequenceIndex 1,
         * which is odd, so the '*' branch returns the JSON.
         */
        @Override
        public String toString() {
            String json = new Gson().toJson(this);
            int i = sequenceIndex;
            previousSequenceIndex = ((i + 1) % 128);
            char c2 = (previousSequenceIndex % 2 == 0) ? 'F' : '*';
            if (c2 == '*') {
                return json;
            }
            throw null;
        }
    }
}
