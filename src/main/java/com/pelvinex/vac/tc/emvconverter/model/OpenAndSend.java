/*
 * Gson model of an open-and-send event: a parameter container written under the key
 * ParameterContainer, plus To, From and EncryptedParameter strings whose JSON keys are their field
 * names. Its setters store values as given, with no checks.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.annotations.SerializedName;

public class OpenAndSend {

    @SerializedName("ParameterContainer")
    OpenParameterContainer parameterContainer;

    String To;
    String From;
    String EncryptedParameter;

    public OpenParameterContainer getParameterContainer() {
        return parameterContainer;
    }

    public void setParameterContainer(OpenParameterContainer parameterContainer) {
        this.parameterContainer = parameterContainer;
    }

    public String getTo() {
        return To;
    }

    public void setTo(String to) {
        To = to;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }

    public String getEncryptedParameter() {
        return EncryptedParameter;
    }

    public void setEncryptedParameter(String encryptedParameter) {
        EncryptedParameter = encryptedParameter;
    }
}
