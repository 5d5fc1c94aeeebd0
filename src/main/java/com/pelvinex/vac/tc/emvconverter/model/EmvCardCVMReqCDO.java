/*
 * Builds the cardholder verification request that is written out as JSON. The constructor either
 * takes the next verification method from a NextCVMCDO or, when that has no MethodID, falls back
 * to a fixed three-step deferred list. It then reads card presence, the processed data and the
 * completion step from TagDataList. Each DeferredEntryCDO points onward through ActionCDO objects
 * that name either another entry number or a final action.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.pelvinex.vac.tc.emvconverter.TagDataList;

import java.util.ArrayList;

public class EmvCardCVMReqCDO {

	Object NextCVMCDO;
	public Object getNextCVMCDO() {
		return NextCVMCDO;
	}
	public void setNextCVMCDO(Object nextCVMCDO) {
		NextCVMCDO = nextCVMCDO;
	}
	
	NextChoiceCDO NextChoiceCDO;
	public NextChoiceCDO getNextChoiceCDO() {
		return NextChoiceCDO;
	}
	public void setNextChoiceCDO(NextChoiceCDO nextChoiceCDO) {
		NextChoiceCDO = nextChoiceCDO;
	}
	
	Object DeferredEntryList;
	public Object getDeferredEntryList() {
		return DeferredEntryList;
	}
	/**
	 * Each call builds a new list and replaces any earlier one, so entries never pile up across
	 * calls.
	 */
	public void setDeferredEntryList() {
		ArrayList<DeferredEntryCDO> deferredEntryCDOlist =
			new ArrayList<DeferredEntryCDO>();
		// Entry 1 tries no verification: if it is performed the result is Either, and if it is
		// bypassed or capture is not available, control moves on to entry 2.
		DeferredEntryCDO deferredEntryCDO1 = new DeferredEntryCDO();
		deferredEntryCDO1.setEntry(1);
		deferredEntryCDO1.setMethodID("NoCVM");
		deferredEntryCDO1.setActionOnCaptureNotAvailableChoiceCDO(2,null);
		deferredEntryCDO1.setActionOnPerformedChoiceCDO(null, "Either");
		deferredEntryCDO1.setActionOnBypassedChoiceCDO(2, null);
		deferredEntryCDO1.setParameterCDO(new ParameterCDO());
		deferredEntryCDOlist.add(deferredEntryCDO1);

		// Entry 2 tries a signature after the transaction: if it is performed the result is
		// Either, and if it is bypassed or unavailable, control moves on to entry 3.
		deferredEntryCDO1 = new DeferredEntryCDO();
		deferredEntryCDO1.setEntry(2);
		deferredEntryCDO1.setMethodID("SignatureAfterTransaction");
		deferredEntryCDO1.setActionOnCaptureNotAvailableChoiceCDO(3,null);
		deferredEntryCDO1.setActionOnPerformedChoiceCDO(null, "Either");
		deferredEntryCDO1.setActionOnBypassedChoiceCDO(3, null);
		deferredEntryCDO1.setParameterCDO(new ParameterCDO());
		deferredEntryCDOlist.add(deferredEntryCDO1);

		// Entry 3 ends the chain: it gives Online when performed and Decline when bypassed or
		// unavailable, so no action leads back to an earlier entry.
		deferredEntryCDO1 = new DeferredEntryCDO();
		deferredEntryCDO1.setEntry(3);
		deferredEntryCDO1.setMethodID("MOIPIN");
		deferredEntryCDO1.setActionOnPerformedChoiceCDO(null, "Online");
		deferredEntryCDO1.setActionOnBypassedChoiceCDO(null, "Decline");
		deferredEntryCDO1.setActionOnCaptureNotAvailableChoiceCDO(null,"Decline");
		deferredEntryCDO1.setParameterCDO(new ParameterCDO());
		deferredEntryCDOlist.add(deferredEntryCDO1);

		DeferredEntryList = deferredEntryCDOlist;
	}
	
	Object CompletionStep;
	public Object getCompletionStep() {
		return CompletionStep;
	}
	public void setCompletionStep(Object completionStep) {
		CompletionStep = completionStep;
	}
	
	boolean CardPresent;
	public boolean isCardPresent() {
		return CardPresent;
	}
	/**
	 * Only a String that reads "true" in any case, such as "True", sets true; "yes", null or a
	 * non-String such as a Boolean all give false.
	 */
	public void setCardPresent(Object cardPresent) {
		if (cardPresent!=null && cardPresent instanceof String) {
			if (((String)cardPresent).toUpperCase().equals("TRUE"))
				CardPresent = true;
			else
				CardPresent = false;
		} else {
			CardPresent = false;
		}
	}

	Object ProcessedCDO;
	public Object getProcessedCDO() {
		return ProcessedCDO;
	}
	public void setProcessedCDO(Object processedCDO) {
		ProcessedCDO = processedCDO;
	}
	/**
	 * Setting NextCVMCDO and building the deferred list rule each other out, so the JSON holds one
	 * of the two.
	 */
	public EmvCardCVMReqCDO() {
		NextCVMCDO nextCVMCDO = new NextCVMCDO();
		if (!(nextCVMCDO.MethodID == null)) {
			setNextCVMCDO(nextCVMCDO);
		} else {
			setDeferredEntryList();
		}
		setCardPresent(TagDataList.getSecGenData("CardPresent"));
		setProcessedCDO(TagDataList.getSecGenData("ProcessedCDO"));
		setCompletionStep(TagDataList.getSecGenData("CompletionStep"));
	}
	
	public String toString() {
		JsonParser p = new JsonParser();
		return p.parse(new Gson().toJson(this)).toString();
	}
	
	/**
	 * The getter is named getEntry, but the JSON key comes from the field, so it appears as
	 * CurrentEntryNumber.
	 */
	public class DeferredEntryCDO {

		Object CurrentEntryNumber;
		public Object getEntry() {
			return CurrentEntryNumber;
		}
		public void setEntry(Object currentEntryNumber) {
			CurrentEntryNumber = currentEntryNumber;
		}

		Object MethodID;
		public Object getMethodID() {
			return MethodID;
		}

		public void setMethodID(Object methodID) {
			MethodID = methodID;
		}

		ParameterCDO ParameterCDO;
		public ParameterCDO getParameterCDO() {
			return ParameterCDO;
		}

		public void setParameterCDO(ParameterCDO parameterCDO) {
			ParameterCDO = parameterCDO;
		}

		/**
		 * Each action setter makes a new ActionCDO, and in the fixed list exactly one of its two
		 * arguments is non-null.
		 */
		ActionCDO ActionOnPerformedChoiceCDO;
		public Object getActionOnPerformedChoiceCDO() {
			return ActionOnPerformedChoiceCDO;
		}
		public void setActionOnPerformedChoiceCDO(Object nextEntry, Object action) {
			ActionOnPerformedChoiceCDO = new ActionCDO(nextEntry, action);
		}

		ActionCDO ActionOnBypassedChoiceCDO;
		public Object getActionOnBypassedChoiceCDO() {
			return ActionOnBypassedChoiceCDO;
		}
		public void setActionOnBypassedChoiceCDO(Object nextEntry, Object action) {
			ActionOnBypassedChoiceCDO = new ActionCDO(nextEntry, action);
		}

		ActionCDO ActionOnCaptureNotAvailableChoiceCDO;
		public Object getActionOnCaptureNotAvailableChoiceCDO() {
			return ActionOnCaptureNotAvailableChoiceCDO;
		}
		public void setActionOnCaptureNotAvailableChoiceCDO(Object nextEntry, Object action) {
			ActionOnCaptureNotAvailableChoiceCDO = new ActionCDO(nextEntry, action);
		}
	}

	/**
	 * NextEntry holds an entry number to continue with, and Action holds a final outcome such as
	 * Online or Decline.
	 */
	public class ActionCDO {
		Object NextEntry;
		Object Action;

		public ActionCDO(Object nextEntry, Object action) {
			NextEntry = nextEntry;
			Action = action;
		}
	}
}
