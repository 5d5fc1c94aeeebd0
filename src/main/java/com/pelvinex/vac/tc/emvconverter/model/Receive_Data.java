/*
 * Message envelope holding receiver, sender, an encrypted parameter string and a
 * SendParameterContainer. The constructor creates an empty container, so it is not null right
 * after construction, while EncryptedParameter starts null until set.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.annotations.SerializedName;

public class Receive_Data {
    String To;
    String From;
    String EncryptedParameter;

    /**
     * Serialized under the key ParameterContainer, while the other fields keep their capitalised
     * field names as Gson keys.
     */
    @SerializedName("ParameterContainer")
    SendParameterContainer parameterContainer;


    public Receive_Data(String to,String from){
        this.setParameterContainer(new SendParameterContainer());
        this.setTo(to);
        this.setFrom(from);
    }

    public SendParameterContainer getParameterContainer() {
        return parameterContainer;
    }

    public void setParameterContainer(SendParameterContainer parameterContainer) {
        this.parameterContainer = parameterContainer;
    }

    public String getTo() {
        return To;
    }

    public void setTo(String to) {
        this.To = to;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        this.From = from;
    }

    public String getEncryptedParameter() {
        return EncryptedParameter;
    }

    public void setEncryptedParameter(String encryptedParameter) {
        EncryptedParameter = encryptedParameter;
    }
}
