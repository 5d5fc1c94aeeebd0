package com.pelvinex.vac.tc.emvconverter;

import com.google.gson.annotations.SerializedName;

/**
 * Gson binds fields by the exact SerializedName strings, so names containing dots are literal
 * keys, not nested paths.
 */
public class Receipt {

/**
 * Renaming a Java field is harmless, but changing any of these strings breaks matching with the
 * JSON keys.
 */
@SerializedName("ReceiptData")
private String receiptData;

@SerializedName("emv.card.MaskedPANLast4")
private String maskedPANLast4;

@SerializedName("emv.poi.Amount")
private String amount;

@SerializedName("emv.card.SvID")
private String svId;

@SerializedName("emv.poi.Date")
private String date;

@SerializedName("emv.poi.Time")
private String time;

@SerializedName("ApprovalCode")
private String approvalCode;

/**
 * Declared as Object, so Gson keeps whatever JSON type arrives; a string becomes a String and an
 * object becomes a map.
 */
@SerializedName("emv.card.ApplicationLabel")
private Object applicationLabel;

@SerializedName("emv.card.ExpiryDate")
private String expDate;

@SerializedName("emv.poi.CurrencyCode")
private String currencyCode;
/**
 * 
 * @return
 *     The applicationLabel
 */
public Object getApplicationLabel() {
return applicationLabel;
}

/**
 * 
 * @param applicationLabel
 *     The applicationLabel
 */
public void setApplicationLabel(Object applicationLabel) {
this.applicationLabel = applicationLabel;
}

/**
 * 
 * @return
 *     The time
 */
public String getTime() {
return time;
}

/**
 * 
 * @param time
 *     The time
 */
public void setTime(String time) {
this.time = time;
}

/**
 * 
 * @return
 *     The date
 */
public String getDate() {
return date;
}

/**
 * 
 * @param date
 *     The date
 */
public void setDate(String date) {
this.date = date;
}

/**
 * 
 * @return
 *     The maskedPANLast4
 */
public String getMaskedPANLast4() {
return maskedPANLast4;
}

/**
 * 
 * @param maskedPANLast4
 *     The maskedPANLast4
 */
public void setMaskedPANLast4(String maskedPANLast4) {
this.maskedPANLast4 = maskedPANLast4;
}

/**
*
* @return
*     The receiptData
*/
public String getReceiptData() {
return receiptData;
}

/**
* 
* @param receiptData
*     The receiptData
*/
public void setReceiptData(String receiptData) {
this.receiptData = receiptData;
}


/**
*
* @return
*     The amount
*/
public String getAmount() {
return amount;
}

/**
* 
* @param amount
*     The amount
*/
public void setAmount(String amount) {
this.amount = amount;
}

/**
*
* @return
*     The svId
*/
public String getSvID() {
// Gson reads and writes the field, not this getter, so the getter's name does not affect the JSON
// key.
return svId;
}

/**
* 
* @param reqId
*     The svId
*/
public void setSvID(String reqId) {
// The parameter is named reqId but the value is stored in svId.
this.svId = reqId;
}

/**
*
* @return
*     The expDate
*/
public String getExpDate() {
return expDate;
}

/**
* 
* @param expDate
*     The expDate
*/
public void setExpDate(String expDate) {
this.expDate = expDate;
}

/**
*
* @return
*     The currencyCode
*/
public String getCurrencyCode() {
return currencyCode;
}

/**
* 
* @param currencyCode
*     The currencyCode
*/
public void setCurrencyCode(String currencyCode) {
this.currencyCode = currencyCode;
}
/**
 *
 * @return
 *     The approvalCode
 */
public String getApprovalCode() {
	    return approvalCode;
	}

	/**
	 *
	 * @param approvalCode
	 *     The approvalCode
	 */
public void setApprovalCode(String approvalCode) {
	    this.approvalCode = approvalCode;
}
}
