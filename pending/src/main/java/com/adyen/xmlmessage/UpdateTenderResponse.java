/*
 * Turns a SOAP reply into an update-tender response object. It parses the text into a DOM with
 * XmlUtil, then copies element values looked up by tag name. An empty or missing
 * nextTenderStatusPollSeconds or resultCode leaves that field unset. A poll value that is not a
 * number is logged and skipped, while resultCode text must be accepted by
 * UpdateResultCodes.valueOf.
 */
package com.adyen.xmlmessage;

import android.util.Log;

import com.adyen.library.util.XmlUtil;
import com.adyen.posregister.UpdateResultCodes;

import org.w3c.dom.Document;

public class UpdateTenderResponse extends com.adyen.posregister.UpdateTenderResponse {
    private static final String TAG = "adyen-lib-" + UpdateTenderResponse.class.getSimpleName();

    /**
     * Parse the given xml message and create an instance of UpdateTenderResponse.
     *
     * @param xmlMessage the SOAP xml message to parse
     * @return the parsed response
     */
    public static UpdateTenderResponse parseXml(String xmlMessage) {
        UpdateTenderResponse updateTenderResponse = new UpdateTenderResponse();
        Document document = (Document) XmlUtil.parseXml(xmlMessage);
        updateTenderResponse.setTenderReference(XmlUtil.getElementValue(document, "tenderReference"));
        updateTenderResponse.setRequestReference(XmlUtil.getElementValue(document, "requestReference"));
        try {
            String nexttenderstatuspollseconds = XmlUtil.getElementValue(document, "nextTenderStatusPollSeconds");
            // The null and empty checks keep Long.valueOf from seeing absent text, and the catch
            // handles non-numeric text such as "5s".
            if (nexttenderstatuspollseconds != null && !("").equals(nexttenderstatuspollseconds)) {
                updateTenderResponse.setNextTenderStatusPollSeconds(Long.valueOf(nexttenderstatuspollseconds));
            }
        } catch (NumberFormatException e) {
            Log.i(TAG, "could not get nexttenderstatuspollseconds", e);
        }
        String resultCode = XmlUtil.getElementValue(document, "resultCode");
        if (resultCode != null && !("").equals(resultCode)) {
            // This call is not inside the try block, so anything valueOf throws propagates out of
            // parseXml.
            updateTenderResponse.setResultCode(UpdateResultCodes.valueOf(resultCode));
        }

        Log.i(TAG, updateTenderResponse.debug());

        return updateTenderResponse;
    }

    @Override
    public String debug() {
        return super.debug();
    }
}
