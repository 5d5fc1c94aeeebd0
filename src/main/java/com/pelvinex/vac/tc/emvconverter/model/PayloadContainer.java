/*
 * Gson model wrapping one ALMessageCDO, created in the constructor so callers can fill it without
 * a null check.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.annotations.SerializedName;

public class PayloadContainer {

    /**
     * Gson writes the key emv.card.ALMessageCDO and also accepts emv.tx.dcm.ALMessageCDO when
     * reading.
     */
    @SerializedName(alternate="emv.tx.dcm.ALMessageCDO", value="emv.card.ALMessageCDO")
    ALMessageCDO alMessageCDO;

    public PayloadContainer(){
        this.setALMessageCDO(new ALMessageCDO());
    }

    public ALMessageCDO getALMessageCDO() {
        return alMessageCDO;
    }

    public void setALMessageCDO(ALMessageCDO alMessageCDO) {
        this.alMessageCDO = alMessageCDO;
    }
}
