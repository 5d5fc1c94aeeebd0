/*
 * Holds the four values of a send-parameter message and renders them as JSON. The constructor
 * creates empty card and message-choice holders, and fills the interface and POI values by looking
 * up their dotted keys in TagDataList. Every accessor also advances two static counters that all
 * instances share, so the arithmetic inside any call depends on every earlier call in the process.
 * toString passes the whole object to Gson, which writes each field under its SerializedName key.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.pelvinex.vac.tc.emvconverter.TagDataList;
import com.pelvinex.vac.tc.emvconverter.Utils;

public class SendParameterContainer {
    /**
     * The dotted SerializedName keys are the JSON property names Gson uses, so renaming a Java
     * field leaves the output unchanged, while editing a key changes it.
     */
    @SerializedName("emv.card.OpenDataContainer")
    EmvCardOpenDataContainer emv_card_OpenDataContainer;
    @SerializedName("emv.card.MessageChoiceCDO")
    EmvCardMessageChoiceCDO emv_card_MessageChoiceCDO;
    @SerializedName("emv.tx.cal.ActiveInterfaceID")
    private Object emv_tx_cal_ActiveInterfaceID;
    @SerializedName("emv.poi.POID")
    private Object emv_poi_POID;

    // Counters that steer the branches of the accessors below.
    private static int flowState = 1;
    /**
     * Because these counters are static, every instance and every thread shares them; Gson skips
     * static fields by default, so they never appear in the toString output.
     */
    private static int flowStep = 0;

    /**
     * Traced from the initial values 1 and 0 on the first construction, the four setters leave
     * flowState at 75 and flowStep at 114. For example, setEmv_tx_cal_ActiveInterfaceID computes
     * 45 + 69 = 114 for flowStep, then 114 + 121 = 235, which mod 128 gives 107 for flowState.
     */
    public SendParameterContainer(){
        setEmv_card_OpenDataContainer(new EmvCardOpenDataContainer());
        setEmv_card_MessageChoiceCDO(new EmvCardMessageChoiceCDO());
        // The setter passes the looked-up value through Utils.setDataOrQualifier before storing
        // it, so the field holds that call's result rather than the lookup result itself.
        setEmv_tx_cal_ActiveInterfaceID(TagDataList.getSecGenData("emv.tx.cal.ActiveInterfaceID"));
        setEmv_poi_POID(TagDataList.getSecGenData("emv.poi.POID"));
    }

    public EmvCardOpenDataContainer getEmv_card_OpenDataContainer (){
        // Each counter step stays within 0 to 127 by taking mod 128; with flowStep at 0 the sum is
        // 75, so flowState becomes 75.
        int i = flowStep + 75;
        flowState = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        EmvCardOpenDataContainer emv_card_opendatacontainer = this.emv_card_OpenDataContainer;
        int i2 = flowState + 115;
        flowStep = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 81 / 0;
        }
        return emv_card_opendatacontainer;
    }

    public void setEmv_card_OpenDataContainer (EmvCardOpenDataContainer emv_card_OpenDataContainer){
        int i = flowState;
        flowStep = (i + 65) % 128;
        this.emv_card_OpenDataContainer = emv_card_OpenDataContainer;
        int i2 = flowState + 43;
        flowStep = i2 % 128;
        int i3 = i2 % 2;
    }

    public EmvCardMessageChoiceCDO getEmv_card_MessageChoiceCDO (){
        int i = flowStep + 47;
        flowState = i % 128;
        boolean even = i % 2 == 0;
        EmvCardMessageChoiceCDO emv_card_messagechoicecdo = this.emv_card_MessageChoiceCDO;
        if (even) {
            throw null;
        }
        return emv_card_messagechoicecdo;
    }

    public void setEmv_card_MessageChoiceCDO (EmvCardMessageChoiceCDO emv_card_MessageChoiceCDO){
        int i = flowStep + 1;
        flowState = i % 128;
        boolean even = true;
        if (i % 2 != 0) {
            even = false;
        }
        this.emv_card_MessageChoiceCDO = emv_card_MessageChoiceCDO;
        if (even) {
            throw null;
        }
    }

    public Object getEmv_tx_cal_ActiveInterfaceID () {
        int i = flowStep + 99;
        flowState = i % 128;
        if (i % 2 != 0) {
            return this.emv_tx_cal_ActiveInterfaceID;
        }
        throw null;
    }

    public void setEmv_tx_cal_ActiveInterfaceID (Object emv_tx_cal_ActiveInterfaceID) {
        int i = flowState + 69;
        flowStep = i % 128;
        int i2 = i % 2;
        // Unlike the other setters, this one stores the result of Utils.setDataOrQualifier rather
        // than the argument, so reading the value back need not return the object that was passed
        // in.
        this.emv_tx_cal_ActiveInterfaceID = Utils.setDataOrQualifier(emv_tx_cal_ActiveInterfaceID);
        int i3 = flowStep + 121;
        flowState = i3 % 128;
        if (!(i3 % 2 == 0)) {
            return;
        }
        throw null;
    }

    public Object getEmv_poi_POID(){
        int i = flowState;
        flowStep = (i + 51) % 128;
        int i2 = i % 2;
        Object poid = this.emv_poi_POID;
        int i3 = i + 81;
        flowStep = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 25 / 0;
        }
        return poid;
    }

    public void setEmv_poi_POID(Object emv_poi_POID){
        int i = flowStep + 89;
        flowState = i % 128;
        boolean even = i % 2 == 0;
        this.emv_poi_POID = emv_poi_POID;
        if (!even) {
            return;
        }
        throw null;
    }

    @Override
    public String toString(){
        // Gson serializes the instance fields here, nested holders included, under their
        // SerializedName keys; the counter update below runs only after the JSON string is built.
        String json = new Gson().toJson(this);
        int i = flowState + 99;
        flowStep = i % 128;
        if (i % 2 == 0) {
            return json;
        }
        throw null;
    }
}
