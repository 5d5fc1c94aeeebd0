/*
 * Captures the DvcID, MrchntID, POID and StrID values from TagDataList's secure general data once,
 * at construction. Later changes to that data are not seen here unless the setters are called.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.pelvinex.vac.tc.emvconverter.TagDataList;

public class DvcIDCDO {

	
	private String DvcID;
    private String MrchntID;
    private String POID;
    private String StrID;

   /**
     * Fills the identifiers from the secure general data.
     */
	public DvcIDCDO() {
		// Each lookup result is cast to String, so a stored value of another type throws
		// ClassCastException here, while a null result just leaves the field null.
		this.setDvcID((String)TagDataList.getSecGenData("DvcID"));
		this.setMrchntID((String)TagDataList.getSecGenData("MrchntID"));
		this.setPOID((String)TagDataList.getSecGenData("POID"));
		this.setStrID((String)TagDataList.getSecGenData("StrID"));
	}

	public String getStrID() {
		return StrID;
	}
	public void setStrID(String strID) {
		StrID = strID;
	}
	
	public String getDvcID() {
		return DvcID;
	}
	public void setDvcID(String dvcID) {
		DvcID = dvcID;
	}
	public String getMrchntID() {
		return MrchntID;
	}
	public void setMrchntID(String mrchntID) {
		MrchntID = mrchntID;
	}
	public String getPOID() {
		return POID;
	}
	public void setPOID(String pOID) {
		POID = pOID;
	}
}
