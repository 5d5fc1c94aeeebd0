/*
 * Holds the parameters of an EMV open request as fields mapped to dotted JSON keys, and toString
 * renders them with Gson. Every accessor also steps two static counters that all instances share.
 * Each new counter value is a counter plus a constant, modulo 128, so both stay in 0..127. The
 * parity of the counters on entry decides whether a call returns or throws, so the outcome depends
 * on which accessors ran before, on any instance. Setters store their field before any throw, so
 * the value is kept either way.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OpenParameterContainer {
    // Counters advanced by every accessor; their parity decides whether an accessor throws.
    private static int sequenceIndex = 1;
    private static int previousSequenceIndex;
    /**
     * Gson reads and writes these dotted names instead of the Java field names.
     */
    @SerializedName("emv.implementation.uid")
    String emv_implementation_uid;
    @SerializedName("emv.ngk.legacy.simulation")
    String emv_ngk_legacy_simulation;
    @SerializedName("emv.poi.Date")
    String emv_poi_Date;
    @SerializedName("emv.poi.ReaderID")
    String emv_poi_ReaderID;
    @SerializedName("emv.poi.Time")
    String emv_poi_Time;
    @SerializedName("emv.poi.TransactionID")
    String emv_poi_TransactionID;
    @SerializedName("emv.tx.cal.SessionID")
    String emv_tx_cal_SessionID;
    @SerializedName("emv.tx.dcm.CALDIL")
    ArrayList<String> emv_tx_dcm_CALDIL;
    @SerializedName("emv.tx.dcm.EncodedMessageList")
    ArrayList<EmvTxDcmEncodedMessageList> emv_tx_dcm_EncodedMessageList;
    @SerializedName("emv.tx.dcm.MessageChoiceCDO")
    EmvTxDcmEncodedMessageList emv_tx_dcm_MessageChoiceCDO;
    @SerializedName("emv.tx.sm.EligibleInterfaceList")
    ArrayList<EligibleInterfaceList> emv_tx_sm_EligibleInterfaceList;
    @SerializedName("emv.tx.sm.NGSESvIDCDO")
    EmvTxSmNGSESvIDCDO emv_tx_sm_NGSESvIDCDO;

    /**
     * Always returns. From previousSequenceIndex 0 it leaves sequenceIndex at 27 and
     * previousSequenceIndex at (27+77)%128 = 104.
     */
    @SuppressWarnings("all")
    public String getEmv_poi_TransactionID() {
        int i = previousSequenceIndex;
        sequenceIndex = ((i + 27) % 128);
        String transactionID = this.emv_poi_TransactionID;
        previousSequenceIndex = ((sequenceIndex + 77) % 128);
        return transactionID;
    }

    /**
     * The odd steps 65 and 41 flip parity twice, so the call completes only for an odd
     * sequenceIndex on entry. For example, 1 gives 66 and then 107, which returns.
     */
    @SuppressWarnings("all")
    public void setEmv_poi_TransactionID(String emv_poi_TransactionID) {
        int i = sequenceIndex;
        previousSequenceIndex = ((i + 65) % 128);
        this.emv_poi_TransactionID = emv_poi_TransactionID;
        if (previousSequenceIndex % 2 != 0) {
            int i2 = 14 / 0;
        }
        sequenceIndex = ((previousSequenceIndex + 41) % 128);
        if (sequenceIndex % 2 != 0) {
            return;
        }
        throw null;
    }

    /**
     * Always returns, and sequenceIndex advances by 39+25 = 64 modulo 128.
     */
    @SuppressWarnings("all")
    public EmvTxSmNGSESvIDCDO getEmv_tx_sm_NGSESvIDCDO() {
        int i = sequenceIndex;
        previousSequenceIndex = ((i + 39) % 128);
        EmvTxSmNGSESvIDCDO emv_tx_sm_NGSESvIDCDO = this.emv_tx_sm_NGSESvIDCDO;
        sequenceIndex = ((previousSequenceIndex + 25) % 128);
        return emv_tx_sm_NGSESvIDCDO;
    }

    /**
     * The steps 87+103 = 190, which is 62 modulo 128, keep parity. The final check therefore
     * divides by zero exactly when sequenceIndex was even on entry.
     */
    @SuppressWarnings("all")
    public void setEmv_tx_sm_NGSESvIDCDO(EmvTxSmNGSESvIDCDO emv_tx_sm_NGSESvIDCDO) {
        int i = sequenceIndex;
        previousSequenceIndex = ((i + 87) % 128);
        this.emv_tx_sm_NGSESvIDCDO = emv_tx_sm_NGSESvIDCDO;
        sequenceIndex = ((previousSequenceIndex + 103) % 128);
        if (sequenceIndex % 2 == 0) {
            int i2 = 50 / 0;
        }
    }

    /**
     * Returns only for an odd sequenceIndex on entry. Adding 83 makes previousSequenceIndex even,
     * and adding 123 makes sequenceIndex odd again. Any other path reaches throw null, which
     * raises NullPointerException.
     */
    @SuppressWarnings("all")
    public ArrayList getEmv_tx_sm_EligibleInterfaceList() {
        int i = sequenceIndex;
        previousSequenceIndex = ((i + 83) % 128);
        if (previousSequenceIndex % 2 == 0) {
            ArrayList<EligibleInterfaceList> eligibleInterfaceList = this.emv_tx_sm_EligibleInterfaceList;
            sequenceIndex = ((previousSequenceIndex + 123) % 128);
            if (sequenceIndex % 2 != 0) {
                return eligibleInterfaceList;
            }
            throw null;
        }
        throw null;
    }

    /**
     * Always completes, with a net step of 9+11 = 20 for previousSequenceIndex.
     */
    @SuppressWarnings("all")
    public void setEmv_tx_sm_EligibleInterfaceList(ArrayList eligibleInterfaceList) {
        int i = previousSequenceIndex;
        sequenceIndex = ((i + 9) % 128);
        this.emv_tx_sm_EligibleInterfaceList = eligibleInterfaceList;
        previousSequenceIndex = ((sequenceIndex + 11) % 128);
    }

    /**
     * Both writes start from the same i, so previousSequenceIndex ends at sequenceIndex + 9 and
     * sequenceIndex is left as it was.
     */
    @SuppressWarnings("all")
    public String getEmv_poi_Date() {
        int i = sequenceIndex;
        previousSequenceIndex = ((i + 17) % 128);
        String date = this.emv_poi_Date;
        previousSequenceIndex = ((i + 9) % 128);
        return date;
    }

    /**
     * The steps 77+119 = 196, which is 68 modulo 128, keep parity. The call returns for an even
     * previousSequenceIndex on entry and throws for an odd one.
     */
    @SuppressWarnings("all")
    public void setEmv_poi_Date(String emv_poi_Date) {
        int i = previousSequenceIndex;
        sequenceIndex = ((i + 77) % 128);
        this.emv_poi_Date = emv_poi_Date;
        previousSequenceIndex = ((sequenceIndex + 119) % 128);
        if (!(previousSequenceIndex % 2 != 0)) {
            return;
        }
        throw null;
    }

    @SuppressWarnings("all")
    public String getEmv_tx_cal_SessionID() {
        int i = sequenceIndex;
        previousSequenceIndex = ((i + 5) % 128);
        String sessionID = this.emv_tx_cal_SessionID;
        sequenceIndex = ((previousSequenceIndex + 57) % 128);
        return sessionID;
    }

    /**
     * Always completes. The net result is previousSequenceIndex = sequenceIndex + 29, which
     * replaces the +97 value.
     */
    @SuppressWarnings("all")
    public void setEmv_tx_cal_SessionID(String emv_tx_cal_SessionID) {
        int i = sequenceIndex;
        previousSequenceIndex = ((i + 97) % 128);
        this.emv_tx_cal_SessionID = emv_tx_cal_SessionID;
        previousSequenceIndex = ((i + 29) % 128);
    }

    /**
     * The marker only records the branch. The sum previousSequenceIndex + 31 is odd exactly when
     * previousSequenceIndex was even, and only that case returns.
     */
    @SuppressWarnings("all")
    public String getEmv_ngk_legacy_simulation() {
        int i = previousSequenceIndex;
        sequenceIndex = ((i + 31) % 128);
        char c2 = (sequenceIndex % 2 == 0) ? '[' : 'P';
        String legacySimulation = this.emv_ngk_legacy_simulation;
        if (c2 != '[') {
            return legacySimulation;
        }
        throw null;
    }

    /**
     * Completes only for an even previousSequenceIndex. Adding 47 then makes sequenceIndex odd, so
     * no throw, and adding 15 makes previousSequenceIndex even, which returns.
     */
    @SuppressWarnings("all")
    public void setEmv_ngk_legacy_simulation(String emv_ngk_legacy_simulation) {
        int i = previousSequenceIndex;
        sequenceIndex = ((i + 47) % 128);
        char c2 = (sequenceIndex % 2 == 0) ? 'b' : 'K';
        this.emv_ngk_legacy_simulation = emv_ngk_legacy_simulation;
        if (c2 == 'b') {
            throw null;
        }
        previousSequenceIndex = ((sequenceIndex + 15) % 128);
        if (previousSequenceIndex % 2 == 0) {
            return;
        }
        int i2 = 42 / 0;
    }

    /**
     * Always returns. From previousSequenceIndex 104 it sets sequenceIndex to 125 and
     * previousSequenceIndex to (125+45)%128 = 42.
     */
    @SuppressWarnings("all")
    public ArrayList<String> getEmv_tx_dcm_CALDIL() {
        int i = previousSequenceIndex;
        sequenceIndex = ((i + 21) % 128);
        ArrayList<String> caldil = this.emv_tx_dcm_CALDIL;
        previousSequenceIndex = ((sequenceIndex + 45) % 128);
        return caldil;
    }

    /**
     * The net result is previousSequenceIndex = sequenceIndex + 67. That is even only for an odd
     * sequenceIndex, which returns. An even one divides by zero after the list is stored.
     */
    @SuppressWarnings("all")
    public void setEmv_tx_dcm_CALDIL(ArrayList<String> caldil) {
        int i = sequenceIndex;
        previousSequenceIndex = ((i + 87) % 128);
        this.emv_tx_dcm_CALDIL = caldil;
        previousSequenceIndex = ((i + 67) % 128);
        if (previousSequenceIndex % 2 == 0) {
            return;
        }
        int i2 = 61 / 0;
    }

    /**
     * Returns only for an even previousSequenceIndex, so that adding 1 gives an odd sequenceIndex.
     * It then sets sequenceIndex to previousSequenceIndex + 3; for example, 0 gives 1 and then 3.
     */
    @SuppressWarnings("all")
    public ArrayList<EmvTxDcmEncodedMessageList> getEmv_tx_dcm_EncodedMessageList() {
        int i = previousSequenceIndex;
        sequenceIndex = ((i + 1) % 128);
        if (sequenceIndex % 2 != 0) {
            ArrayList<EmvTxDcmEncodedMessageList> encodedMessageList = this.emv_tx_dcm_EncodedMessageList;
            sequenceIndex = ((i + 3) % 128);
            return encodedMessageList;
        }
        throw null;
    }

    /**
     * Always completes, and the second write leaves sequenceIndex at previousSequenceIndex + 39.
     */
    @SuppressWarnings("all")
    public void setEmv_tx_dcm_EncodedMessageList(ArrayList<EmvTxDcmEncodedMessageList> encodedMessageList) {
        int i = previousSequenceIndex;
        sequenceIndex = ((i + 25) % 128);
        this.emv_tx_dcm_EncodedMessageList = encodedMessageList;
        sequenceIndex = ((previousSequenceIndex + 39) % 128);
    }

    /**
     * Returns only for an even previousSequenceIndex, so that adding 7 gives an odd sequenceIndex.
     */
    @SuppressWarnings("all")
    public EmvTxDcmEncodedMessageList getEmv_tx_dcm_MessageChoiceCDO() {
        int i = previousSequenceIndex;
        sequenceIndex = ((i + 7) % 128);
        if (sequenceIndex % 2 != 0) {
            EmvTxDcmEncodedMessageList emv_tx_dcm_MessageChoiceCDO = this.emv_tx_dcm_MessageChoiceCDO;
            previousSequenceIndex = ((sequenceIndex + 91) % 128);
            return emv_tx_dcm_MessageChoiceCDO;
        }
        throw null;
    }

    /**
     * The marker '0' means sequenceIndex + 103 came out odd, which happens for an even
     * sequenceIndex; that case throws after storing the value.
     */
    @SuppressWarnings("all")
    public void setEmv_tx_dcm_MessageChoiceCDO(EmvTxDcmEncodedMessageList emv_tx_dcm_MessageChoiceCDO) {
        int i = sequenceIndex;
        previousSequenceIndex = ((i + 103) % 128);
        char c2 = (previousSequenceIndex % 2 == 0) ? '+' : '0';
        this.emv_tx_dcm_MessageChoiceCDO = emv_tx_dcm_MessageChoiceCDO;
        if (c2 == '0') {
            throw null;
        }
    }

    /**
     * The test reads previousSequenceIndex, which this method leaves unchanged, so the call
     * returns only while that counter is even.
     */
    @SuppressWarnings("all")
    public String getEmv_poi_ReaderID() {
        int i = previousSequenceIndex;
        sequenceIndex = ((i + 5) % 128);
        char c2 = (previousSequenceIndex % 2 == 0) ? '4' : '6';
        String readerID = this.emv_poi_ReaderID;
        if (c2 != '4') {
            throw null;
        }
        return readerID;
    }

    /**
     * The steps 89+77 = 166, which is 38 modulo 128, keep parity, so the call returns exactly when
     * sequenceIndex is odd on entry.
     */
    @SuppressWarnings("all")
    public void setEmv_poi_ReaderID(String emv_poi_ReaderID) {
        int i = sequenceIndex;
        previousSequenceIndex = ((i + 89) % 128);
        this.emv_poi_ReaderID = emv_poi_ReaderID;
        sequenceIndex = ((previousSequenceIndex + 77) % 128);
        if (sequenceIndex % 2 != 0) {
            return;
        }
        int i2 = 19 / 0;
    }

    /**
     * Returns only for an odd sequenceIndex. Adding 63 gives an even previousSequenceIndex, which
     * passes the first check, and adding 17 gives an odd sequenceIndex, which passes the second.
     */
    @SuppressWarnings("all")
    public String getEmv_implementation_uid() {
        int i = sequenceIndex;
        previousSequenceIndex = ((i + 63) % 128);
        if (previousSequenceIndex % 2 != 0) {
            throw null;
        }
        String implementationUid = this.emv_implementation_uid;
        sequenceIndex = ((previousSequenceIndex + 17) % 128);
        if (sequenceIndex % 2 != 0) {
            return implementationUid;
        }
        throw null;
    }

    @SuppressWarnings("all")
    public void setEmv_implementation_uid(String emv_implementation_uid) {
        int i = previousSequenceIndex;
        sequenceIndex = ((i + 55) % 128);
        this.emv_implementation_uid = emv_implementation_uid;
        previousSequenceIndex = ((sequenceIndex + 5) % 128);
    }

    /**
     * Both steps, 39 and 107, are odd, so an even previousSequenceIndex passes both checks. For
     * example, 0 gives 39 and then 107, which returns.
     */
    @SuppressWarnings("all")
    public String getEmv_poi_Time() {
        int i = previousSequenceIndex;
        sequenceIndex = ((i + 39) % 128);
        String time = this.emv_poi_Time;
        if (sequenceIndex % 2 == 0) {
            int i2 = 27 / 0;
        }
        sequenceIndex = ((i + 107) % 128);
        if (sequenceIndex % 2 != 0) {
            return time;
        }
        throw null;
    }

    @SuppressWarnings("all")
    public void setEmv_poi_Time(String emv_poi_Time) {
        int i = previousSequenceIndex;
        sequenceIndex = ((i + 93) % 128);
        this.emv_poi_Time = emv_poi_Time;
        previousSequenceIndex = ((sequenceIndex + 79) % 128);
    }

    /**
     * Gson skips static fields by default, so the counters never appear in the JSON.
     */
    @Override
    @SuppressWarnings("all")
    public String toString() {
        String json = new Gson().toJson(this);
        previousSequenceIndex = ((sequenceIndex + 71) % 128);
        return json;
    }
}
