/*
 * Builds the cardholder device description that is written out as JSON, filling the form factor
 * and the active interface ID from TagDataList in the constructor; toString renders it through
 * Gson.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.pelvinex.vac.tc.emvconverter.TagDataList;

import java.util.ArrayList;

public class EmvCardCardholderDeviceCDO {

	Object FormFactor;

	public Object getFormFactor() {
		return FormFactor;
	}

	public void setFormFactor(Object formFactor) {
		FormFactor = formFactor;
	}
	@SerializedName(value="InterfaceIDList")
	ArrayList<String> InterfaceIDList;

	public ArrayList<String> getInterfaceIDList() {
		return InterfaceIDList;
	}

	/**
	 * Wraps the single looked-up value in a list: a null value gives an empty list, and otherwise
	 * one element, which must be a String.
	 */
	public void setInterfaceIDList(Object InterfaceIDList) {
		ArrayList<String> list = new ArrayList<String>();
		if(InterfaceIDList != null){
			list.add((String)InterfaceIDList);
		}
		this.InterfaceIDList = list;
	}

	@SerializedName(value="InputCapabilityList")
	ArrayList<String> InputCapabilityList;

	public ArrayList<String> getInputCapabilityList() {
		return InputCapabilityList;
	}
	
	/**
	 * Always stores a list with one element, even when li is null; the constructor never calls
	 * this, so the field stays null until set.
	 */
	public void setInputCapabilityList(String li) {
		ArrayList<String> list = new ArrayList<String>();
		list.add(li);
		this.InputCapabilityList = list;
	}
	public EmvCardCardholderDeviceCDO() {
		// these are retreived from TagList.
		setFormFactor(TagDataList.getSecGenData("FormFactor"));
		setInterfaceIDList(TagDataList.getSecGenData("emv.tx.cal.ActiveInterfaceID"));
	}
	
	public String toString() {		
		JsonParser p = new JsonParser();
		return p.parse(new Gson().toJson(this)).toString();
	}
}
