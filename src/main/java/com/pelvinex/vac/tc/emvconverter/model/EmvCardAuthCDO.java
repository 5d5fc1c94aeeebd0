/*
 * Builds the card authorisation record that is written out as JSON, taking each value from
 * TagDataList lookups made in the constructor. setStatus turns a hex status, or failing that the
 * issuer application data, into a decision word. That Status then seeds the
 * ResponseRequirementCDO, and toString renders the whole object through Gson.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.pelvinex.vac.tc.emvconverter.TagDataList;
import com.pelvinex.vac.tc.emvconverter.Utils;

public class EmvCardAuthCDO {

	@SerializedName(value="emv.card.FirstGenDataCDO.AIP")
	String emv_card_FirstGenDataCDO_AIP;

	@SerializedName(value="emv.card.FirstGenDataCDO.CID")
	String emv_card_FirstGenDataCDO_CID;
	
	@SerializedName(value="emv.card.FirstGenDataCDO.ATC")
	String emv_card_FirstGenDataCDO_ATC;

	@SerializedName(value="emv.card.FirstGenDataCDO.IAD")
	String emv_card_FirstGenDataCDO_IAD;
    
	Object Status;
	public Object getStatus() {
		return Status;
	}
	public void setStatus(Object iad) {
		// With no status given, bits 0x30 of byte 4 of the issuer application data decide; if the
		// lookup or the hex conversion yields null, the value is kept as is, so Status can end up
		// null.
		if (iad == null) {
			// without a status the decision is read from the issuer application data
			iad = TagDataList.getSecGenData("emv.card.FirstGenDataCDO.IAD");
			if (iad != null) {
				byte[] b = Utils.hexToByteArray((String) iad);
				if (b != null) {
					// For example a byte 4 of 0x25 masks to 0x20 and gives Online, 0x10 gives
					// Approve, and 0x00 or 0x30 give Decline.
					if ((b[4]&0x30)==0x20)
						iad = "Online";
					else if ((b[4]&0x30)!=0x10)
						iad = "Decline";
					else
						iad = "Approve";
				}
			}
		} else {
			// the top two bits of the first byte give the decision
			byte[] b = Utils.hexToByteArray((String) iad);
			if (b != null) {
				// For example a first byte of 0x9A masks to 0x80 and gives Online, 0x40 gives
				// Approve, and 0x00 or 0xC0 give Decline; the status must be a hex String for the
				// cast to succeed.
				if ((b[0]&0xC0)==0x80)
					iad = "Online";
				else if ((b[0]&0xC0)!=0x40)
					iad = "Decline";
				else
					iad = "Approve";
			}
		}
		Status = iad;
	}

	ResponseRequirementCDO ResponseRequirementCDO;
	public ResponseRequirementCDO getResponseRequirementCDO() {
		return ResponseRequirementCDO;
	}
	public void setResponseRequirementCDO(ResponseRequirementCDO responseRequirementCDO) {
		ResponseRequirementCDO = responseRequirementCDO;
	}
	
	Object CardBlob;
	public Object getCardBlob() {
		return CardBlob;
	}
	public void setCardBlob(Object cardBlob) {
		CardBlob = cardBlob;
	}

	public EmvCardAuthCDO() {
		// these are retreived from TagList.
		setStatus(TagDataList.getSecGenData("Status"));
		// Status has to be set first, because the requirement object is built from it.
		setResponseRequirementCDO(new ResponseRequirementCDO(Status));
		// Only when a status exists and the requirement object left ReadyForOnlineResponse unset
		// does it default to false and take its Delegate from tag data.
		if (ResponseRequirementCDO.ReadyForOnlineResponse == null && Status != null) {
			ResponseRequirementCDO.setReadyForOnlineResponse(false);
			ResponseRequirementCDO.setDelegate(TagDataList.getSecGenData("emv.card.AuthCDO.ResponseRequirementCDO.Delegate"));
		}
		setCardBlob(TagDataList.getSecGenData("CardBlob"));
	}
	
	/**
	 * Gson writes the non-null fields, under the SerializedName key where one is given and under
	 * the field name otherwise; parsing that text again with JsonParser returns compact JSON.
	 */
	public String toString() {
		JsonParser p = new JsonParser();
		return p.parse(new Gson().toJson(this)).toString();
	}
}
