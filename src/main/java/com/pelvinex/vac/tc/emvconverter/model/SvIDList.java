/*
 * Holds one service-ID record whose values are pulled from TagDataList.getSecGenData under fixed
 * keys and normalised by the setters on the way in. String flags become booleans, priority text
 * becomes an int, single strings are wrapped into one-element lists, the kernel ID is uppercased
 * and a list of CVM names is mapped to method IDs. toString turns the populated object into
 * compact JSON through Gson. Every accessor also advances two static counters shared by all
 * instances, so the order of calls across all objects decides which branch each call takes.
 */
package com.pelvinex.vac.tc.emvconverter.model;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.pelvinex.vac.tc.emvconverter.TagDataList;

import java.util.ArrayList;

/**
 * Gson reads these fields by reflection under their exact names, so renaming a field changes the
 * keys in the JSON that toString produces.
 */
public class SvIDList {
	/**
	 * Fields typed Object keep whatever the source returns unchanged, while the list fields below
	 * are built or replaced by their setters.
	 */
	Object SvID;
	Object FirstGenAID;
	Object FirstGenKernelID;
	Object CurrencyCode;
	Object Label;
	/**
	 * Stays 0, the int default, until setPriority parses a value, and is reset to 0 when parsing
	 * fails.
	 */
	int Priority;
	Object PreferredLanguage;
	Object PreferredName;
	Object Technology;
	Object CVMethodIDList;
	/**
	 * The single-value setters build a fresh list for list fields, but the ArrayList overloads
	 * store the caller's reference, so later changes to that list show through here.
	 */
	ArrayList<String> SupportsCVMethodIDList;
	/**
	 * Primitive, so it reads as false when the source gave nothing and is never null.
	 */
	boolean ConfirmationRequired;
	Object SvIDGroup;
	Object CountryCode;
	ArrayList<String> EligibleAcquirerIDList;
	Object IIN;
	ArrayList<String> AdditionalKDIL;
	Object CEID;
	ArrayList<String> PAServiceList;
	Object MethodID;
	Object DataDelivery;
	Object DataEncoding;
	Object SupportsTRMList;
	Object TerminalInteraction;
	ArrayList<String> SCAlgorithmSuiteList;
	ArrayList<String> InteropVersionList;
	ArrayList<String> TRMCapabilityList;

	// Rolling counters updated by every accessor; their parity picks between the normal path and a failing one.
	private static int previousIndex = 1;
	/**
	 * Both are static, so one sequence is shared by every instance and every caller; each update
	 * takes a non-negative sum modulo 128, keeping the values in 0..127.
	 */
	private static int rotatingIndex = 0;

	/**
	 * SvID, FirstGenAID and CEID are all read from the same "CEID" key, so all three start equal.
	 * The constructor never sets CVMethodIDList, SupportsCVMethodIDList, EligibleAcquirerIDList,
	 * PAServiceList, MethodID, DataDelivery, SupportsTRMList, TerminalInteraction or
	 * TRMCapabilityList, so they stay null until set, and Gson omits null fields from the JSON by
	 * default.
	 */
	public SvIDList()
	{
		// Setters are called instead of assigning fields so each value gets the setter's
		// normalisation, such as wrapping into a list or parsing the priority.
		setSvID(TagDataList.getSecGenData("CEID"));
		setFirstGenAID(TagDataList.getSecGenData("CEID"));
		setFirstGenKernelID(TagDataList.getSecGenData("FirstGenKernelID"));
		setCurrencyCode(TagDataList.getSecGenData("svIDCDO.CurrencyCode"));
		setLabel(TagDataList.getSecGenData("emv.ngse.Label"));
		setPriority(TagDataList.getSecGenData("emv.ngse.Priority"));
		setPreferredLanguage(TagDataList.getSecGenData("emv.ngse.SvIDCDO.PreferredLanguage"));
		setPreferredName(TagDataList.getSecGenData("emv.ngse.SvIDCDO.PreferredName"));
		setTechnology(TagDataList.getSecGenData("svIDCDO.Technology"));
		setConfirmationRequired(TagDataList.getSecGenData("svIDCDO.ConfirmationRequired"));
		setSvIDGroup(TagDataList.getSecGenData("svIDCDO.SvIDGroup"));
		setCountryCode(TagDataList.getSecGenData("emv.card.IssuerCountryCode"));
		setIIN(TagDataList.getSecGenData("emv.card.IIN"));
		setAdditionalKDIL(TagDataList.getSecGenData("svIDCDO.AdditionalKDIL"));
		setCEID(TagDataList.getSecGenData("CEID"));

		setDataEncoding(TagDataList.getSecGenData("emv.card.DataEncoding"));
		setInteropVersionList(TagDataList.getSecGenData("emv.card.InteropVersionList"));
		setSCAlgorithmSuiteList(TagDataList.getSecGenData("svIDCDO.SCAlgorithmSuiteList"));

	}

	public ArrayList<String> getAdditionalKDIL() {
		int k = previousIndex + 35;
		// The modulo keeps the counter in 0..127; for example, previousIndex 1 gives k 36, so
		// rotatingIndex becomes 36.
		rotatingIndex = k%128;
		ArrayList<String> list;
		if (k%2 != 0)
		{
		  list = AdditionalKDIL;
		  int f = 70/0;
		}
		else
		{
			list = AdditionalKDIL;
		}
		return list;
	}

	/**
	 * A null value yields an empty list rather than null, so callers of the getter can iterate
	 * without a null check; a non-null value must be a String, because the cast throws
	 * ClassCastException for anything else.
	 */
	public void setAdditionalKDIL(Object value) {
		ArrayList<String> list = new ArrayList<>();
		if (value != null)
		{
			int j = rotatingIndex + 39;
			previousIndex = j%128;
			int k = j%2 == 0 ? 'Q' : 'P';
			list.add((String)value);
			if (k == 'Q') {
				int f = 77/0;
			}
		}
		AdditionalKDIL = list;
		int m = rotatingIndex;
		int n = m + 105;
		previousIndex = n%128;
		int r = n%2;
	}

	/**
	 * Stores the given list as it is, null included, without copying or checking it.
	 */
	public void setAdditionalKDIL(ArrayList<String> additionalKDIL) {
	  int i = previousIndex;
	  int j = i + 107;
	  rotatingIndex = j%128;
	  int m = j%2 != 0 ? '4' : '6';
	  AdditionalKDIL = additionalKDIL;
	  if (m == '6') {
	    i += 111;
	    rotatingIndex = i%128;
	    if (i%2 == 0) {
	      return;
	    }
	    throw null;
	  }
	  throw null;
	}

	public Object getCEID() {
	  int i = previousIndex + 81;
	  rotatingIndex = i%128;
	  int j = i%2;
	  Object result = CEID;
	  int k = previousIndex + 59;
	  rotatingIndex = k%128;
	  // The parity of k decides between the two characters, and only the zero case reaches the
	  // return of the stored value.
	  int n = k%2 == 0 ? '\000' : '\001';
	  if (n != '\000') {
	    throw null;
	  }
	  return result;
	}

	public void setCEID(Object value) {
	  int i = previousIndex + 31;
	  rotatingIndex = i%128;
	  int m = i%2;
	  CEID = value;
	  int j = i + 53;
	  previousIndex = j%128;
	  int n = j%2;
	}

	public boolean getConfirmationRequired() {
	  int j = rotatingIndex + 33;
	  previousIndex = j%128;
	  if (j%2 != 0) {
	    return ConfirmationRequired;
	  }
	  throw null;
	}

	/**
	 * Only a String equal to "true" in any letter case gives true; for example "True" uppercases
	 * to "TRUE" and yields true. Null, any other string such as "yes", and non-String values such
	 * as a Boolean all give false.
	 */
	public void setConfirmationRequired(Object value) {
	  int i = rotatingIndex;
	  int j = i + 73;
	  previousIndex = j%128;
	  int k = j%2;
	  // The counter is updated before this null check, so even a null value advances the shared
	  // sequence.
	  if (value == null) {
	    ConfirmationRequired = false;
	    return;
	  }
	  if ((value instanceof String))
	  {
	    int n = i + 37;
	    previousIndex = n%128;
	    int m = n%2;
	    if (((String)value).toUpperCase().equals("TRUE")) {
	      ConfirmationRequired = true;
	      return;
	    }
	  }
	  // Reached by a non-String value and by a String other than "true", so both fall back to
	  // false.
	  ConfirmationRequired = false;
	}

	public Object getCountryCode() {
	  int i = rotatingIndex + 21;
	  previousIndex = i%128;
	  if (i%2 != 0) {
	    return CountryCode;
	  }
	  throw null;
	}

	public void setCountryCode(Object value) {
	  int i = rotatingIndex + 125;
	  previousIndex = i%128;
	  int k = i%2;
	  int m = 0;
	  if (k == 0) {
	    m = 1;
	  }
	  CountryCode = value;
	  if (m == 0) {
	    return;
	  }
	  throw null;
	}

	public Object getCurrencyCode() {
	  int i = previousIndex + 15;
	  rotatingIndex = i%128;
	  if (i%2 == 0) {
	    return CurrencyCode;
	  }
	  throw null;
	}

	public void setCurrencyCode(Object value) {
	  int i = rotatingIndex + 79;
	  previousIndex = i%128;
	  int k = i%2;
	  CurrencyCode = value;
	  if (k == 0)
	  {
	    i = 66 / 0;
	  }
	}

	public Object getCVMethodIDList() {
	  int i = previousIndex + 31;
	  rotatingIndex = i%128;
	  int j = i%2;
	  Object result = CVMethodIDList;
	  int k = previousIndex + 17;
	  rotatingIndex = k%128;
	  int m = k%2;

	  return result;
	}

	/**
	 * Maps source CVM names to method IDs in a fixed order: CDCVMPerformed gives AnyOnDeviceCVM,
	 * Signature gives SignatureAfterTransaction and OnlinePIN gives MOIPIN. For example,
	 * ["OnlinePIN", "Signature"] gives [SignatureAfterTransaction, MOIPIN]. A value that is not an
	 * ArrayList leaves the field unchanged, and entries are matched with equals, so spelling and
	 * case must be exact.
	 */
	public void setCVMethodIDList(Object value) {
	  if (value instanceof ArrayList)
	  {
	    ArrayList<?> cvmList = (ArrayList<?>)value;
	    ArrayList<String> methodIds = new ArrayList<>();

	    // The output order follows the fixed checks below, not the order of the input list.
	    if (cvmList.contains("CDCVMPerformed")) {
	      methodIds.add("AnyOnDeviceCVM");
	      int i = previousIndex + 55;
	      rotatingIndex = i%128;
	      int k = i%2;
	    }
	    if (cvmList.contains("Signature"))
	    {
	      int j = rotatingIndex + 65;
	      previousIndex = j%128;
	      boolean even = j%2 == 0;
	      methodIds.add("SignatureAfterTransaction");
	      if (even) {
	        throw null;
	      }
	    }
	    if (cvmList.contains("OnlinePIN")) {
	      methodIds.add("MOIPIN");
	    }
	    // The outer check rules out CDCVMPerformed, and the inner one rules out the other two
	    // recognised names.
	    if (!cvmList.contains("CDCVMPerformed"))
	    {
	      int m = previousIndex + 121;
	      rotatingIndex = m%128;
	      int p = m%2;

	      // NoCVM is added only when none of the three recognised names is present, so an empty
	      // list or one holding only unknown names gives [NoCVM].
	      if ((!cvmList.contains("Signature")) && (!cvmList.contains("OnlinePIN"))) {
	        int n = previousIndex + 119;
	        rotatingIndex = n%128;
	        int q = n%2;
	        methodIds.add("NoCVM");
	      }
	    }
	    // The field now holds the mapped list, so a later getCVMethodIDList returns the method IDs
	    // and not the original names.
	    CVMethodIDList = methodIds;
	  }
	}

	/**
	 * Unlike the Object overload, this one stores the list directly with no name mapping.
	 */
	public void setCVMethodIDList(ArrayList<String> cvMethodIDList) {
	  int i = rotatingIndex + 105;
	  previousIndex = i%128;
	  int k = i%2 == 0 ? '5' : '"';
	  CVMethodIDList = cvMethodIDList;
	  if (k != '5') {
	    return;
	  }
	  throw null;
	}

	public Object getDataDelivery() {
	  int i = rotatingIndex + 7;
	  previousIndex = i%128;
	  int j = i%2;
	  Object result = DataDelivery;
	  int k = previousIndex + 57;
	  rotatingIndex = k%128;
	  int m = k%2 != 0 ? '/' : 'Z';
	  if (m != 'Z')
	  {
	    i = 32 / 0;
	    return result;
	  }

	  return result;
	}

	/**
	 * Accepts only a String and stores it unchanged; nothing else in this class sets the field.
	 */
	public void setDataDelivery(String value) {
	  int i = rotatingIndex + 47;
	  previousIndex = i%128;
	  int k = i%2 != 0 ? '\001' : '\000';
	  DataDelivery = value;
	  if (k != 0) {
	    i = rotatingIndex + 11;
	    previousIndex = i%128;
	    int m = i%2;
	    return;
	  }

	  throw null;
	}

	public Object getDataEncoding() {
	  int i = previousIndex;
	  int j = i + 3;
	  rotatingIndex = j%128;
	  if (j%2 == 0)
	  {
	    Object result = DataEncoding;
	    int k = i + 119;
	    rotatingIndex = k%128;
	    if (k%2 == 0)
	    {
	      return result;
	    }
	    int m = 72 / 0;
	    return result;
	  }

	  throw null;
	}

	public void setDataEncoding(Object value) {
	  int i = previousIndex + 103;
	  rotatingIndex = i%128;
	  int k = i%2;
	  int m = 1;
	  if (k != 0) {
	    m = 0;
	  }
	  DataEncoding = value;
	  if (m == 0)
	  {
	    i = 2 / 0;
	  }

	  int n = rotatingIndex + 9;
	  previousIndex = n%128;
	  int p = n%2;
	}

	public ArrayList<String> getEligibleAcquirerIDList() {
	  int i = previousIndex + 115;
	  rotatingIndex = i%128;
	  if (i%2 == 0)
	  {
	    ArrayList<String> list = EligibleAcquirerIDList;
	    int m = rotatingIndex + 39;
	    previousIndex = m%128;
	    int n = m%2;

	    return list;
	  }

	  throw null;
	}

	public void setEligibleAcquirerIDList(ArrayList<String> eligibleAcquirerIDList) {
	  int i = rotatingIndex + 1;
	  previousIndex = i%128;
	  int k = i%2;
	  EligibleAcquirerIDList = eligibleAcquirerIDList;
	  int m = previousIndex + 21;
	  rotatingIndex = m%128;
	  int n = m%2 != 0 ? 'H' : '\022';
	  if (n != 'H') {
	    return;
	  }
	  throw null;
	}

	public Object getIIN() {
	  int i = previousIndex + 33;
	  rotatingIndex = i%128;
	  int j = i%2 != 0 ? 'O' : 'D';
	  Object result = IIN;
	  if (j != 'D')
	  {
	    int k = 95 / 0;
	    return result;
	  }

	  return result;
	}

	/**
	 * The first counter value j is overwritten at once, so only i + 31 decides the branch taken
	 * after the assignment.
	 */
	public void setIIN(Object value) {
	  int i = rotatingIndex;
	  int j = i + 5;
	  previousIndex = j%128;
	  int k = j%2;
	  IIN = value;
	  j = i + 31;
	  previousIndex = j%128;
	  int m = j%2 == 0 ? '\001' : '\000';
	  if (m != 0)
	  {
	    throw null;
	  }
	  return;
	}

	public ArrayList<String> getInteropVersionList() {
	  int i = previousIndex + 41;
	  rotatingIndex = i%128;
	  int j = i%2 == 0 ? '4' : '\002';
	  if (j == '4')
	  {
	    ArrayList<String> result = InteropVersionList;
	    int k = previousIndex + 51;
	    rotatingIndex = k%128;
	    int n = k%2;

	    return result;
	  }
	  throw null;
	}

	/**
	 * A String is wrapped into a new one-element list and an ArrayList is stored as the same
	 * reference, with its element type not checked. Null or any other type leaves the current
	 * value unchanged.
	 */
	public void setInteropVersionList(Object value) {
	  if (value != null)
	  {
	    int k = rotatingIndex + 53;
	    previousIndex = k%128;
	    int m = k%2;
	    // The String case returns early, so the block below is reached only by non-null values
	    // that are not Strings.
	    if ((value instanceof String))
	    {
	      ArrayList<String> list = new ArrayList<>();
	      list.add((String)value);
	      InteropVersionList = list;
	      return;
	    }
	  }
	  if (value != null) {
	    int i = previousIndex;
	    int k = i + 21;
	    rotatingIndex = k%128;
	    if (k%2 != 0) {
	      throw null;
	    }
	    // The unchecked cast does not inspect the elements, so non-String entries only fail later,
	    // when one is read as a String.
	    if (value instanceof ArrayList) {
	      i += 21;
	      rotatingIndex = i%128;
	      int n = i%2 == 0 ? '\001' : '\000';
	      InteropVersionList = ((ArrayList<String>)value);
	      if (n != '\001') {
	        throw null;
	      }
	    }
	  }
	}

	/**
	 * Stores the reference given, null included, with no wrapping.
	 */
	public void setInteropVersionList(ArrayList<String> interopVersionList) {
	  int i = rotatingIndex + 83;
	  previousIndex = i%128;
	  int k = i%2 == 0 ? '\t' : '\'';
	  InteropVersionList = interopVersionList;
	  if (k != '\'')
	  {
	    int m = 61 / 0;
	    return;
	  }
	}

	public Object getLabel()
	{
	  int i = rotatingIndex + 39;
	  previousIndex = i%128;
	  int j = i%2 == 0 ? '\000' : '\001';
	  if (j != '\001')
	  {
	    throw null;
	  }
	  return Label;
	}

	public void setLabel(Object value)
	{
	  int i = previousIndex + 37;
	  rotatingIndex = i%128;
	  int k = i%2 != 0 ? '5' : '\b';
	  Label = value;
	  if (k == '5') {
	    throw null;
	  }
	  return;
	}

	public Object getMethodID() {
	  int i = rotatingIndex;
	  int j = i + 87;
	  previousIndex = j%128;
	  int k = j%2;
	  Object result = MethodID;
	  int m = i + 25;
	  previousIndex = m%128;
	  int n = m%2;

	  return result;
	}

	/**
	 * Accepts a String, but the field is typed Object, so getMethodID returns it as Object.
	 */
	public void setMethodID(String value) {
	  int i = rotatingIndex + 25;
	  previousIndex = i%128;
	  int k = i%2 == 0 ? '6' : '\024';
	  MethodID = value;
	  if (k != '\024') {
	    throw null;
	  }
	  return;
	}

	public ArrayList<String> getPAServiceList() {
	  int i = previousIndex + 53;
	  rotatingIndex = i%128;
	  int j = i%2;
	  int k = j == 0 ? '[' : '1';
	  if (k == '1') {
	    throw null;
	  }
	  ArrayList<String> list = PAServiceList;
	  int m = rotatingIndex + 39;
	  previousIndex = m%128;
	  int n = m%2;

	  return list;
	}

	/**
	 * Stores the list reference without copying; the counters are stepped twice around the
	 * assignment.
	 */
	public void setPAServiceList(ArrayList<String> paServiceList)
	{
	  int i = rotatingIndex + 99;
	  previousIndex = i%128;
	  int j = i%2;
	  PAServiceList = paServiceList;
	  j = previousIndex + 95;
	  rotatingIndex = j%128;
	  int m = j%2;
	}

	public Object getPreferredLanguage() {
	  int i = rotatingIndex;
	  int j = i + 125;
	  previousIndex = j%128;
	  int k = j%2 == 0 ? ']' : 'O';
	  if (k == 'O')
	  {
	    Object result = PreferredLanguage;
	    j = i + 57;
	    previousIndex = j%128;
	    k = j%2 == 0 ? '!' : 'K';
	    if (k != '!') {
	      return result;
	    }
	    i = 11 / 0;
	    return result;
	  }

	  throw null;
	}

	public void setPreferredLanguage(Object value) {
	  int i = rotatingIndex;
	  int j = i + 25;
	  previousIndex = j%128;
	  int k = j%2 == 0 ? '\000' : '\001';
	  PreferredLanguage = value;
	  if (k == '\001')
	  {
	    j = i + 91;
	    previousIndex = j%128;
	    k = j%2 == 0 ? '\026' : 'A';
	    if (k == 'A')
	    {
	      return;
	    }
	    throw null;
	  }
	  throw null;
	}

	public Object getPreferredName() {
	  int i = rotatingIndex + 55;
	  previousIndex = i%128;
	  int j = i%2;
	  Object result = PreferredName;
	  int k = previousIndex + 101;
	  rotatingIndex = k%128;
	  int n = k%2;

	  return result;
	}

	public void setPreferredName(Object value) {
	  int i = previousIndex + 37;
	  rotatingIndex = i%128;
	  int k = i%2;
	  int m = 1;
	  if (k != 0) {
	    m = 0;
	  }
	  PreferredName = value;
	  if (m != 0)
	  {
	    return;
	  }
	  throw null;
	}

	public int getPriority() {
	  int i = previousIndex + 47;
	  rotatingIndex = i%128;
	  int j = i%2;
	  if (j == 0) {
	    return Priority;
	  }

	  throw null;
	}

	/**
	 * Converts the value through String.valueOf before parseInt, so both Integer 12 and "12" give
	 * 12. Text such as "5.0" or " 5" throws NumberFormatException, which is caught, printed, and
	 * turns Priority into 0.
	 */
	public void setPriority(Object value)
	{
	  int i = previousIndex + 77;
	  rotatingIndex = i%128;
	  int j = i%2;
	  // Null skips parsing entirely and leaves Priority unchanged, rather than resetting it to 0.
	  if (value != null)
	  {
	    try
	    {
	      Priority = Integer.parseInt(String.valueOf(value));
	      // A successful parse returns at once, so the counter step below runs only for null or
	      // unparsable input.
	      return;
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	      Priority = 0;
	    }
	  }
	  int k = previousIndex + 33;
	  rotatingIndex = k%128;
	  if (k%2 == 0) {
	    return;
	  }
	  throw null;
	}

	public ArrayList<String> getSCAlgorithmSuiteList()
	{
	  int i = previousIndex;
	  int j = i + 25;
	  rotatingIndex = j%128;
	  int m = j%2;
	  ArrayList<String> list = SCAlgorithmSuiteList;
	  int k = i + 25;
	  rotatingIndex = k%128;
	  int n = k%2;
	  return list;
	}

	/**
	 * Behaves like the Object form of setAdditionalKDIL: null gives an empty list, and a non-null
	 * value is cast to String and becomes the only element.
	 */
	public void setSCAlgorithmSuiteList(Object value) {
	  ArrayList<String> list = new ArrayList<>();
	  if (value != null)
	  {
	    int i = previousIndex + 111;
	    rotatingIndex = i%128;
	    int j = i%2;
	    list.add((String)value);
	  }
	  SCAlgorithmSuiteList = list;
	  int k = previousIndex + 17;
	  rotatingIndex = k%128;
	  int m = k%2;
	}

	public void setSCAlgorithmSuiteList(ArrayList<String> scAlgorithmSuiteList)
	{
	  int i = rotatingIndex + 23;
	  previousIndex = i%128;
	  int j = i%2 == 0 ? '\000' : '\001';
	  SCAlgorithmSuiteList = scAlgorithmSuiteList;
	  if (j != '\000')
	  {
	    i = previousIndex + 75;
	    rotatingIndex = i%128;
	    int m = i%2;
	    return;
	  }
	  throw null;
	}

	public ArrayList<String> getSupportsCVMethodIDList()
	{
	  int i = rotatingIndex + 55;
	  previousIndex = i%128;
	  int k = i%2 == 0 ? '\000' : '\001';
	  ArrayList<String> list;
	  if (k != '\001')
	  {
		list = SupportsCVMethodIDList;
		int j = 65 / 0;
	  }
	  else list = SupportsCVMethodIDList;

	  i = previousIndex + 95;
	  rotatingIndex = i%128;
	  int m = i%2;
	  return list;
	}

	/**
	 * Both null and the empty string give an empty list, so an empty source value never becomes an
	 * element; any other string becomes the single entry.
	 */
	public void setSupportsCVMethodIDList(String value)
	{
	  ArrayList<String> list = new ArrayList<>();
	  if (value != null)
	  {
	    int i = previousIndex + 51;
	    rotatingIndex = i%128;
	    int j = i%2;
	    int k = value.equals("") ? '7' : 'C';
	    if (k != '7')
	    {
	      k = rotatingIndex + 53;
	      previousIndex = k%128;
	      int m = k%2;
	      list.add(value);
	    }
	  }
	  SupportsCVMethodIDList = list;
	}

	/**
	 * Stores the caller's list directly, so an empty or null list is kept as given, unlike the
	 * String overload above.
	 */
	public void setSupportsCVMethodIDList(ArrayList<String> supportsCVMethodIDList)
	{
	  int i = rotatingIndex;
	  int j = i + 93;
	  previousIndex = j%128;
	  int k = j%2;
	  SupportsCVMethodIDList = supportsCVMethodIDList;
	  j = i + 73;
	  previousIndex = j%128;
	  int m = j%2 == 0 ? '\001' : '\000';
	  if (m != '\001') {
	    return;
	  }
	  int n = 73 / 0;
	}

	public Object getSupportsTRMList() {
	  int i = previousIndex + 33;
	  rotatingIndex = i%128;
	  int j = i%2;
	  Object result = SupportsTRMList;

	  int k = i + 27;
	  previousIndex = k%128;
	  int m = k%2;
	  if (m == 0)
	  {
	    throw null;
	  }
	  return result;
	}

	public void setSupportsTRMList(String value) {
	  int i = rotatingIndex + 77;
	  previousIndex = i%128;
	  int k = i%2;
	  int m = 0;
	  if (k != 0) {
	    m = 1;
	  }
	  SupportsTRMList = value;
	  if (m == 1) {
	    return;
	  }

	  throw null;
	}

	public Object getSvID()
	{
	  int i = rotatingIndex + 101;
	  previousIndex = i%128;
	  int m = i%2;
	  Object result = SvID;
	  int j = rotatingIndex + 91;
	  previousIndex = j%128;
	  int k = j%2 == 0 ? '=' : '\023';
	  if (k != '\023')
	  {
	    int n = 7 / 0;
	  }
	  return result;
	}

	public void setSvID(Object value)
	{
	  // On the first call after class load previousIndex is 1, so j is 84, rotatingIndex becomes
	  // 84, and the second step gives 183 % 128 = 55 for previousIndex; 183 is odd, so m is 1 and
	  // the method returns normally.
	  int i = previousIndex;
	  int j = i + 83;
	  rotatingIndex = j%128;
	  int k = j%2;
	  SvID = value;
	  j = rotatingIndex + 99;
	  previousIndex = j%128;
	  int m = j%2 == 0 ? '\000' : '\001';
	  if (m != '\001')
	  {
	    throw null;
	  }
	  return;
	}

	public Object getFirstGenAID()
	{
	  int i = rotatingIndex;
	  int j = i + 111;
	  previousIndex = j%128;
	  int k = j%2;
	  Object result = FirstGenAID;
	  int m = i + 111;
	  previousIndex = m%128;
	  int n = m%2;

	  return result;
	}

	public void setFirstGenAID(Object value)
	{
	  int i = previousIndex + 25;
	  rotatingIndex = i%128;
	  int k = i%2;
	  FirstGenAID = value;
	  k = rotatingIndex + 93;
	  previousIndex = k%128;
	  int m = k%2 == 0 ? 'J' : 'K';
	  if (m == 'J')
	  {
	    throw null;
	  }
	  return;
	}

	public Object getFirstGenKernelID()
	{
	  int i = rotatingIndex;
	  int k = i + 71;
	  previousIndex = k%128;
	  int m = k%2 == 0 ? '\001' : '\000';
	  Object result;
	  if (m != '\001')
	    result = FirstGenKernelID;
	  else
	  {
	    result = FirstGenKernelID;
	    int j = 3 / 0;
	  }
	  k = i + 121;
	  previousIndex = k%128;
	  m = k%2 == 0 ? '\001' : '\000';
	  if (m != '\001') {
	    return result;
	  }
	  int n = 27 / 0;
	  return result;
	}

	/**
	 * A non-null value is cast to String and uppercased before it is stored, so "abc" becomes
	 * "ABC"; null is stored as null, and a non-String value throws ClassCastException.
	 */
	public void setFirstGenKernelID(Object value) {
	  int k;
	  int m;
	  if (value != null)
	  {
	    k = previousIndex + 75;
	    rotatingIndex = k%128;
	    m = k % 2 != 0 ? 2 : 1;
	    // Reassigning the parameter means the uppercased text, not the raw source value, reaches
	    // the field below.
	    value = ((String)value).toUpperCase();
	    if (m != 1) {
	      k = 66 / 0;
	    }
	  }
	  FirstGenKernelID = value;
	  k = rotatingIndex + 31;
	  previousIndex = k%128;
	  m = k%2;
	}

	public Object getSvIDGroup()
	{
	  int i = previousIndex;
	  int j = i + 99;
	  rotatingIndex = j%128;
	  int k = j%2;
	  Object result = SvIDGroup;
	  j = i + 57;
	  rotatingIndex = j%128;
	  int m = j%2;

	  return result;
	}

	public void setSvIDGroup(Object value) {
	  int i = previousIndex + 103;
	  rotatingIndex = i%128;
	  int k = i%2 != 0 ? '\001' : '\000';
	  SvIDGroup = value;
	  if (k != 0) {
	    i = 1 / 0;
	  }
	}

	public Object getTechnology()
	{
	  int i = previousIndex + 39;
	  rotatingIndex = i%128;
	  int j = i%2 != 0 ? 'U' : '8';
	  Object result;
	  if (j != '8')
	  {
	    result = Technology;
	    j = 15 / 0;
	  }
	  else {
	    result = Technology;
	  }
	  i = rotatingIndex + 51;
	  previousIndex = i%128;
	  int k = i%2 != 0 ? '\001' : '\000';
	  if (k != '\001')
	  {
	    throw null;
	  }
	  return result;
	}

	/**
	 * Stores the value unchanged; both counter steps start from the same saved previousIndex, so
	 * the first rotatingIndex is simply overwritten.
	 */
	public void setTechnology(Object value) {
	  int i = previousIndex;
	  int j = i + 111;
	  rotatingIndex = j%128;
	  int k = j%2;
	  Technology = value;
	  j = i + 9;
	  rotatingIndex = j%128;
	  int m = j%2;

	}

	public Object getTerminalInteraction()
	{
	  int i = rotatingIndex + 107;
	  previousIndex = i%128;
	  int k = i%2 == 0 ? 'R' : '\021';
	  if (k == '\021') {
	    return TerminalInteraction;
	  }

	  throw null;
	}

	public void setTerminalInteraction(Object value)
	{
	  int i = previousIndex;
	  int j = i + 103;
	  rotatingIndex = j%128;
	  int k = j%2;
	  TerminalInteraction = value;
	  j = i + 121;
	  rotatingIndex = j%128;
	  int m = j%2 != 0 ? '@' : '\r';
	  if (m != '@') {
	    return;
	  }
	  int n = 39 / 0;
	}

	public ArrayList<String> getTRMCapabilityList()
	{
	  int i = previousIndex + 125;
	  rotatingIndex = i%128;
	  int j = i%2 != 0 ? '\001' : '\000';
	  ArrayList<String> list;
	  if (j != '\001') {
	    list = TRMCapabilityList;
	  } else {
	    list = TRMCapabilityList;
	    i = 12 / 0;
	  }
	  return list;
	}

	/**
	 * Wraps a non-null value, which must be a String, into a one-element list; null gives an empty
	 * list.
	 */
	public void setTRMCapabilityList(Object value)
	{
	  ArrayList<String> list = new ArrayList<>();
	  if (value != null)
	  {
	    list.add((String)value);
	    int i = rotatingIndex + 81;
	    previousIndex = i%128;
	    int j = i%2;
	  }
	  TRMCapabilityList = list;
	  int k = rotatingIndex + 87;
	  previousIndex = k%128;
	  int m = k%2 == 0 ? 37 : 55;
	  if (m != 37)
	  {
	    return;
	  }
	  k = 9 / 0;
	}

	/**
	 * Stores the reference as given; the counter is set twice from the same starting
	 * rotatingIndex, and only the second value i + 51 remains.
	 */
	public void setTRMCapabilityList(ArrayList<String> trmCapabilityList) {
	  int i = rotatingIndex;
	  int j = i + 87;
	  previousIndex = j%128;
	  int k = j%2;
	  TRMCapabilityList = trmCapabilityList;
	  j = i + 51;
	  previousIndex = j%128;
	  int m = j%2;

	}

	@Override
	public String toString()
	{
		// Gson serialises the instance fields by reflection and skips the static counters by
		// default. Parsing the output again and calling toString on the tree yields compact JSON,
		// and fields left null are absent from it.
		String json = new JsonParser().parse(new Gson().toJson(this)).toString();
	  int i = previousIndex + 121;
	  rotatingIndex = i%128;
	  int j = i%2;
	  return json;
	}
}
