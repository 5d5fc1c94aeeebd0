/*
 * Pairs one InterfaceID with one CEID as plain strings, and is the entry type held in the lists of
 * EligibleInterfaceList and EligibleInterfaceSCR.
 */
package com.pelvinex.vac.tc.emvconverter.model;

public class EligibleInterfaceCDO {

	/*
	 * Interface ID, CEID
	 */
	
	String InterfaceID;
	String CEID;
	
	
	public String getInterfaceID() {
		return InterfaceID;
	}
	public void setInterfaceID(String interfaceID) {
		InterfaceID = interfaceID;
	}
	public String getCEID() {
		return CEID;
	}
	public void setCEID(String cEID) {
		CEID = cEID;
	}
	
}
