/*
 * Wraps the state of a tender (a payment attempt) together with a display message and an optional
 * POS result code. When no message is given, it falls back to the state's name. getCompletedStatus
 * turns the tender state into the TransactionListener completion status.
 */
package com.adyen.adyenpos.generic;

import com.adyen.library.TransactionListener.CompletedStatus;
import com.adyen.posregister.PosResultCode;
import com.adyen.posregister.TenderStates;
import com.adyen.util.Text;

/**
 * @exclude
 * The result message of the tender operation status messages
 */
public class StateMessageResult {

    private TenderStates tenderStates;
    private String message;
    private PosResultCode resultCode;

    /**
     * The message comes from the argument unless it is empty or null, then from the state name,
     * e.g. (APPROVED, "") gives "APPROVED". With both null, the message stays null.
     */
    public StateMessageResult(TenderStates tenderStates, String message) {
        this.tenderStates = tenderStates;
        if (!Text.isEmptyOrNull(message)) {
            this.message = message;
        } else {
           if (tenderStates != null ) {
               this.message = tenderStates.name();
           }
        }
    }

    public TenderStates getTenderStates() {
        return this.tenderStates;
    }

    /**
     * Maps the five final tender states one to one; any other state becomes ERROR, and a null
     * state returns null.
     */
    public CompletedStatus getCompletedStatus() {
        CompletedStatus completedState = null;
        if (this.tenderStates != null) {
            switch(this.tenderStates) {
                case DECLINED:
                    completedState = CompletedStatus.DECLINED;
                    break;
                case ERROR:
                    completedState = CompletedStatus.ERROR;
                    break;
                case CANCELLED:
                    completedState = CompletedStatus.CANCELLED;
                    break;
                case APPROVED:
                    completedState = CompletedStatus.APPROVED;
                    break;
                case UNKNOWN:
                    completedState = CompletedStatus.UNKNOWN;
                    break;
                default:
                    completedState = CompletedStatus.ERROR;
            }
        }
        return completedState;
    }

    public String getMessage() {
        return this.message;
    }

    @Override
    public String toString() {
        return String.format("StateMessageResult[tenderStates:%s, message:%s]", this.tenderStates, this.message);
    }

    /**
     * The result code is not set by the constructor, so getResultCode returns null until this is
     * called.
     */
    public void setResultCode(PosResultCode posResultCode){
       this.resultCode = posResultCode;
    }

    public PosResultCode getResultCode() {
        return this.resultCode;
    }

}
