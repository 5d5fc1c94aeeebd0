/*
 * Serializes a cancel-or-refund style modification to a SOAP envelope whose operation element name
 * is supplied at construction. getXmlMessage always writes merchantAccount and originalReference.
 * It then adds reference, modificationAmount, additionalData and posRequestData only when their
 * guards pass, so the shape of the message depends on both the operation string and which
 * inherited fields are set. debug() gives a one-line summary used by toString and logged after
 * every call. On any serialization error the failure goes to LogDiagnose and an empty string is
 * returned.
 */
package com.adyen.adyenpos.modificationapi;

import android.util.Log;
import android.util.Xml;

import com.adyen.library.util.LogDiagnose;
import com.adyen.library.util.XmlUtil;
import com.adyen.services.payment.PosCancelOrRefundModificationRequest;
import com.adyen.util.Text;

import java.io.StringWriter;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

public class CancelOrRefundPosModificationRequest extends PosCancelOrRefundModificationRequest {

	/**
	 * Used as the name of both the opening and the closing operation element, and compared
	 * case-insensitively with "scheduleRefund" to decide whether an amount is sent.
	 */
	private String operation;
	private static final String tag = "adyen-lib-" + CancelOrRefundPosModificationRequest.class.getSimpleName();
	
	public CancelOrRefundPosModificationRequest(String operation) {
		this.operation = operation;
	}

	public String getXmlMessage() {
		String result = "";
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		try {
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);

			serializer.setPrefix("soap", "http://schemas.xmlsoap.org/soap/envelope/");
			serializer.setPrefix("xsd", "http://www.w3.org/2001/XMLSchema");
			serializer.setPrefix("xsi", "http://www.w3.org/2001/XMLSchema-instance");
			// The prefix mapping differs from AuthorizeReferralRequest: here ns0 is the payment
			// namespace and ns1 the common namespace.
			serializer.setPrefix("ns0", "http://payment.services.adyen.com");
			serializer.setPrefix("ns1", "http://common.services.adyen.com");
			serializer.startTag("http://schemas.xmlsoap.org/soap/envelope/", "Envelope");
			serializer.startTag("http://schemas.xmlsoap.org/soap/envelope/", "Body");
			serializer.startTag("http://payment.services.adyen.com", operation);
			serializer.startTag("http://payment.services.adyen.com", "modificationRequest");

			//field1
			serializer.startTag("http://payment.services.adyen.com", "merchantAccount");
			serializer.text(this.getMerchantAccount());
			serializer.endTag("http://payment.services.adyen.com", "merchantAccount");

			//field2
			serializer.startTag("http://payment.services.adyen.com", "originalReference");
			if (!Text.isEmptyOrNull(this.getOriginalReference())) {
				serializer.text(this.getOriginalReference());
			}
			serializer.endTag("http://payment.services.adyen.com", "originalReference");

			//field3
			if (!Text.isEmptyOrNull(this.getReference())) {
				// Unlike originalReference, the whole reference element is skipped when the value
				// is null or empty.
				serializer.startTag("http://payment.services.adyen.com", "reference");
				serializer.text(this.getReference());
				serializer.endTag("http://payment.services.adyen.com", "reference");
			}
			//field 4
			if ("scheduleRefund".equalsIgnoreCase(operation) && this.getModificationAmount() != null) {
				// Only sent when the operation equals "scheduleRefund" ignoring case, so
				// "ScheduleRefund" qualifies too. Any other operation never carries an amount even
				// if one is set.
				serializer.startTag("http://payment.services.adyen.com", "modificationAmount");
				// currency and value belong to the common namespace, not the payment one used by
				// their parent.
				serializer.startTag("http://common.services.adyen.com", "currency");
				serializer.text(this.getModificationAmount().getCurrency());
				serializer.endTag("http://common.services.adyen.com", "currency");
				serializer.startTag("http://common.services.adyen.com", "value");
				// The numeric value is written as its decimal text, e.g. 1500 becomes "1500"; no
				// currency scaling happens here.
				serializer.text(Long.toString(this.getModificationAmount().getValue()));
				serializer.endTag("http://common.services.adyen.com", "value");
				serializer.endTag("http://payment.services.adyen.com", "modificationAmount");
			}
			//field 5
			if (this.getAdditionalData() != null && this.getAdditionalData().size() > 0) {
				// Written only for a non-null, non-empty map; each pair becomes an entry with key
				// and value children, in the map's own iteration order.
				serializer.startTag("http://payment.services.adyen.com", "additionalData");
				
				for (Map.Entry<String, String> item : this.getAdditionalData()
						.entrySet()) {
					
					// An empty namespace leaves entry, key and value unqualified.
					serializer.startTag("", "entry");
						serializer.startTag("", "key");
						serializer.text(item.getKey());
						serializer.endTag("", "key");
						
						serializer.startTag("", "value");
						serializer.text(item.getValue());
						serializer.endTag("", "value");
						
					serializer.endTag("", "entry");				
				}
				
				serializer.endTag("http://payment.services.adyen.com", "additionalData");
			}
			//field 6
			if (this.getPosRequestData() != null) {
				// Once posRequestData is present, all eight child elements are always written in
				// this fixed order; a null or empty field gives an empty element rather than
				// dropping it.
				serializer.startTag("http://payment.services.adyen.com", "posRequestData");
				// start tags
				serializer.startTag("http://payment.services.adyen.com", "amountAuthorised");
					if (!Text.isEmptyOrNull(this.getPosRequestData().getAmountAuthorised())) {
						serializer.text(this.getPosRequestData().getAmountAuthorised());
					}
				serializer.endTag("http://payment.services.adyen.com", "amountAuthorised");
				
				serializer.startTag("http://payment.services.adyen.com", "originatorsTransactionReference");
					if (!Text.isEmptyOrNull(this.getPosRequestData().getOriginatorsTransactionReference())) {
						serializer.text(this.getPosRequestData().getOriginatorsTransactionReference());
					}
				serializer.endTag("http://payment.services.adyen.com", "originatorsTransactionReference");

				serializer.startTag("http://payment.services.adyen.com", "srcId");
					if (!Text.isEmptyOrNull(this.getPosRequestData().getSrcId())) {
						serializer.text(this.getPosRequestData().getSrcId());
					}
				serializer.endTag("http://payment.services.adyen.com", "srcId");
				
				serializer.startTag("http://payment.services.adyen.com", "tenderReference");
				if (!Text.isEmptyOrNull(this.getPosRequestData().getTenderReference())) {
						serializer.text(this.getPosRequestData().getTenderReference());
					}
				serializer.endTag("http://payment.services.adyen.com", "tenderReference");
				
				serializer.startTag("http://payment.services.adyen.com", "terminalIdentification");
					if (!Text.isEmptyOrNull(this.getPosRequestData().getTerminalIdentification())) {
						serializer.text(this.getPosRequestData().getTerminalIdentification());
					}
				serializer.endTag("http://payment.services.adyen.com", "terminalIdentification");
				
				serializer.startTag("http://payment.services.adyen.com", "transactionType");
					if (!Text.isEmptyOrNull(this.getPosRequestData().getTransactionType())) {
						serializer.text(this.getPosRequestData().getTransactionType());
					}
				serializer.endTag("http://payment.services.adyen.com", "transactionType");
				
				serializer.startTag("http://payment.services.adyen.com", "trxRefNum");
					if (!Text.isEmptyOrNull(this.getPosRequestData().getTrxRefNum())) {
						serializer.text(this.getPosRequestData().getTrxRefNum());
					}
				serializer.endTag("http://payment.services.adyen.com", "trxRefNum");
				
				serializer.startTag("http://payment.services.adyen.com", "uniqueTerminalId");
					if (!Text.isEmptyOrNull(this.getPosRequestData().getUniqueTerminalId())) {
						serializer.text(this.getPosRequestData().getUniqueTerminalId());
					}
				serializer.endTag("http://payment.services.adyen.com", "uniqueTerminalId");
				
				serializer.endTag("http://payment.services.adyen.com", "posRequestData");
			}

			// Closes in exact reverse of the opening order, reusing the same operation name as the
			// opening tag.
			serializer.endTag("http://payment.services.adyen.com", "modificationRequest");
			serializer.endTag("http://payment.services.adyen.com", operation);
			serializer.endTag("http://schemas.xmlsoap.org/soap/envelope/", "Body");
			serializer.endTag("http://schemas.xmlsoap.org/soap/envelope/", "Envelope");
			serializer.endDocument();
			result = writer.toString();
		} catch (Exception e) {
			// result is still "" here, so the caller receives an empty message.
			LogDiagnose.e(tag, "", e, false);
		}

		// Logs even when serialization failed and the result is empty.
		XmlUtil.logPrettyXml(result);
		Log.i(tag, debug());
		return result;		
	}
	
	@Override
	public String toString() {
		return this.debug();
	}	

	/**
	 * Leaves out additionalData and posRequestData; modificationAmount is printed through its own
	 * toString.
	 */
	public String debug()
	{	
		String result = "\nCancelOrRefundPosModificationRequest\n";
		
		result += "merchantAccount=" + this.getMerchantAccount() + 
				",modificationAmount=" + this.getModificationAmount() + 
				",originalReference=" + this.getOriginalReference() + 
				",reference=" + this.getReference() + 
				"\n----------------------\n";
		
		return result;
	}
}
