/*
 * Holds six card data fields (AID, AIP, ATC, CID, CardBlob, IAD) plus a status and a
 * ResponseRequirementCDO. The constructor fills the card fields from TagDataList, and toString
 * renders the whole object as JSON. Every accessor first advances two static guard counters shared
 * by all instances, then branches on their parity. Each update adds an odd constant to the other
 * counter, so guardCounter stays odd, guardState stays even, and each accessor takes its returning
 * branch.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.pelvinex.vac.tc.emvconverter.TagDataList;

public class EmvCardFinalFirstGenDataCDO {

	// Control-flow guard counters; certain parities deliberately throw.
	private static int guardCounter = 1;
	/**
	 * Starts even, and every write to it is guardCounter plus an odd constant, so while
	 * guardCounter is odd it stays even.
	 */
	private static int guardState = 0;
	/**
	 * Lacks a SerializedName annotation, so Gson writes it under the field name
	 * ResponseRequirementCDO; the same holds for Status.
	 */
	private com.pelvinex.vac.tc.emvconverter.model.ResponseRequirementCDO ResponseRequirementCDO;
	private Object Status;
	/**
	 * The SerializedName values set the JSON keys, so toString output shows AID, AIP and so on
	 * rather than the long field names.
	 */
	@SerializedName("AID")
	private Object emv_card_FinalFirstGenDataCDO_AID;
	@SerializedName("AIP")
	private Object emv_card_FinalFirstGenDataCDO_AIP;
	@SerializedName("ATC")
	private Object emv_card_FinalFirstGenDataCDO_ATC;
	@SerializedName("CID")
	private Object emv_card_FinalFirstGenDataCDO_CID;
	@SerializedName("CardBlob")
	private Object emv_card_FinalFirstGenDataCDO_CardBlob;
	@SerializedName("IAD")
	private Object emv_card_FinalFirstGenDataCDO_IAD;

	/**
	 * Traced from the initial counters 1 and 0: setAID makes guardCounter 75 and setAIP makes it
	 * 67. setATC leaves guardState 78, setCardBlob leaves it 30, setCID sets guardCounter 81 and
	 * guardState 32, and setIAD ends with guardState 44. Every parity check lands on its returning
	 * branch.
	 */
	public EmvCardFinalFirstGenDataCDO() {
		setEmv_card_FinalFirstGenDataCDO_AID(
				TagDataList.getSecGenData("emv.card.FinalFirstGenDataCDO.AID"));
		setEmv_card_FinalFirstGenDataCDO_AIP(
				TagDataList.getSecGenData("emv.card.FinalFirstGenDataCDO.AIP"));
		setEmv_card_FinalFirstGenDataCDO_ATC(
				TagDataList.getSecGenData("emv.card.FinalFirstGenDataCDO.ATC"));
		setEmv_card_FinalFirstGenDataCDO_CardBlob(
				TagDataList.getSecGenData("emv.card.FinalFirstGenDataCDO.CardBlob"));
		setEmv_card_FinalFirstGenDataCDO_CID(
				TagDataList.getSecGenData("emv.card.FinalFirstGenDataCDO.CID"));
		setEmv_card_FinalFirstGenDataCDO_IAD(
				TagDataList.getSecGenData("emv.card.FinalFirstGenDataCDO.IAD"));
	}

	public Object getStatus() {
		// Even guardState plus 117 makes guardCounter odd, so the test reads false == false and
		// Status is returned; an even constant here would reach the NullPointerException raised by
		// throw null.
		guardCounter = (guardState + 117) % 128;
		if ((((guardCounter % 2) == 0 ? true : false)) == false) {
			return Status;
		} else {
			try {
				throw null;
			} catch (Throwable th) {
				throw th;
			}
		}
	}

	public void setStatus(Object status) {
		guardCounter = ((guardState + 57) % 128);
		Status = status;
		guardState = ((guardCounter + 87) % 128);
	}

	public ResponseRequirementCDO getResponseRequirementCDO() {
		guardCounter = ((guardState + 39) % 128);
		ResponseRequirementCDO responseRequirementCDO = ResponseRequirementCDO;
		// Both counters change before the test: guardCounter becomes odd, then guardState is that
		// odd value plus 25, which is even, so the copy read above is returned.
		if ((((guardState = ((guardCounter + 25) % 128)) % 2) != 0) == false) {
			return responseRequirementCDO;
		} else {
			try {
				throw null;
			} catch (Throwable th) {
				throw th;
			}
		}
	}

	public void setResponseRequirementCDO(
			ResponseRequirementCDO responseRequirementCDO) {
		guardCounter = ((guardState + 119) % 128);
		// The field is assigned before the parity test, so the value is stored whichever branch
		// runs; odd guardCounter gives 'T' and an early return.
		char parity = ((guardCounter % 2) == 0 ? 'C' : 'T');
		ResponseRequirementCDO = responseRequirementCDO;
		if (parity == 'T') {
			return;
		}
		try {
			throw null;
		} catch (Throwable th) {
			throw th;
		}
	}

	public Object getEmv_card_FinalFirstGenDataCDO_AID() {
		// guardState is written twice and only the second value, guardCounter plus 43, is tested;
		// it is even, giving 'P' and the plain return.
		guardState = ((guardCounter + 113) % 128);
		if ((((guardState = ((guardCounter + 43) % 128)) % 2) != 0 ? 'Z' : 'P') != 'P') {
			try {
				int i2 = 90 / 0;
				return emv_card_FinalFirstGenDataCDO_AID;
			} catch (Throwable th) {
				throw th;
			}
		} else {
			return emv_card_FinalFirstGenDataCDO_AID;
		}
	}

	public void setEmv_card_FinalFirstGenDataCDO_AID(
			Object emv_card_FinalFirstGenDataCDO_AID) {
		guardCounter = ((guardState + 75) % 128);
		char parity = ((guardCounter % 2) == 0 ? '_' : '-');
		this.emv_card_FinalFirstGenDataCDO_AID = emv_card_FinalFirstGenDataCDO_AID;
		if (parity == '-') {
			return;
		}
		try {
			throw null;
		} catch (Throwable th) {
			throw th;
		}
	}

	public Object getEmv_card_FinalFirstGenDataCDO_AIP() {
		guardState = ((guardCounter + 23) % 128);
		Object emv_card_FinalFirstGenDataCDO_AIP = this.emv_card_FinalFirstGenDataCDO_AIP;
		// guardCounter becomes guardState plus 3, which is odd, so the char is '4' and the else
		// branch returns the copy taken above.
		if ((((guardCounter = ((guardState + 3) % 128)) % 2) == 0 ? 'L' : '4') != '4') {
			try {
				int i2 = 76 / 0;
				return emv_card_FinalFirstGenDataCDO_AIP;
			} catch (Throwable th) {
				throw th;
			}
		} else {
			return emv_card_FinalFirstGenDataCDO_AIP;
		}
	}

	public void setEmv_card_FinalFirstGenDataCDO_AIP(
			Object emv_card_FinalFirstGenDataCDO_AIP) {
		guardCounter = ((guardState + 67) % 128);
		char parity = ((guardCounter % 2) == 0 ? 'c' : '.');
		this.emv_card_FinalFirstGenDataCDO_AIP = emv_card_FinalFirstGenDataCDO_AIP;
		if (parity == '.') {
			return;
		}
		try {
			throw null;
		} catch (Throwable th) {
			throw th;
		}
	}

	public Object getEmv_card_FinalFirstGenDataCDO_ATC() {
		guardState = ((guardCounter + 11) % 128);
		Object emv_card_FinalFirstGenDataCDO_ATC = this.emv_card_FinalFirstGenDataCDO_ATC;
		if ((((guardState = ((guardCounter + 93) % 128)) % 2) != 0 ? 'F' : 'C') != 'C') {
			try {
				int i2 = 2 / 0;
				return emv_card_FinalFirstGenDataCDO_ATC;
			} catch (Throwable th) {
				throw th;
			}
		} else {
			return emv_card_FinalFirstGenDataCDO_ATC;
		}
	}

	public void setEmv_card_FinalFirstGenDataCDO_ATC(
			Object emv_card_FinalFirstGenDataCDO_ATC) {
		guardState = ((guardCounter + 59) % 128);
		this.emv_card_FinalFirstGenDataCDO_ATC = emv_card_FinalFirstGenDataCDO_ATC;
		// Only the second write to guardState is tested; for example, guardCounter 67 gives 78,
		// which is even, so the result is 'a' and a return.
		if ((((guardState = ((guardCounter + 11) % 128)) % 2) != 0 ? '?' : 'a') == 'a') {
			return;
		}
		try {
			throw null;
		} catch (Throwable th) {
			throw th;
		}
	}

	public Object getEmv_card_FinalFirstGenDataCDO_CardBlob() {
		guardCounter = ((guardState + 71) % 128);
		if ((((guardCounter % 2) != 0 ? 'M' : '@')) != '@') {
			return emv_card_FinalFirstGenDataCDO_CardBlob;
		}
		try {
			throw null;
		} catch (Throwable th) {
			throw th;
		}
	}

	public void setEmv_card_FinalFirstGenDataCDO_CardBlob(
			Object emv_card_FinalFirstGenDataCDO_CardBlob) {
		// No parity test here: the second write replaces the first, so guardCounter 67 gives 50
		// and then 30.
		guardState = ((guardCounter + 111) % 128);
		this.emv_card_FinalFirstGenDataCDO_CardBlob = emv_card_FinalFirstGenDataCDO_CardBlob;
		guardState = ((guardCounter + 91) % 128);
	}

	public Object getEmv_card_FinalFirstGenDataCDO_CID() {
		guardState = ((guardCounter + 113) % 128);
		// Even guardState gives '6', which is not 'P', so the field is returned.
		if ((((guardState % 2) != 0 ? 'P' : '6')) != 'P') {
			return emv_card_FinalFirstGenDataCDO_CID;
		}
		try {
			throw null;
		} catch (Throwable th) {
			throw th;
		}
	}

	public void setEmv_card_FinalFirstGenDataCDO_CID(
			Object emv_card_FinalFirstGenDataCDO_CID) {
		guardCounter = ((guardState + 51) % 128);
		this.emv_card_FinalFirstGenDataCDO_CID = emv_card_FinalFirstGenDataCDO_CID;
		// With guardCounter 81, as in the constructor trace, guardState becomes 32, which is even,
		// giving '2' and a return before the division.
		if ((((guardState = ((guardCounter + 79) % 128)) % 2) != 0 ? '7' : '2') == '2') {
			return;
		}
		try {
			int i2 = 82 / 0;
		} catch (Throwable th) {
			throw th;
		}
	}

	public Object getEmv_card_FinalFirstGenDataCDO_IAD() {
		guardState = ((guardCounter + 11) % 128);
		Object emv_card_FinalFirstGenDataCDO_IAD = this.emv_card_FinalFirstGenDataCDO_IAD;
		if ((((guardCounter = ((guardState + 107) % 128)) % 2) == 0 ? true : false) == false) {
			return emv_card_FinalFirstGenDataCDO_IAD;
		}
		try {
			throw null;
		} catch (Throwable th) {
			throw th;
		}
	}

	public void setEmv_card_FinalFirstGenDataCDO_IAD(
			Object emv_card_FinalFirstGenDataCDO_IAD) {
		guardState = ((guardCounter + 119) % 128);
		// parity holds either 26 or the code of 'G'. Even guardState picks 'G', which skips the
		// first division, and the second test, on guardCounter plus 91, is also even and skips the
		// second.
		int parity = ((guardState % 2) != 0 ? 26 : 'G');
		this.emv_card_FinalFirstGenDataCDO_IAD = emv_card_FinalFirstGenDataCDO_IAD;
		if (parity != 'G') {
			try {
				int i2 = 1 / 0;
			} catch (Throwable th) {
				throw th;
			}
		}
		if ((((guardState = ((guardCounter + 91) % 128)) % 2) != 0 ? 'T' : '\t') != '\t') {
			try {
				int i3 = 38 / 0;
			} catch (Throwable th) {
				throw th;
			}
		}
	}

	@Override
	public String toString() {
		// Gson serializes the instance fields, leaving out statics by default. JsonParser reparses
		// that text, and toString emits it again as compact JSON.
		String jsonString = new JsonParser().parse(new Gson().toJson(this)).toString();
		// The counter update runs after serialization, so it never alters the JSON; odd
		// guardCounter gives '+' and the string is returned.
		guardCounter = (guardState + 81) % 128;
		if ((((guardCounter % 2) == 0 ? 'X' : '+')) == '+') {
			return jsonString;
		} else {
			try {
				throw null;
			} catch (Throwable th) {
				throw th;
			}
		}
	}
}
