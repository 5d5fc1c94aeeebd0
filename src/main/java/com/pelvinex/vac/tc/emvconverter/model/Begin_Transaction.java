/*
 * Builds the request model for beginning a transaction. The constructor records the destination
 * and source identifiers and creates a ParameterContainer. That container's constructor fetches
 * each emv.poi value from TagDataList.getSecGenData and passes most of them through
 * Utils.setDataOrQualifier before storing them. Container fields carry Gson @SerializedName keys,
 * so its toString emits JSON under the dotted emv.poi names. Many accessors also advance a pair of
 * static counters shared by all instances of their class, and they branch to a throw only if a
 * counter's parity differs from the one noted at its declaration.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.pelvinex.vac.tc.emvconverter.TagDataList;
import com.pelvinex.vac.tc.emvconverter.Utils;

import java.util.ArrayList;

/**
 * Outer request object; the ParameterContainer field is nested in the JSON under the key
 * "ParameterContainer".
 */
public class Begin_Transaction {

	@SerializedName("ParameterContainer")
	ParameterContainer parameterContainer;
	// Guard counters: flowCounter stays even and flowIndex odd, so the throwing branches below are not taken.
	private static int flowIndex = 1;
	private static int flowCounter = 0;
	String To;
	String EncryptedParameter;
	String From;

	/**
	 * Only To, From and the container are filled here; EncryptedParameter stays null until
	 * setEncryptedParameter is called. The container is created first, so its TagDataList lookups
	 * run before the identifiers are stored.
	 */
	public Begin_Transaction(String destCoreID, String sourceAppID) {
		setParameterContainer(new ParameterContainer());
		setTo(destCoreID);
		setFrom(sourceAppID);
	}

	public ParameterContainer getParameterContainer() {
		// Every counter write is the other counter plus an odd offset, reduced mod 128, and that
		// keeps the parities fixed. For example, flowCounter 62 gives r = 163, which is odd, so
		// the field is returned.
		int r = flowCounter + 101;
		flowIndex = r % 128;
		if((r % 2) != 0)
		{
			return this.parameterContainer;
		}
		throw null;
	}

	public void setParameterContainer(ParameterContainer parameterContainer) {
		int r = flowCounter + 45;
		flowIndex = r % 128;
		this.parameterContainer = parameterContainer;
		// Starting from flowCounter 0, this sets flowIndex to 45 and then flowCounter to 62, which
		// is still even.
		flowCounter = (flowIndex + 17) % 128;
	}

	public String getTo() {
		int r = flowCounter + 89;
		flowIndex = r % 128;
		String to = this.To;
		int r_1 = flowCounter + 101;
		flowIndex = r_1 % 128;
		if((r_1 % 2) == 0)
		{
			throw null;
		}
		return to;
	}

	public void setTo(String to) {
		int r = flowCounter + 59;
		flowIndex = r % 128;
		// Assigned directly with no null check, so a null destination is stored as null.
		To = to;
		int r_2 = flowCounter + 41;
		flowIndex = r_2 % 128;
	}

	/**
	 * Reads flowIndex rather than flowCounter. With flowIndex 127, r = 206, which is even, so the
	 * field is returned and flowCounter becomes (127 + 93) % 128 = 92.
	 */
	public String getFrom() {
		int r = flowIndex + 79;
		flowCounter = r % 128;
		if((r % 2) != 0)
		{
			throw null;
		}
		String from = this.From;
		flowCounter = (flowIndex + 93) % 128;
		return from;
	}

	public void setFrom(String from) {
		int r = flowCounter + 71;
		flowIndex = r % 128;
		From = from;
		int r_1 = flowCounter + 65;
		flowIndex = r_1 % 128;
		// With flowCounter 62, r_1 is 127, which is odd, so the setter returns normally after
		// storing the source identifier.
		if((r_1 % 2) == 0)
		{
			throw new ArithmeticException("/ by zero");
		}
	}

	/**
	 * Returns null unless setEncryptedParameter has been called, because the constructor never
	 * assigns this field.
	 */
	public String getEncryptedParameter() {
		int r = flowIndex + 109;
		flowCounter = r % 128;
		String encryptedParameter = this.EncryptedParameter;
		flowIndex = (flowCounter + 87) % 128;
		return encryptedParameter;
	}

	public void setEncryptedParameter(String encryptedParameter) {
		int r = flowCounter + 93;
		flowIndex = r % 128;
		EncryptedParameter = encryptedParameter;
		// flowCounter is even, so r is odd and the assignment stands without a throw.
		if((r % 2) == 0)
		{
			throw null;
		}
	}

	/**
	 * Holds the emv.poi parameters of the request. Being a non-static inner class, each instance
	 * belongs to an enclosing Begin_Transaction.
	 */
	public class ParameterContainer {
		// Guard counters: containerFlowCounter stays even and containerFlowIndex odd.
		private static int containerFlowIndex = 1;
		private static int containerFlowCounter = 0;
		@SerializedName("emv.poi.Amount")
		private Object emv_poi_Amount;

		@SerializedName("emv.poi.CountryCode")
		private Object emv_poi_CountryCode;

		@SerializedName("emv.poi.CurrencyCode")
		private Object emv_poi_CurrencyCode;

		@SerializedName("emv.poi.Date")
		private Object emv_poi_Date;

		@SerializedName("emv.poi.FinalTransactionDataIndicator")
		private Object emv_poi_FinalTransactionDataIndicator;

		/**
		 * A primitive boolean, so it is stored as given rather than going through
		 * setDataOrQualifier like most other fields.
		 */
		@SerializedName("emv.poi.MerchantIndicatedHighRiskTransaction")
		private boolean emv_poi_MerchantIndicatedHighRiskTransaction;

		@SerializedName("emv.poi.POID")
		private Object emv_poi_POID;

		/**
		 * Kept as a list even when the source value is a single string; see setEmv_poi_POIDIL.
		 */
		@SerializedName("emv.poi.POIDIL")
		private ArrayList<String> emv_poi_POIDIL;

		@SerializedName("emv.poi.Time")
		private Object emv_poi_Time;

		@SerializedName("emv.poi.TransactionID")
		Object emv_poi_TransactionID;

		@SerializedName("emv.poi.TransactionType")
		private Object emv_poi_TransactionType;
		
		@SerializedName("emv.poi.RiskRulesAmount")
		Object emv_poi_RiskRulesAmount;
		
		@SerializedName("emv.poi.PAServiceStatusList")
		private EmvPoiPAServiceStatusList emv_poi_PAServiceStatusList;

		/**
		 * Each value is looked up in TagDataList.getSecGenData by the same dotted key used for
		 * serialization. The exceptions are FinalTransactionDataIndicator, fixed to "Final", the
		 * high-risk flag, fixed to false, and the status list, a newly constructed
		 * EmvPoiPAServiceStatusList. Each setter handles null and types its own way, so a missing
		 * value may end up as "0", an unchanged null, or whatever setDataOrQualifier returns.
		 */
		public ParameterContainer() {
			this.setEmv_poi_Amount(TagDataList.getSecGenData("emv.poi.Amount"));
			this.setEmv_poi_CountryCode(TagDataList.getSecGenData("emv.poi.CountryCode"));
			this.setEmv_poi_CurrencyCode(TagDataList.getSecGenData("emv.poi.CurrencyCode"));
			this.setEmv_poi_Date(TagDataList.getSecGenData("emv.poi.Date"));
			this.setEmv_poi_FinalTransactionDataIndicator("Final");
			this.setEmv_poi_MerchantIndicatedHighRiskTransaction(false);
			this.setEmv_poi_POID(TagDataList.getSecGenData("emv.poi.POID"));
			this.setEmv_poi_POIDIL(TagDataList.getSecGenData("emv.poi.POIDIL"));
			this.setEmv_poi_Time(TagDataList.getSecGenData("emv.poi.Time"));
			this.setEmv_poi_TransactionType(TagDataList.getSecGenData("emv.poi.TransactionType"));
			this.setEmv_poi_PAServiceStatusList(new EmvPoiPAServiceStatusList());
			this.setEmv_poi_RiskRulesAmount(TagDataList.getSecGenData("emv.poi.RiskRulesAmount"));
			this.setEmv_poi_TransactionID(TagDataList.getSecGenData("emv.poi.TransactionID"));
		}
		public Object getEmv_poi_CurrencyCode() {
			int r = containerFlowCounter + 105;
			containerFlowIndex = r % 128;
			Object currencyCode = this.emv_poi_CurrencyCode;
			int r_1 = containerFlowCounter + 73;
			containerFlowIndex = r_1 % 128;
			return currencyCode;
		}

		public void setEmv_poi_CurrencyCode(Object emv_poi_CurrencyCode) {
			int r = containerFlowCounter + 91;
			containerFlowIndex = r % 128;
			// The second argument is a literal false here, as in most setters; only
			// setEmv_poi_Date computes it.
			this.emv_poi_CurrencyCode = Utils.setDataOrQualifier(emv_poi_CurrencyCode, false);
			int r_1 = containerFlowIndex + 83;
			containerFlowCounter = r_1 % 128;
			if((r_1 % 2) != 0)
			{
				throw new ArithmeticException("/ by zero");
			}
		}

		public Object getEmv_poi_Amount() {
			int r = containerFlowIndex + 119;
			containerFlowCounter = r % 128;
			if((r % 2) != 0)
			{
				throw null;
			}
			return this.emv_poi_Amount;
		}

		public void setEmv_poi_Amount(Object emv_poi_Amount) {
			int start = containerFlowCounter;
			int r = start + 113;
			containerFlowIndex = r % 128;
			// A null amount becomes the string "0". Any other value is stored as given without
			// setDataOrQualifier, so a non-null amount keeps its original type.
			if(emv_poi_Amount == null)
			{
				int r_1 = start + 123;
				containerFlowIndex = r_1 % 128;
				this.emv_poi_Amount ="0";
				if((r_1 % 2) == 0)
				{
					throw new ArithmeticException("/ by zero");
				}
			}
			else
			{
				this.emv_poi_Amount = emv_poi_Amount;
				int r_2 = start + 23;
				containerFlowIndex = r_2 % 128;
			}
		}

		public Object getEmv_poi_CountryCode() {
			int r = containerFlowCounter + 45;
			int r_1 = r % 128;
			containerFlowIndex = r_1;
			if((r % 2) == 0)
			{
				throw null;
			}
			Object countryCode = this.emv_poi_CountryCode;
			containerFlowCounter = (r_1 + 15) % 128;
			return countryCode;
		}

		public void setEmv_poi_CountryCode(Object emv_poi_CountryCode) {
			int r = containerFlowCounter + 63;
			containerFlowIndex = r % 128;
			this.emv_poi_CountryCode = Utils.setDataOrQualifier(emv_poi_CountryCode, false);
			int r_1 = containerFlowIndex + 97;
			containerFlowCounter = r_1 % 128;
		}

		public Object getEmv_poi_Date() {
			int start = containerFlowIndex;
			int r = start + 35;
			containerFlowCounter = r % 128;
			if((r % 2) != 0)
			{
				throw null;
			}
			Object date = this.emv_poi_Date;
			containerFlowCounter = (start + 105) % 128;
			return date;
		}

		public void setEmv_poi_Date(Object emv_poi_Date) {
			int r = containerFlowIndex + 89;
			containerFlowCounter = r % 128;
			// r is containerFlowIndex, which is odd, plus 89, so r is even and the flag passed is
			// false. For example, index 1 gives r = 90 and false, the same as the other setters.
			this.emv_poi_Date = Utils.setDataOrQualifier(emv_poi_Date, (r % 2) != 0);
			int r_1 = containerFlowCounter + 93;
			containerFlowIndex = r_1 % 128;
		}

		public Object getEmv_poi_POID() {
			int start = containerFlowCounter;
			int r = start + 19;
			containerFlowIndex = r % 128;
			if((r % 2) == 0)
			{
				throw new ArithmeticException("/ by zero");
			}
			Object poid = this.emv_poi_POID;
			int r_1 = start + 1;
			containerFlowIndex = r_1 % 128;
			return poid;
		}

		public void setEmv_poi_POID(Object emv_poi_POID) {
			int r = containerFlowCounter + 29;
			containerFlowIndex = r % 128;
			this.emv_poi_POID = Utils.setDataOrQualifier(emv_poi_POID, false);
		}

		public ArrayList<String> getEmv_poi_POIDIL() {
			int r = containerFlowCounter + 11;
			containerFlowIndex = r % 128;
			ArrayList<String> emv_poi_POIDIL = this.emv_poi_POIDIL;
			int r_1 = containerFlowIndex + 109;
			containerFlowCounter = r_1 % 128;
			if((r_1 % 2) != 0)
			{
				throw new ArithmeticException("/ by zero");
			}
			return emv_poi_POIDIL;
		}

		public void setEmv_poi_POIDIL(Object emv_poi_POIDIL) {
			int r = containerFlowIndex + 41;
			containerFlowCounter = r % 128;
			// containerFlowIndex is odd, so r is even and execution continues to the type checks.
			if((r % 2) != 0)
			{
				throw null;
			}
			// A String becomes a one-element list, or an empty list when it is "", which
			// serializes as []. For example, "abc" becomes ["abc"].
			if(((emv_poi_POIDIL instanceof String)))
			{
				ArrayList<String> newPOIDIL = new ArrayList<String>();

				if ((emv_poi_POIDIL != null) && (!emv_poi_POIDIL.equals("")))
				{
					int r_1 = containerFlowCounter + 105;
					containerFlowIndex = r_1 % 128;
					newPOIDIL.add((String) emv_poi_POIDIL);
					if((r_1 % 2) == 0)
					{
						throw null;
					}
				}
				this.emv_poi_POIDIL = newPOIDIL;
			}
			else if(emv_poi_POIDIL != null)
			{
				// Any other non-null value is cast to ArrayList<String> and stored by reference. A
				// value that is not an ArrayList throws ClassCastException, and null leaves the
				// previous list in place.
				this.emv_poi_POIDIL = ((ArrayList<String>) emv_poi_POIDIL);
			}
		}

		public Object getEmv_poi_Time() {
			int start = containerFlowIndex;
			int r = start + 23;
			containerFlowCounter = r % 128;
			Object time = this.emv_poi_Time;
			int r_1 = start + 1;
			containerFlowCounter = r_1 % 128;
			if((r_1 % 2) != 0)
			{
				throw null;
			}
			return time;
		}

		public void setEmv_poi_Time(Object emv_poi_Time) {
			int r = containerFlowCounter + 53;
			containerFlowIndex = r % 128;
			this.emv_poi_Time = Utils.setDataOrQualifier(emv_poi_Time, false);
			int r_1 = containerFlowIndex + 109;
			containerFlowCounter = r_1 % 128;
		}

		public Object getEmv_poi_TransactionType() {
			int start = containerFlowCounter;
			int r = start + 91;
			containerFlowIndex = r % 128;
			Object transactionType = this.emv_poi_TransactionType;
			int r_1 = start + 11;
			containerFlowIndex = r_1 % 128;
			if((r_1 % 2) == 0)
			{
				throw new ArithmeticException("/ by zero");
			}
			return transactionType;
		}

		public void setEmv_poi_TransactionType(Object emv_poi_TransactionType) {
			int r = containerFlowIndex + 27;
			containerFlowCounter = r % 128;
			this.emv_poi_TransactionType = Utils.setDataOrQualifier(emv_poi_TransactionType, false);
		}

		public Object getEmv_poi_FinalTransactionDataIndicator() {
			int start = containerFlowIndex;
			int r = start + 123;
			containerFlowCounter = r % 128;
			Object finalTransactionDataIndicator = this.emv_poi_FinalTransactionDataIndicator;
			int r_1 = start + 5;
			containerFlowCounter = r_1 % 128;
			if((r_1 % 2) != 0)
			{
				throw new ArithmeticException("/ by zero");
			}
			return finalTransactionDataIndicator;
		}

		public void setEmv_poi_FinalTransactionDataIndicator(Object emv_poi_FinalTransactionDataIndicator) {
			int r = containerFlowCounter + 61;
			containerFlowIndex = r % 128;
			this.emv_poi_FinalTransactionDataIndicator = Utils.setDataOrQualifier(emv_poi_FinalTransactionDataIndicator, false);
			int r_1 = containerFlowCounter + 109;
			containerFlowIndex = r_1 % 128;
		}

		/**
		 * Returns the same field as isEmv_poi_MerchantIndicatedHighRiskTransaction; the two differ
		 * only in the counter offsets they apply.
		 */
		public boolean getEmv_poi_MerchantIndicatedHighRiskTransaction() {
			int r = containerFlowCounter + 73;
			containerFlowIndex = r % 128;
			boolean highRisk = this.emv_poi_MerchantIndicatedHighRiskTransaction;
			int r_1 = containerFlowIndex + 85;
			containerFlowCounter = r_1 % 128;
			if((r_1 % 2) != 0)
			{
				throw null;
			}
			return highRisk;
		}

		public void setEmv_poi_MerchantIndicatedHighRiskTransaction(boolean emv_poi_MerchantIndicatedHighRiskTransaction) {
			int r = containerFlowIndex + 39;
			int r_1 = r % 128;
			containerFlowCounter = r_1;
			this.emv_poi_MerchantIndicatedHighRiskTransaction = emv_poi_MerchantIndicatedHighRiskTransaction;
			// r is the odd containerFlowIndex plus 39, so it is even. Adding 67 to r_1 makes r_2
			// odd, so neither throw is reached and containerFlowIndex stays odd.
			if((r % 2) != 0)
			{
				throw null;
			}
			int r_2 = r_1 + 67;
			containerFlowIndex = r_2 % 128;
			if((r_2 % 2) == 0)
			{
				throw new ArithmeticException("/ by zero");
			}
		}

		public boolean isEmv_poi_MerchantIndicatedHighRiskTransaction() {
			int start = containerFlowCounter;
			int r = start + 25;
			containerFlowIndex = r % 128;
			boolean highRisk = this.emv_poi_MerchantIndicatedHighRiskTransaction;
			int r_1 = start + 83;
			containerFlowIndex = r_1 % 128;
			if((r_1 % 2) == 0)
			{
				throw new ArithmeticException("/ by zero");
			}
			return highRisk;
		}

		
		public Object getEmv_poi_RiskRulesAmount() {
			int r = containerFlowIndex + 5;
			int r_1 = r % 128;
			containerFlowCounter = r_1;
			if((r % 2) != 0)
			{
				throw null;
			}
			Object riskRulesAmount = this.emv_poi_RiskRulesAmount;
			containerFlowIndex = (r_1 + 103) % 128;
			return riskRulesAmount;
		}

		public void setEmv_poi_RiskRulesAmount(Object emv_poi_RiskRulesAmount) {
			int r = containerFlowIndex + 75;
			containerFlowCounter = r % 128;
			// Passes through setDataOrQualifier like the other scalar values, unlike the amount,
			// which bypasses it.
			this.emv_poi_RiskRulesAmount = Utils.setDataOrQualifier(emv_poi_RiskRulesAmount, false);
			int r_1 = containerFlowIndex + 119;
			containerFlowCounter = r_1 % 128;
			if((r_1 % 2) != 0)
			{
				throw null;
			}
		}
		
		public EmvPoiPAServiceStatusList getEmv_poi_PAServiceStatusList() {
			int r = containerFlowIndex + 119;
			containerFlowCounter = r % 128;
			if((r % 2) != 0)
			{
				throw new ArithmeticException("/ by zero");
			}
			return this.emv_poi_PAServiceStatusList;
		}
		
		public void setEmv_poi_PAServiceStatusList(EmvPoiPAServiceStatusList emv_poi_PAServiceStatusList) {
			int r = containerFlowCounter + 9;
			containerFlowIndex = r % 128;
			// Stores the given object itself; the constructor supplies a newly constructed
			// instance.
			this.emv_poi_PAServiceStatusList = emv_poi_PAServiceStatusList;
			if((r % 2) == 0)
			{
				throw null;
			}
		}
		
		public Object getEmv_poi_TransactionID() {
			int r = containerFlowCounter + 35;
			containerFlowIndex = r % 128;
			if((r % 2) == 0)
			{
				throw new ArithmeticException("/ by zero");
			}
			return this.emv_poi_TransactionID;
		}
		
		public void setEmv_poi_TransactionID(Object emv_poi_TransactionID) {
			int start = containerFlowCounter;
			int r = start + 125;
			containerFlowIndex = r % 128;
			// A null ID leaves the field as it was, null after construction. Otherwise
			// String.valueOf converts it, so a number such as 42 is stored as "42" and serializes
			// as a JSON string.
			if(emv_poi_TransactionID != null)
			{
				int r_2 = start + 85;
				containerFlowIndex = r_2 % 128;
				this.emv_poi_TransactionID = String.valueOf(emv_poi_TransactionID);
			}
			int r_1 = containerFlowIndex + 109;
			containerFlowCounter = r_1 % 128;
			if((r_1 % 2) != 0)
			{
				throw null;
			}
		}
		@Override
		public String toString() {
			// Gson writes the instance fields under their @SerializedName keys and skips the
			// static counters by its default exclusion of static fields. Fields that are still
			// null, such as an absent TransactionID, are left out of the output by default.
			String json = new Gson().toJson(this);
			int r = containerFlowCounter + 63;
			containerFlowIndex = r % 128;
			return json;
		}
	}
}
