/*
 * Message envelope with the same To, From and EncryptedParameter strings as Restart_Selection, but
 * carrying an OpenParameterContainer under the ParameterContainer key. It has no constructor, so
 * every field stays null until its setter is called.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.annotations.SerializedName;

public class SendData {

    @SerializedName("ParameterContainer")
    OpenParameterContainer parameterContainer;
    String To;
    String From;
    String EncryptedParameter;

    public OpenParameterContainer getParameterContainer() {

        return parameterContainer;
    }

    /**
     * Stored as given; nothing here builds or fills the container.
     */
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
