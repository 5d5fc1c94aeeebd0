/*
 * Sends an updateTender request to the device to report a change of state for one tender, such as
 * a verified signature or an adjusted amount. The public run builds the request from
 * TransactionData and the stored preferences, then the private run exchanges it and parses the
 * reply. Every step is logged under the tender reference. Any failure is logged and gives a null
 * result.
 */
package com.adyen.adyenpos.transactionapi.emv.processing;

import android.content.Context;
import android.util.Base64;

import com.adyen.adyenpos.generic.DevicePreferences;
import com.adyen.adyenpos.generic.Preferences;
import com.adyen.adyenpos.transactionapi.TransactionData;
import com.adyen.library.util.LogTransaction;
import com.adyen.posregister.ModifyStates;
import com.adyen.xmlmessage.UpdateTenderRequest;
import com.adyen.xmlmessage.UpdateTenderResponse;

import java.util.HashMap;

/**
 * Handler for update tender requests.
 */

public class RunUpdateTender {

    private static final String tag = "adyen-lib-" + RunUpdateTender.class.getSimpleName();

    /**
     * The result log reports the modify state that was sent together with the device's result
     * code. A null response is logged as a failed update.
     */
    public static UpdateTenderResponse run(TransactionData transactionData, Context context) {
        LogTransaction.i(tag, "run UpdateTender (TransactionData) started", transactionData.getTenderReference());
        UpdateTenderRequest updateTenderRequest = createUpdateTenderRequest(transactionData, context);
        UpdateTenderResponse updateTenderResponse = run(updateTenderRequest, transactionData, context);
        if (updateTenderResponse != null) {
            LogTransaction.i(tag, String.format("update tender request: %s processed with result: %s", updateTenderRequest.getModifyState(), updateTenderResponse.getResultCode()), transactionData.getTenderReference());
        } else {
            LogTransaction.i(tag, "update tender failed", transactionData.getTenderReference());
        }
        LogTransaction.i(tag, "run UpdateTender (TransactionData) completed", transactionData.getTenderReference());
        return updateTenderResponse;
    }

    /**
     * Exceptions from the exchange or the parse are caught, so the caller sees null rather than an
     * exception.
     */
    private static UpdateTenderResponse run(UpdateTenderRequest updateTenderRequest, TransactionData transactionData, Context context) {
        LogTransaction.i(tag, "run UpdateTender (UpdateTenderRequest) started", transactionData.getTenderReference());
        UpdateTenderResponse updateTenderResponse = null;
        try {
            String result = (String) RunSoapRequest.exchangeWithDevice("updateTender", updateTenderRequest.getXmlMessage(), context);
            updateTenderResponse = UpdateTenderResponse.parseXml(result);
        } catch (Exception e) {
            LogTransaction.e(tag, "ERROR: ", e, transactionData.getTenderReference());
        }
        LogTransaction.i(tag, "run UpdateTender (UpdateTenderRequest) completed", transactionData.getTenderReference());
        return updateTenderResponse;
    }

    /**
     * The merchant account and terminal id come from preferences; the tender reference, modify
     * state, process and attendant result come from the transaction.
     */
    private static UpdateTenderRequest createUpdateTenderRequest(TransactionData transactionData, Context context) {
        Preferences preferences = new Preferences(context);
        UpdateTenderRequest request = new UpdateTenderRequest();
        request.setMerchantAccount(preferences.getMerchantAccount());
        request.setTerminalId(new DevicePreferences(context).getTerminalId());
        request.setTenderReference(transactionData.getTenderReference());
        request.setModifyState(transactionData.getModifyState());
        request.setProcess(transactionData.getProcess());
        request.setAttendantActionResultCode(transactionData.getAttendantActionResult());
        // A signature is attached only for SignatureVerified with non-null data. It is Base64
        // encoded with DEFAULT flags, which insert line breaks, and is always labelled image/jpeg.
        if (ModifyStates.SignatureVerified.equals(transactionData.getModifyState()) && transactionData.getSignatureData() != null) {
            if (request.getAdditionalData() == null) {
                request.setAdditionalData(new HashMap<>());
            }
            request.getAdditionalData().put("signature.data", Base64.encodeToString(transactionData.getSignatureData(),Base64.DEFAULT));
            request.getAdditionalData().put("signature.mimetype", "image/jpeg");
        }
        // The adjusted amount is set only when the modify state is AdjustAmount.
        if (request.getModifyState() == ModifyStates.AdjustAmount) {
            request.setAdjustAmount(transactionData.getAdjustedAmount());
        }
        return request;
    }
}
