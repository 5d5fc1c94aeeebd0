/*
 * Holds one cardholder-verification entry as four strings plus a nested SCDataToCVEDContainer.
 * Callers fill it through the setters and read it back through the getters, and nothing here links
 * or checks the fields.
 */
package com.pelvinex.vac.tc.emvconverter.model;

public class CvmToCaptureCDO {

	/*
	 * MethodID, DataDelivery, SCDataToCVEDContainer,
	 * TerminalInteraction,Validator
	 */

	String MethodID;
	String DataDelivery;
	/**
	 * This is the only field that is not a string. It stays null until setScDataToCVEDContainer is
	 * called, and the getter then returns that same object.
	 */
	SCDataToCVEDContainer scDataToCVEDContainer;
	String TerminalInteraction;
	String Validator;

	public String getMethodID() {
		return MethodID;
	}

	public void setMethodID(String methodID) {
		MethodID = methodID;
	}

	public String getDataDelivery() {
		return DataDelivery;
	}

	public void setDataDelivery(String dataDelivery) {
		DataDelivery = dataDelivery;
	}

	public SCDataToCVEDContainer getScDataToCVEDContainer() {
		return scDataToCVEDContainer;
	}

	public void setScDataToCVEDContainer(
			SCDataToCVEDContainer scDataToCVEDContainer) {
		this.scDataToCVEDContainer = scDataToCVEDContainer;
	}

	public String getTerminalInteraction() {
		return TerminalInteraction;
	}

	public void setTerminalInteraction(String terminalInteraction) {
		TerminalInteraction = terminalInteraction;
	}

	public String getValidator() {
		return Validator;
	}

	public void setValidator(String validator) {
		Validator = validator;
	}

}
