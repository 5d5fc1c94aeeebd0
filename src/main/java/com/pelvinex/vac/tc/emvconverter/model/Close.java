/*
 * Describes a close message that Gson converts to JSON with To, From, EncryptedParameter and a
 * ParameterContainer. The container holds a disconnect value and a list of eligible interfaces
 * under their dotted EMV keys. Nothing is filled in by default. A caller creates the container
 * from a Close instance, sets its fields and then attaches it with setParameterContainer.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Close {

	@SerializedName("ParameterContainer")
	ParameterContainer parameterContainer;
	String To;
	String From;
	String EncryptedParameter;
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
	
	public class ParameterContainer{

		@SerializedName("emv.ngk.dcm.Disconnect")
		String emv_ngk_dcm_Disconnect;

		@SerializedName("emv.tx.sm.EligibleInterfaceList")
		ArrayList<EligibleInterfaceList> eligibleInterfaceList;

		/**
		 * Returns the stored list itself, so changes made through it show up when the container is
		 * serialized.
		 */
		public ArrayList<EligibleInterfaceList> getEligibleInterfaceList() {
			return eligibleInterfaceList;
		}

		public void setEligibleInterfaceList(
				ArrayList<EligibleInterfaceList> eligibleInterfaceList) {
			this.eligibleInterfaceList = eligibleInterfaceList;
		}

		public String getEmv_ngk_dcm_Disconnect() {
			return emv_ngk_dcm_Disconnect;
		}

		public void setEmv_ngk_dcm_Disconnect(String emv_ngk_dcm_Disconnect) {
			this.emv_ngk_dcm_Disconnect = emv_ngk_dcm_Disconnect;
		}
		@Override
		public String toString() {
			return new Gson().toJson(this);
		}
		
	}
}
