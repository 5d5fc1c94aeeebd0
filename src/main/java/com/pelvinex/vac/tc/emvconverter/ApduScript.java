/*
 * Holds one APDU command script as strings: the header fields CLA, INS, P1 and P2, the command
 * data, Le, a list of expected status words, actions for positive, negative and exception
 * outcomes, and input/output mapping text. Most members are plain accessors. setSW parses a
 * bracketed list into the sw array. setHasDependancy derives a flag from whether P1, P2 or the
 * data contain "V.", so it must be called after those three are set.
 */
package com.pelvinex.vac.tc.emvconverter;

public class ApduScript implements Cloneable {

	private String scriptAlias = null;
	private String operation = null;
	private String cla = null;
	private String ins = null;
	private String p1 = null;
	private String p2 = null;
	private String data = null;
	private String le = null;
	private String spare = null;
	private String[] sw = null;
	private Boolean hasDependancy = false;
	private String posAction = null;
	private String negAction = null;
	private String exceptionAction = null;
	private String scriptInput = null;
	private String scriptOutput = null;
	private String interfaceID;
	private String svID;

	// public methods
	public ApduScript(String interfaceID, String svID){
		this.interfaceID = interfaceID;
		this.svID = svID;
	}
	
	@Override
	public ApduScript clone() throws CloneNotSupportedException {
        return (ApduScript)super.clone();
    }

	public String getScriptAlias() {
		return scriptAlias;
	}

	public void setScriptAlias(String scriptAlias) {
		this.scriptAlias = scriptAlias;
	}

	public String getInterfaceID() {
		return interfaceID;
	}

	public void setInterfaceID(String interfaceID) {
		this.interfaceID = interfaceID;
	}

	public String getSvID() {
		return svID;
	}

	public void setSvID(String svID) {
		this.svID = svID;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getCLA() {
		return cla;
	}

	public void setCLA(String cla) {
		this.cla = cla;
	}

	public String getINS() {
		return ins;
	}

	public void setINS(String ins) {
		this.ins = ins;
	}

	public String getP1() {
		return p1;
	}

	public void setP1(String p1) {
		this.p1 = p1;
	}

	public String getP2() {
		return p2;
	}

	public void setP2(String p2) {
		this.p2 = p2;
	}

	public String getLE() {
		return le;
	}

	public void setLE(String le) {
		this.le = le;
	}

	public String[] getSW() {
		return sw;
	}

	/**
	 * Strips square brackets, uppercase "0X" prefixes and spaces, then splits on commas. For
	 * example, "[0X90 0X00, 0X6A82]" becomes "9000,6A82" and yields {"9000", "6A82"}. A null
	 * argument leaves the previous sw unchanged.
	 */
	public void setSW(String offset_sw) {

		if (!(offset_sw == null)) {		
		this.sw = offset_sw.replace("[", "").replace("]", "").replace("0X", "").replace(" ", "").split(",");
	}
}

	public String getDATA() {
		return data;
	}

	public void setDATA(String data) {
		this.data = data;
	}

	public void setDATA(byte[] buffer) {
		this.data = Utils.bytesToHex(buffer);
	}

	public String getPos_action() {
		return posAction;
	}

	public void setPos_action(String posAction) {
		this.posAction = posAction;
	}

	public String getNeg_action() {
		return negAction;
	}

	public void setNeg_action(String negAction) {
		this.negAction = negAction;
	}

	public String getException_action() {
		return exceptionAction;
	}

	public void setException_action(String exceptionAction) {
		this.exceptionAction = exceptionAction;
	}

	public String getScriptInput() {
		return scriptInput;
	}

	public void setScriptInput(String mapIn) {
		this.scriptInput = mapIn;
	}

	public String getScriptOutput() {
		return scriptOutput;
	}

	public void setScriptOutput(String scriptOutput) {
		this.scriptOutput = scriptOutput;
	}

	public Boolean getHasDependancy() {
		return hasDependancy;
	}

	/**
	 * Once P1 is non-null, the check short-circuits. A "V." in P1 sets true without reading P2 or
	 * the data. Otherwise P2 and then the data are searched with contains, so they must be
	 * non-null at that point.
	 */
	public void setHasDependancy(){

		// without P1 the script is treated as having no dependency
		if(getP1() == null || (!getP1().contains("V.") && !(getP2().contains("V."))&& !getDATA().contains("V."))){
			hasDependancy = false;
		}
		else{
			hasDependancy = true;
		}
	}

}
