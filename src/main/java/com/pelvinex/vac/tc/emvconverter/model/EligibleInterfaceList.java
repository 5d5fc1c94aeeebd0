/*
 * Groups an InterfaceID and a SecureChannelRequirement string with a list of EligibleInterfaceCDO
 * entries. It has the same fields and accessors as EligibleInterfaceSCR.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import java.util.ArrayList;

public class EligibleInterfaceList {

	/*
	 * Interface ID, CEID + SecureChannelRequirement
	 */
	String InterfaceID;
	/**
	 * This stays null until the setter runs, and the getter returns this very list, so any change
	 * a caller makes to it shows up in this object.
	 */
	ArrayList<EligibleInterfaceCDO> EligibleInterfaceCDO;
	String SecureChannelRequirement;
	
	public String getInterfaceID() {
		return InterfaceID;
	}
	public void setInterfaceID(String interfaceID) {
		InterfaceID = interfaceID;
	}
	public ArrayList<EligibleInterfaceCDO> getEligibleInterfaceCDO() {
		return EligibleInterfaceCDO;
	}
	public void setEligibleInterfaceCDO(
			ArrayList<EligibleInterfaceCDO> eligibleInterfaceCDO) {
		EligibleInterfaceCDO = eligibleInterfaceCDO;
	}
	public String getSecureChannelRequirement() {
		return SecureChannelRequirement;
	}
	public void setSecureChannelRequirement(String secureChannelRequirement) {
		SecureChannelRequirement = secureChannelRequirement;
	}
	
	
}
