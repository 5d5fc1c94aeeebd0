/*
 * Decides ReadyForOnlineResponse and Delegate once, in the constructor, from TagDataList settings
 * and terminal tag 9F66. When both the configured flag and the tag value exist, the flag must be
 * "true" and the tag's third byte must have its top bit set. Otherwise, a non-null argument
 * enables the flag only on the Contact interface.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.pelvinex.vac.tc.emvconverter.TagDataList;

public class ResponseRequirementCDO {

    Object ReadyForOnlineResponse;

    Object Delegate;

    public ResponseRequirementCDO(Object delegate)
    {
        Object readyForOnlineResp = TagDataList.getSecGenData("emv.card.AuthCDO.ResponseRequirementCDO.ReadyForOnlineResponse");
        // terminal value of tag 9F66
        byte[] tvr = TagDataList.getTerminalValue((short) 0x9F66);

        if((readyForOnlineResp != null) && (tvr != null)) {
            // byte 3, bit 8 must be set as well
            if (((String) readyForOnlineResp).equals("true") && ((tvr[2] & 0x80) == 0x80)) {
                this.setReadyForOnlineResponse(true);
            } else {
                this.setReadyForOnlineResponse(false);
            }
            this.setDelegate(TagDataList.getSecGenData("emv.card.AuthCDO.ResponseRequirementCDO.Delegate"));
        }
        else if(delegate != null) {
            if (TagDataList.getSecGenData("emv.tx.cal.ActiveInterfaceID").equals("Contact")) {
                this.setReadyForOnlineResponse(true);
                this.setDelegate(TagDataList.getSecGenData("emv.card.AuthCDO.ResponseRequirementCDO.Delegate"));
            }
        }
    }

    public Object  getReadyForOnlineResponse() {
        return ReadyForOnlineResponse;
    }

    public void setReadyForOnlineResponse(Object readyForOnlineResponse) {
        ReadyForOnlineResponse = readyForOnlineResponse;
    }

    public Object getDelegate() {
        return Delegate;
    }

    public void setDelegate(Object delegate) {
        Delegate = delegate;
    }
}
