/*
 * Holds the event entries of one message as a Gson model, each field tied to a fixed JSON key by
 * its annotation. Callers fill in only the events they need. Several setters take no argument and
 * build a fresh event from one of two fixed string pairs, while the rest store an object the
 * caller built. Under Gson's default settings null events are omitted, so an instance serializes
 * to just the events that were set.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.annotations.SerializedName;

public class EvntLst {
    /**
     * Gson writes the annotated name, not the field name, as the JSON key, so the mixed casing of
     * the field names has no effect on the output.
     */
    @SerializedName("Receive_Data")
    Receive_Data RECEIVE_DATA;

    @SerializedName("Begin_Transaction")
    Begin_Transaction BEGIN_TRANSACTION;

    @SerializedName("Communication_Failed")
    Communication_Failed COMMUNICATION_FAILED;

    @SerializedName("Restart_Selection")
    Restart_Selection RESTART_SELECTION;

    @SerializedName("Send_Data")
    SendData SendData;

    @SerializedName("Transaction_Completion")
    TransactionCompletion transactionCompletion;

    @SerializedName("Open_And_Send")
    OpenAndSend Open_And_Send;

    @SerializedName("Opened_And_Receive")
    Opened_And_Receive OPENED_AND_RECEIVE;

    @SerializedName("Open_Failed")
    Open_Failed OPEN_FAILED;

    @SerializedName("Close")
    Close close;

    @SerializedName("Detect_And_Open_And_Send")
    DetectAndOpenAndSend Detect_And_Open_And_Send;

    @SerializedName("Cancel_Transaction")
    Cancel_Transaction CANCEL_TRANSACTION;

    public Begin_Transaction getBEGIN_TRANSACTION() {
        return BEGIN_TRANSACTION;
    }

    /**
     * Takes no argument and builds a new event from the fixed pair POIS and POIL, replacing any
     * earlier one; the restart and cancel setters use the same pair.
     */
    public void setBEGIN_TRANSACTION() {
        this.BEGIN_TRANSACTION = new Begin_Transaction("POIS","POIL");

    }

    @SerializedName("Capture_CVM")
    CaptureCVM captureCVM;



    public Restart_Selection getRESTART_SELECTION() {
        return RESTART_SELECTION;
    }

    public void setRESTART_SELECTION() {
        this.RESTART_SELECTION = new Restart_Selection("POIS","POIL");
    }

    public Cancel_Transaction getCancel_Transaction() {
        return CANCEL_TRANSACTION;
    }

    public void setCANCEL_TRANSACTION() {
        this.CANCEL_TRANSACTION = new Cancel_Transaction("POIS","POIL");
    }

    public Communication_Failed getCOMMUNICATION_FAILED() {
        return COMMUNICATION_FAILED;
    }

    /**
     * Builds the event from the fixed pair DCM and CAL, the same pair used for the opened, receive
     * and open-failed events; calling it again discards the previous instance.
     */
    public void setCOMMUNICATION_FAILED() {
        this.COMMUNICATION_FAILED = new Communication_Failed("DCM","CAL");
    }




    public Opened_And_Receive getOPENED_AND_RECEIVE() {
        return OPENED_AND_RECEIVE;
    }

    public void setOPENED_AND_RECEIVE() {
        this.OPENED_AND_RECEIVE = new Opened_And_Receive("DCM","CAL");
    }

    public Receive_Data getRECEIVE_DATA() {
        return RECEIVE_DATA;
    }

    public void setRECEIVE_DATA() {
        this.RECEIVE_DATA = new Receive_Data("DCM","CAL");
    }

    public Open_Failed getOPEN_FAILED() {
        return OPEN_FAILED;
    }

    public void setOPEN_FAILED() {
        this.OPEN_FAILED = new Open_Failed("DCM","CAL");
    }

    public DetectAndOpenAndSend getDetect_And_Open_And_Send() {
        return Detect_And_Open_And_Send;
    }

    /**
     * Unlike the no-argument setters, this stores whatever the caller passes, and passing null
     * drops this event from the serialized list.
     */
    public void setDetect_And_Open_And_Send(DetectAndOpenAndSend detect_And_Open_And_Send) {
        Detect_And_Open_And_Send = detect_And_Open_And_Send;
    }

    public OpenAndSend getOpen_And_Send() {
        return Open_And_Send;
    }

    public void setOpen_And_Send(OpenAndSend open_And_Send) {
        Open_And_Send = open_And_Send;
    }

    public SendData getSendData() {
        return SendData;
    }

    public void setSendData(SendData sendData) {
        SendData = sendData;
    }

    public CaptureCVM getCaptureCVM() {
        return captureCVM;
    }

    public void setCaptureCVM(CaptureCVM captureCVM) {
        this.captureCVM = captureCVM;
    }

    public TransactionCompletion getTransactionCompletion() {
        return transactionCompletion;
    }

    public void setTransactionCompletion(TransactionCompletion transactionCompletion) {
        this.transactionCompletion = transactionCompletion;
    }

    public Close getClose() {
        return close;
    }

    public void setClose(Close close) {
        this.close = close;
    }
}
