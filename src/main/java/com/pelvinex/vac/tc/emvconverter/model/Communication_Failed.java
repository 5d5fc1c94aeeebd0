/*
 * Builds a communication-failure message for Gson serialization, addressed by To and From and
 * carrying a ParameterContainer with an error code and the active interface ID. The outer
 * constructor creates the container, and the container's constructor fixes the error code and
 * reads the interface ID from TagDataList at that moment. The tag data must therefore be present
 * before construction, and later changes to it are not picked up.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.pelvinex.vac.tc.emvconverter.TagDataList;
import com.pelvinex.vac.tc.emvconverter.Utils;

public class Communication_Failed {

	@SerializedName("ParameterContainer")
	ParameterContainer parameterContainer;
	/**
	 * The field names are capitalized, so Gson writes the keys To, From and EncryptedParameter as
	 * they stand.
	 */
	String To;
	String From;
	String EncryptedParameter;
	public Communication_Failed(String to, String from) {
	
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
	public class ParameterContainer {
		@SerializedName("emv.tx.cal.ErrorCode")
		private Object emv_tx_cal_ErrorCode;
		@SerializedName("emv.tx.cal.ActiveInterfaceID")
		private Object emv_tx_cal_ActiveInterfaceID;
		
		// Fixed error code; the active interface comes from the stored tag data
		public ParameterContainer() {
			setEmv_tx_cal_ErrorCode("CommunicationError");
			setEmv_tx_cal_ActiveInterfaceID(TagDataList.getSecGenData("emv.tx.cal.ActiveInterfaceID"));
		}
		
		public Object getEmv_tx_cal_ErrorCode() {
			return emv_tx_cal_ErrorCode;
		}
		/**
		 * Every value passes through Utils.setDataOrQualifier before it is stored, including the
		 * constant set in the constructor, so both fields are typed Object to hold whatever it
		 * returns.
		 */
		public void setEmv_tx_cal_ErrorCode(Object value) {
			this.emv_tx_cal_ErrorCode = Utils.setDataOrQualifier(value);
		}
		public Object getEmv_tx_cal_ActiveInterfaceID() {
			return emv_tx_cal_ActiveInterfaceID;
		}
		public void setEmv_tx_cal_ActiveInterfaceID(Object value) {
			this.emv_tx_cal_ActiveInterfaceID =Utils.setDataOrQualifier(value);
		}
		@Override
		public String toString() {
		
			return new Gson().toJson(this);
		}
		
	}
}
