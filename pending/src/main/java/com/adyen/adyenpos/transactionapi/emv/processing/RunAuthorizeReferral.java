/*
 * Sends an authoriseReferral modification for an existing payment and returns the parsed
 * ModificationResponse. run builds the request from the stored merchant account and the payment's
 * authorisation code and PSP reference, then exchanges it through RunSoapRequest. When parsing
 * fails or an exception is thrown, checkErrors writes an error into the response.
 */
package com.adyen.adyenpos.transactionapi.emv.processing;

import android.content.Context;
import android.text.TextUtils;

import com.adyen.adyenpos.generic.Preferences;
import com.adyen.adyenpos.modificationapi.AuthorizeReferralRequest;
import com.adyen.adyenpos.modificationapi.ModificationResponse;
import com.adyen.library.Payment;
import com.adyen.library.util.LogDiagnose;
import com.adyen.library.util.Util;
import com.adyen.services.posregistersync.DiagnoseSyncRequest;

public class RunAuthorizeReferral{

    private static final String tag = "adyen-lib-" + RunAuthorizeReferral.class.getSimpleName();

    public static ModificationResponse run(Context context, Payment payment){
        ModificationResponse modificationResponse;
        AuthorizeReferralRequest request = createRefundPaymentRequest(context, payment);
        String responseStr = null;
        // Created before the try so the catch block has a non-null object to attach the error to.
        // If the exchange or the parse throws, this empty response is what gets returned.
        modificationResponse = new ModificationResponse();
        try{
            responseStr = (String) RunSoapRequest.exchangeWithPspPayment("authoriseReferral", request.getXmlMessage(), context);
            modificationResponse = ModificationResponse.parseXml(responseStr);
            // A null parse result, or one with no response value, counts as a failure. A null
            // result is replaced with an empty response, so the caller still gets an object that
            // carries the error.
            if (modificationResponse == null || modificationResponse.getResponse() == null){
                if (modificationResponse == null){
                    modificationResponse = new ModificationResponse();
                }
                checkErrors(modificationResponse, responseStr, null);
            }
        } catch (Exception exception){
            LogDiagnose.e(tag, "ERROR: ", exception, false);
            // responseStr is still null here when the exchange itself threw, so only the exception
            // message can supply the error.
            checkErrors(modificationResponse, responseStr, exception.getMessage());
        }
        LogDiagnose.i(tag, String.format("run Authorize Referral completed", request), DiagnoseSyncRequest.EventType.REFUND_SCHEDULED, false);
        return modificationResponse;
    }


    private static AuthorizeReferralRequest createRefundPaymentRequest(Context context, Payment payment){
        Preferences preferences = new Preferences(context);
        AuthorizeReferralRequest authorizeReferralRequest = new AuthorizeReferralRequest();
        authorizeReferralRequest.setMerchantAccount(preferences.getMerchantAccount());
        authorizeReferralRequest.setAuthorisationCode(payment.getAuthorisationCode());
        authorizeReferralRequest.setOriginalReference(payment.getPspReference());
        return authorizeReferralRequest;
    }

    /**
     * Uses the first non-empty error it finds: a SOAP fault in the raw response, then an HTML
     * error page, then the exception message.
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
