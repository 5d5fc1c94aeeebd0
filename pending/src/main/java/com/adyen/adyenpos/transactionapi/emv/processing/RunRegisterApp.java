package com.adyen.adyenpos.transactionapi.emv.processing;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adyen.adyenpos.generic.Preferences;
import com.adyen.adyenpos.registrationapi.RegisterAppRequest;
import com.adyen.adyenpos.registrationapi.RegisterAppResponse;
import com.adyen.library.exceptions.NotAuthorizedException;
import com.adyen.library.util.LogDiagnose;
import com.adyen.library.util.Util;

/**
 *
 * This class runs the Registration Application Call.
 * 
 */
public class RunRegisterApp {

    /**
     * Tag for logging purposes
     */
    private final static String tag = "adyen-lib-" + RunRegisterApp.class.getSimpleName();

    /**
     * Run the register application request.
     *
     * @param context context of register application
     * @param updateLink value passed on with the register request
     * 
     * @return Response from the register application call
     */
    public static RegisterAppResponse run(Context context, final String updateLink) {
        //always reset token first
        new Preferences(context).setToken(null);
        
        // Declared outside the try so the catch can read error details from the raw reply. It
        // stays null when the exchange itself threw.
        String soapMessage = null;

        RegisterAppRequest xmlAppsReq = createRegisterAppRequest(context);

        // This empty response is what is returned when the exchange or the parsing fails.
        RegisterAppResponse regAppsResponse = new RegisterAppResponse();

        try {
            soapMessage = (String) RunSoapRequest.exchangeWithPspRegister("registerApp", xmlAppsReq.getXmlMessage(), context, updateLink);

            regAppsResponse = RegisterAppResponse.parseXml(soapMessage);


        } catch (NotAuthorizedException notAuthorizedException){
            // Only an authorization failure sets the status to Failed. Other failures only fill
            // soaperror.
            regAppsResponse.setRegisterAppStatus(com.adyen.services.posregistration.RegisterAppResponse.RegisterAppStatus.Failed);
            LogDiagnose.e(tag, "ERROR LOGIN: ", notAuthorizedException, false);
        } catch (Exception e) {

            // The SOAP fault text is preferred, and the HTML error body is used when that is
            // empty.
            String detailError = Util.getSoapError(soapMessage);
            if(TextUtils.isEmpty(detailError))
            	detailError = Util.getHtmlError(soapMessage);

            // log when no error detail was found
            if(detailError == null)
            	LogDiagnose.e(tag, "ERROR LOGIN: ", e, false);

            // After a non-authorization failure, soaperror is never null. It falls back to
            // "unknown error".
            if(detailError == null){
            	detailError = "unknown error";
            }
            
            regAppsResponse.soaperror = detailError;
        }

        Log.i(tag, "run RegisterApp completed");
        return regAppsResponse;
    }

    /**
     * Create the xml request for the registration application
     */
    private static RegisterAppRequest createRegisterAppRequest(Context context) {

        Preferences preferences = new Preferences(context);
        RegisterAppRequest registrationApplicationRequest = new RegisterAppRequest();
        registrationApplicationRequest.setMerchantAccount(preferences.getMerchantAccount());
        registrationApplicationRequest.setAppId(preferences.getAppId());

        return registrationApplicationRequest;
    }

}
