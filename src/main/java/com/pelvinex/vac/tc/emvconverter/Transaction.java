/*
 * Plain holder for one transaction's data, with public fields that callers set and read directly.
 */
package com.pelvinex.vac.tc.emvconverter;

import java.util.HashMap;

public class Transaction {

	public String transactionId;
	public String transactionDisplay;
	public String finalStatus;
	public String errorCode;
	public String cvm;
	public int transactionInterface;
	public String transactionType;
	public String transactionSequenceCounter;
	public String amount;
	public boolean eligibleContactless;
	public boolean eligibleContact;
	public boolean eligibleQR;
	public HashMap<String, byte[]> resultTlv;
	public EmvReader emvReader;
	public boolean useReader;
	public boolean activeInterface;
	public String receipt;

	public Transaction() {
		// The field is always null here, so each new Transaction starts with an empty result map.
		if (resultTlv == null) {
			resultTlv = new HashMap<>();
		}
	}

}
