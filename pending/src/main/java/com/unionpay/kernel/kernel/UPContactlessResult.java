/*
 * Holds the result of one transaction: the outcome, an error code with its message, the last APDU
 * command and response, the last status word, and data and CVM fields. The processor fills it
 * through the setters and the caller reads it afterwards. The data and CVM fields are only exposed
 * through getters in this class.
 */
package com.unionpay.kernel.kernel;

import com.unionpay.kernel.constants.ErrorCode2;

import java.util.HashMap;

public class UPContactlessResult {
    private HashMap data;
    private ErrorCode2 errorCodeMsg;
    private Outcome outcome;
    private byte[] lastAPDUCommand;
    private byte[] lastAPDUResponse;
    private byte[] lastSW;
    private CVMData cvmData;


    public UPContactlessResult() {
    }

    public byte[] getLastSW() {
        return lastSW;
    }

    public void setLastSW(byte[] lastSW) {
        this.lastSW = lastSW;
    }

    public byte[] getLastAPDUResponse() {
        return lastAPDUResponse;
    }

    public void setLastAPDUResponse(byte[] lastAPDUResponse) {
        this.lastAPDUResponse = lastAPDUResponse;
    }

    public byte[] getLastAPDUCommand() {
        return lastAPDUCommand;
    }

    public void setLastAPDUCommand(byte[] lastAPDUCommand) {
        this.lastAPDUCommand = lastAPDUCommand;
    }

    /**
     * Returns null when no error has been set, and getErrorMsg does the same, so a successful
     * result has neither a code nor a message.
     */
    public String getErrorCode() {
        if (errorCodeMsg != null)
            return errorCodeMsg.code;
        return null;
    }

    public void setErrorCodeMsg(ErrorCode2 errorCodeMsg) {
        this.errorCodeMsg = errorCodeMsg;
    }

    public String getErrorMsg() {
        if (errorCodeMsg != null)
            return errorCodeMsg.message;
        return null;
    }


    /**
     * Returns the stored map reference itself, which stays null until something assigns it.
     */
    public HashMap<String, byte[]> getData() {
        return data;
    }


    public void setOutcome(Outcome outcome) {
        this.outcome = outcome;
    }

    public Outcome getOutcome() {
        return outcome;
    }

    public CVMData getCvmData() {
        return cvmData;
    }

}
