/*
 * Chooses the cardholder verification method while it is being constructed, using values from the
 * shared TagDataList store, and writes the outcome back to that store. On the contactless
 * interface it checks the card's indicator list against bits of a terminal value, and keeps a
 * method only if the card's method list also names it. The constructor then always records the
 * completion step, card absence and the chosen method, which is null when nothing was chosen.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.annotations.SerializedName;
import com.pelvinex.vac.tc.emvconverter.TagDataList;

import java.util.ArrayList;

public class NextCVMCDO {

    ParameterCDO ParameterCDO;

    @SerializedName("SCDataToCVEDContainer")
    SCDataToCVEDContainer SCDataToCVEDContainer;

    Object MethodID;

    public NextCVMCDO() {
        if ("Contactless".equals(TagDataList.getSecGenData("emv.tx.cal.ActiveInterfaceID"))) {
            byte[] terminalValue = TagDataList.getTerminalValue((short) -24730);
            Object CVMethodIDList = TagDataList.getSecGenData("svIDCDO.CVMethodIDList");
            Object CTQIndicatorList = TagDataList.getSecGenData("paymentsystem.card.CTQIndicatorList");
            // If any of the three values is missing, no method is chosen; when the first test
            // below fails, the terminal value must hold at least three bytes.
            if (terminalValue != null && CVMethodIDList != null && CTQIndicatorList != null) {
                // Both lists are compared as their toString text, so every test below is a
                // substring match on that text.
                String methodIDs = ((ArrayList) CVMethodIDList).toString();
                String indicators = ((ArrayList) CTQIndicatorList).toString();
                // pick the CVM the card asks for, if the terminal value has the matching bit set
                if (indicators.contains("OnlinePIN") && (terminalValue[0] & 4) == 4) {
                    setMethodID("MOIPIN", methodIDs);
                } else if (indicators.contains("CDCVMPerformed") && (terminalValue[2] & 0x40) == 64) {
                    setMethodID("AnyOnDeviceCVM", methodIDs);
                } else if (indicators.contains("Signature") && (terminalValue[0] & 2) == 2) {
                    setMethodID("SignatureAfterTransaction", methodIDs);
                } else {
                    // Passing NoCVM as its own list makes the containment check in setMethodID
                    // pass every time.
                    setMethodID("NoCVM", "NoCVM");
                }
            }
        }
        TagDataList.storeSecGenData("CompletionStep", "CVSuccessful");
        TagDataList.storeSecGenData("CardPresent", "FALSE");
        TagDataList.storeSecGenData("svIDCDO.MethodID", getMethodID());
        setSCDataToCVEDContainer(new SCDataToCVEDContainer());
        setParameterCDO(new ParameterCDO());
    }

    public Object getMethodID() {
        return MethodID;
    }

    /**
     * Assigns only when the list text contains the name; otherwise MethodID keeps its earlier
     * value, which is null on a new object.
     */
    public void setMethodID(String methodID, String CVMMethodIDList) {
        if (CVMMethodIDList.contains(methodID)) {
            this.MethodID = methodID;
        }
    }

    public SCDataToCVEDContainer getSCDataToCVEDContainer() {
        return SCDataToCVEDContainer;
    }

    public void setSCDataToCVEDContainer(SCDataToCVEDContainer SCDataToCVEDContainer) {
        this.SCDataToCVEDContainer = SCDataToCVEDContainer;
    }

    public ParameterCDO getParameterCDO() {
        return ParameterCDO;
    }

    public void setParameterCDO(ParameterCDO parameterCDO) {
        ParameterCDO = parameterCDO;
    }



}
