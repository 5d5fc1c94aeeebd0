/*
 * Sends a cancel or refund modification for a POS payment and returns the parsed
 * ModificationResponse. The caller's action string is used both as the SOAP action for
 * exchangeWithPspPos and as the request's own action. The request carries the merchant account,
 * the references and amount from RefundData, and a PosRequestData block built from the same
 * RefundData. On a failed parse or an exception, checkErrors fills in the error on the returned
 * response.
 */
package com.adyen.adyenpos.transactionapi.emv.processing;

import android.content.Context;
import android.text.TextUtils;

import com.adyen.adyenpos.generic.Preferences;
import com.adyen.adyenpos.modificationapi.CancelOrRefundPosModificationRequest;
import com.adyen.adyenpos.modificationapi.ModificationResponse;
import com.adyen.adyenpos.modificationapi.RefundData;
import com.adyen.library.util.LogDiagnose;
import com.adyen.library.util.Util;
import com.adyen.services.payment.PosRequestData;
import com.adyen.services.posregistersync.DiagnoseSyncRequest;
import com.adyen.util.Text;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class RunCancelOrRefundPosPayment{

    /**
     * Action names a caller can pass to run. run forwards whatever string it receives without
     * checking it against these two.
     */
    public static final String SCHEDULE_REFUND = "scheduleRefund";
    public static final String CANCEL_OR_REFUND = "cancelOrRefund";

    private static final String tag = "adyen-lib-" + RunCancelOrRefundPosPayment.class.getSimpleName();

    public static ModificationResponse run(Context context, String action, RefundData refundData){
        ModificationResponse modificationResponse;
        CancelOrRefundPosModificationRequest request = createRefundPaymentRequest(context, action, refundData);
        String responseStr = null;
        // Created before the try so the catch has a non-null object to record the error on. It is
        // returned as it is if the exchange or the parse throws.
        modificationResponse = new ModificationResponse();
        try{
            responseStr = (String) RunSoapRequest.exchangeWithPspPos(action, request.getXmlMessage(), context);
            modificationResponse = ModificationResponse.parseXml(responseStr);
            // A missing parse result, or one without a response value, counts as a failure. The
            // error is then read from the raw response text only, because there is no exception
            // message.
            if (modificationResponse == null || modificationResponse.getResponse() == null){
                if (modificationResponse == null){
                    modificationResponse = new ModificationResponse();
                }
                checkErrors(modificationResponse, responseStr, null);
            }
        } catch (Exception exception){
            LogDiagnose.e(tag, "ERROR: ", exception, false);
            checkErrors(modificationResponse, responseStr, exception.getMessage());
        }

        LogDiagnose.i(tag, String.format("run CancelOrRefundPayment[%s] completed", request), DiagnoseSyncRequest.EventType.REFUND_SCHEDULED, false);
        return modificationResponse;
    }

    /**
     * refundData and its modification amount must be non-null, because the amount's value is read
     * unconditionally for the POS data.
     */
    private static CancelOrRefundPosModificationRequest createRefundPaymentRequest(Context context, String action, RefundData refundData){
        Preferences preferences = new Preferences(context);
        CancelOrRefundPosModificationRequest cancelOrRefundPosModificationRequest = new CancelOrRefundPosModificationRequest(action);
        PosRequestData posRequestData = new PosRequestData();

        // The reason is sent only when the refund message is non-empty. Otherwise no additional
        // data map is set at all.
        if (!Text.isEmptyOrNull(refundData.getRefundMessage())){
            Map<String, String> additionalData = new HashMap<>();
            additionalData.put("cancelOrRefundReason", refundData.getRefundMessage());
            cancelOrRefundPosModificationRequest.setAdditionalData(additionalData);
        }

        cancelOrRefundPosModificationRequest.setMerchantAccount(preferences.getMerchantAccount());
        cancelOrRefundPosModificationRequest.setModificationAmount(refundData.getModificationAmount());
        cancelOrRefundPosModificationRequest.setOriginalReference(refundData.getOriginalReference());
        cancelOrRefundPosModificationRequest.setReference(refundData.getReference());

        // The amount value is sent as its decimal string; for example, 1250 becomes "1250".
        posRequestData.setAmountAuthorised(Long.toString(refundData.getModificationAmount().getValue()));
        posRequestData.setOriginatorsTransactionReference(refundData.getOriginatorsTransactionReference());
        posRequestData.setSrcId(refundData.getSrcId());
        posRequestData.setTenderReference(refundData.getTenderReference());
        posRequestData.setTerminalIdentification(refundData.getTerminalIdentification());
        // The same fixed value is sent for every action. trxRefNum below reuses the tender
        // reference instead of a separate field.
        posRequestData.setTransactionType("20");
        posRequestData.setTrxRefNum(refundData.getTenderReference());
        posRequestData.setUniqueTerminalId(refundData.getUniqueTerminalId());
        cancelOrRefundPosModificationRequest.setPosRequestData(posRequestData);
        return cancelOrRefundPosModificationRequest;
    }

    /**
     * Uses the first non-empty of three sources: SOAP fault text, then HTML error text, then the
     * extracted exception message.
     */
    private static void checkErrors(ModificationResponse modificationResponse, String responseStr, String exceptionMessage){
        String errorMessage = Util.getSoapError(responseStr);
        if (TextUtils.isEmpty(errorMessage)){
            errorMessage = Util.getHtmlError(responseStr);
        }
        if (TextUtils.isEmpty(errorMessage)){
            errorMessage = Util.extractExceptionMessage(exceptionMessage);
        }
        modificationResponse.setError(errorMessage);
    }
}
