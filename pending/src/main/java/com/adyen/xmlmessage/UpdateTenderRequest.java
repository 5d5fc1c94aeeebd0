/*
 * Builds the SOAP envelope for an updateTender call as one string by streaming elements through an
 * Android XmlSerializer into a StringWriter. The values come from the getters inherited from the
 * posregister request class. The envelope and body wrap a single request element in the
 * posregister namespace. merchantAccount, terminalId and process are always written, while every
 * other field is emitted only when it is present. Any exception thrown while serializing is logged
 * and turns the result into an empty string, and the debug text is logged either way.
 */
package com.adyen.xmlmessage;

import android.util.Log;
import android.util.Xml;

import com.adyen.library.util.LogDiagnose;
import com.adyen.util.Text;

import java.io.StringWriter;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

/**
 * Object to prepare the xml message for an update tender request.
 */
public class UpdateTenderRequest extends com.adyen.posregister.UpdateTenderRequest {
    /**
     * Log tag, for example "adyen-lib-UpdateTenderRequest", shared by the success and failure log
     * lines.
     */
    private static final String TAG = "adyen-lib-" + UpdateTenderRequest.class.getSimpleName();

    /**
     * Build the SOAP XML message from scratch from the given UpdateTenderRequest
     *
     * @return xml message
     */
    public String getXmlMessage() {
        // Stays empty unless every step down to endDocument succeeds, so callers must treat an
        // empty string as a failed build.
        String xmlMessage = "";
        XmlSerializer s = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            s.setOutput(writer);
            // Request fields use this namespace; COMMON_NAMESPACE is used only for currency and
            // value inside adjustAmount.
            final String UPDATE_NAMESPACE = "http://posregister.services.adyen.com";
            String COMMON_NAMESPACE = "http://common.services.adyen.com";

            // Header
            s.startDocument("UTF-8", true);

            // Each endTag below must name the same namespace and tag as the innermost open
            // startTag, so the closing order is the exact reverse of the opening order.
            s.startTag("http://schemas.xmlsoap.org/soap/envelope/", "Envelope");
            // The xsd and xsi declarations are written as ordinary attributes named "xmlns:..."
            // rather than bound through setPrefix.
            s.attribute("", "xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
            s.attribute("", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");

            // Body
            s.startTag("http://schemas.xmlsoap.org/soap/envelope/", "Body");
            s.startTag(UPDATE_NAMESPACE, "updateTender");

            //Request
            s.startTag(UPDATE_NAMESPACE, "request");

            {

                // merchantAccount and terminalId are written unconditionally, unlike the
                // null-checked fields that follow.
                s.startTag(UPDATE_NAMESPACE, "merchantAccount");
                s.text(getMerchantAccount());
                s.endTag(UPDATE_NAMESPACE, "merchantAccount");

                s.startTag(UPDATE_NAMESPACE, "terminalId");
                s.text(getTerminalId());
                s.endTag(UPDATE_NAMESPACE, "terminalId");

                // Optional fields are left out entirely when null, rather than written as empty
                // elements.
                if (getTenderReference() != null) {
                    s.startTag(UPDATE_NAMESPACE, "tenderReference");
                    s.text(getTenderReference());
                    s.endTag(UPDATE_NAMESPACE, "tenderReference");
                }

                if (getModifyState() != null) {
                    s.startTag(UPDATE_NAMESPACE, "modifyState");
                    // Enum values go on the wire as their constant name, so renaming a constant
                    // changes the XML that is sent.
                    s.text(getModifyState().name());
                    s.endTag(UPDATE_NAMESPACE, "modifyState");
                }

                if (getAttendantActionResultCode() != null) {
                    s.startTag(UPDATE_NAMESPACE, "attendantActionResultCode");
                    s.text(getAttendantActionResultCode().name());
                    s.endTag(UPDATE_NAMESPACE, "attendantActionResultCode");
                }

                // Once a card is set, number, expiryMonth and expiryYear are always written;
                // holderName is skipped whenever Text.isEmptyOrNull reports true for it.
                if (getCard() != null) {
                    s.startTag(UPDATE_NAMESPACE, "card");

                    s.startTag(UPDATE_NAMESPACE, "number");
                    s.text(getCard().getNumber());
                    s.endTag(UPDATE_NAMESPACE, "number");

                    s.startTag(UPDATE_NAMESPACE, "expiryMonth");
                    s.text(getCard().getExpiryMonth());
                    s.endTag(UPDATE_NAMESPACE, "expiryMonth");

                    s.startTag(UPDATE_NAMESPACE, "expiryYear");
                    s.text(getCard().getExpiryYear());
                    s.endTag(UPDATE_NAMESPACE, "expiryYear");

                    if (!Text.isEmptyOrNull(getCard().getHolderName())) {
                        s.startTag(UPDATE_NAMESPACE, "holderName");
                        s.text(getCard().getHolderName());
                        s.endTag(UPDATE_NAMESPACE, "holderName");
                    }

                    s.endTag(UPDATE_NAMESPACE, "card");
                }

                if (getAdjustAmount() != null) {
                    s.startTag(UPDATE_NAMESPACE, "adjustAmount");
                    // The amount's children take the common namespace while their parent stays in
                    // the posregister namespace.
                    s.startTag(COMMON_NAMESPACE, "currency");
                    s.text(getAdjustAmount().getCurrency());
                    s.endTag(COMMON_NAMESPACE, "currency");

                    s.startTag(COMMON_NAMESPACE, "value");
                    // Concatenating with an empty string converts the value to text, so a value of
                    // 1250 is written as "1250".
                    s.text(getAdjustAmount().getValue() + "");
                    s.endTag(COMMON_NAMESPACE, "value");
                    s.endTag(UPDATE_NAMESPACE, "adjustAmount");
                }

                if (getAuthCode() != null) {
                    s.startTag(UPDATE_NAMESPACE, "authCode");
                    s.text(getAuthCode());
                    s.endTag(UPDATE_NAMESPACE, "authCode");
                }

                // process is mandatory and is written as the literal text "true" or "false".
                s.startTag(UPDATE_NAMESPACE, "process");
                s.text(isProcess() ? "true" : "false");
                s.endTag(UPDATE_NAMESPACE, "process");

                // Each map entry becomes an entry element holding key and value children in no
                // namespace, in the order entrySet iterates. An empty map still produces an empty
                // additionalData element.
                if (getAdditionalData() != null) {
                    s.startTag(UPDATE_NAMESPACE, "additionalData");
                    for (Map.Entry<String, String> e : getAdditionalData().entrySet()) {
                        s.startTag("", "entry");
                        s.startTag("", "key");
                        s.text(e.getKey());
                        s.endTag("", "key");
                        s.startTag("", "value");
                        s.text(e.getValue());
                        s.endTag("", "value");
                        s.endTag("", "entry");
                    }
                    s.endTag(UPDATE_NAMESPACE, "additionalData");
                }
            }

            //End of Request
            s.endTag(UPDATE_NAMESPACE, "request");

            s.endTag(UPDATE_NAMESPACE, "updateTender");

            s.endTag("http://schemas.xmlsoap.org/soap/envelope/", "Body");

            s.endTag("http://schemas.xmlsoap.org/soap/envelope/", "Envelope");

            // endDocument closes any tags still open and flushes the serializer, so the writer
            // holds the complete document only after this call.
            s.endDocument();

            xmlMessage = writer.toString();
        } catch (Exception e) {
            // Failures are reported through LogDiagnose, and the empty string set above is
            // returned.
            LogDiagnose.e(TAG, "", e, true);
        }
        // Runs on both the success and failure paths.
        Log.i(TAG, debug());
        return xmlMessage;
    }

    @Override
    public String debug() {
        return super.debug();
    }
}
