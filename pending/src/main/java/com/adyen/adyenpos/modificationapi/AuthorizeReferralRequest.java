/*
 * Builds the SOAP envelope for an authoriseReferral call from the inherited modification fields,
 * logs it and returns it as a string. getXmlMessage writes the nesting Envelope, Body,
 * authoriseReferral, modificationRequest, and inside it authorisationCode, merchantAccount and
 * originalReference in that order. debug() renders a short field summary that is logged after each
 * serialization and also returned by toString. If serialization throws, the error is logged and an
 * empty string is returned instead of a partial document.
 */
package com.adyen.adyenpos.modificationapi;

import android.util.Log;
import android.util.Xml;

import com.adyen.library.util.XmlUtil;
import com.adyen.services.payment.ModificationRequest;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class AuthorizeReferralRequest extends ModificationRequest {
	
	private static final String tag = "adyen-lib-" + AuthorizeReferralRequest.class.getSimpleName();

	public String getXmlMessage() {
		// Starts empty and is only replaced after endDocument succeeds, so any exception leaves
		// the caller with "" rather than half-written XML.
		String result = "";
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			// The second argument makes the XML declaration carry standalone="yes".
			serializer.startDocument("UTF-8", true);
			// setPrefix binds each prefix for the next element written, so all five declarations
			// land on the Envelope element and are inherited by every child.
			serializer.setPrefix("soap", "http://schemas.xmlsoap.org/soap/envelope/");
			serializer.setPrefix("xsd", "http://www.w3.org/2001/XMLSchema");
			serializer.setPrefix("xsi", "http://www.w3.org/2001/XMLSchema-instance");
			serializer.setPrefix("ns1", "http://payment.services.adyen.com");
			serializer.setPrefix("ns2", "http://common.services.adyen.com");
			serializer.startTag("http://schemas.xmlsoap.org/soap/envelope/", "Envelope");
			serializer.startTag("http://schemas.xmlsoap.org/soap/envelope/", "Body");
			serializer.startTag("http://payment.services.adyen.com", "authoriseReferral");
			serializer.attribute("", "xmlns:ns1", "http://payment.services.adyen.com");
			serializer.startTag("http://payment.services.adyen.com", "modificationRequest");

			// Each field uses an empty namespace plus an explicit xmlns attribute, so the element
			// is written without a prefix but still sits in the payment namespace.
			serializer.startTag("", "authorisationCode");
			serializer.attribute("", "xmlns", "http://payment.services.adyen.com");
			serializer.text(getAuthorisationCode());
			serializer.endTag("", "authorisationCode");

			serializer.startTag("", "merchantAccount");
			serializer.attribute("", "xmlns", "http://payment.services.adyen.com");
			serializer.text(getMerchantAccount());
			serializer.endTag("", "merchantAccount");

			serializer.startTag("", "originalReference");
			serializer.attribute("", "xmlns", "http://payment.services.adyen.com");
			serializer.text(getOriginalReference());
			serializer.endTag("", "originalReference");

			serializer.endTag("http://payment.services.adyen.com", "modificationRequest");
			serializer.endTag("http://payment.services.adyen.com", "authoriseReferral");
			serializer.endTag("http://schemas.xmlsoap.org/soap/envelope/", "Body");
			serializer.endTag("http://schemas.xmlsoap.org/soap/envelope/", "Envelope");
			serializer.endDocument();
			result = writer.toString();
		} catch (Exception e) {
			Log.e(tag, "", e);
		}

		// Runs even after a failure, in which case the empty result is what gets logged.
		XmlUtil.logPrettyXml(result);
		Log.i(tag, debug());
		return result;
	}
	
	/**
	 * Includes reference, which getXmlMessage never writes into the envelope.
	 */
	public String debug()
	{	String result = "\nAuthorizeReferralRequest\n";
		
		result += "merchantAccount=" + this.getMerchantAccount() + 
							",authorisationCode=" + this.getAuthorisationCode() + 
							",originalReference=" + this.getOriginalReference() + 
							",reference=" + this.getReference() + 
							"\n----------------------\n";

		return result;
	}
	
	@Override
	public String toString() {
		return this.debug();
	}

}
