/*
 * Models a cancel-transaction message that Gson turns into JSON with To, From, an optional
 * EncryptedParameter and a ParameterContainer that has no fields of its own. The constructor fills
 * in the addressing and an empty container, so the message can be serialized without further
 * setup.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class Cancel_Transaction {
	@SerializedName("ParameterContainer")
	ParameterContainer parameterContainer;
	String To;
	String From;
	String EncryptedParameter;
	public Cancel_Transaction(String to, String from) {
		setParameterContainer(new ParameterContainer());
		setTo(to);
		setFrom(from);
	}
	public ParameterContainer getParameterContainer() {
		return parameterContainer;
	}
	public void setParameterContainer(ParameterContainer parameterContainer) {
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
	/**
	 * Because this is an inner class rather than a static one, creating it outside the constructor
	 * needs an enclosing Cancel_Transaction instance.
	 */
	public class ParameterContainer{
		@Override
		public String toString() {
			return new Gson().toJson(this);
		}
	}
}
