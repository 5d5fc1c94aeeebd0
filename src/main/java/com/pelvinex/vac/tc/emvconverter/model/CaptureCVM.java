/*
 * Holds a CVM-capture message that Gson serializes as To, From, EncryptedParameter and a
 * ParameterContainer whose one field is written under the key emv.tx.cvm.CVMToCaptureCDO. There is
 * no constructor, so every field starts as null and callers must set the container and addressing
 * themselves. By default Gson leaves fields that are still null out of the JSON.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class CaptureCVM {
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
		
		/**
		 * Because this is an inner class, it is created from an existing instance, as in
		 * captureCvm.new ParameterContainer().
		 */
		public class ParameterContainer {
					@SerializedName("emv.tx.cvm.CVMToCaptureCDO")
					CvmToCaptureCDO cvmToCapture;

					public CvmToCaptureCDO getCvmToCapture() {
						return cvmToCapture;
					}

					public void setCvmToCapture(CvmToCaptureCDO cvmToCapture) {
						this.cvmToCapture = cvmToCapture;
					}
					@Override
					public String toString() {
						return new Gson().toJson(this);
					}
				}
}
