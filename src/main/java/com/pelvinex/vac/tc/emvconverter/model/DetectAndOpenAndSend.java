/*
 * Carries one message's From and To values, an encrypted parameter string and an
 * OpenParameterContainer, with plain getters and setters.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.annotations.SerializedName;

public class DetectAndOpenAndSend {

	String From;
	String To;
	String EncryptedParameter;
	/**
	 * Gson reads and writes this field under the JSON key ParameterContainer, while the other
	 * three fields keep their own capitalised names as keys.
	 */
	@SerializedName("ParameterContainer")
	OpenParameterContainer parameterContainer;

	public OpenParameterContainer getParameterContainer() {
		return parameterContainer;
	}

	public void setParameterContainer(
			OpenParameterContainer openParameterContainer) {
		this.parameterContainer = openParameterContainer;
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
