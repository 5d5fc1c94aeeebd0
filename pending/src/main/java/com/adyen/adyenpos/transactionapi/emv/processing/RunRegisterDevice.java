/*
 * Registers the POS terminal with the PSP. It builds an XML register-device request from stored
 * app and terminal preferences plus the device's store, sends it as a SOAP call and parses the
 * reply. On failure it takes error text from the SOAP or HTML reply, or else from the exception
 * message. If the result is Failed while the stored token is younger than one minute, it sleeps
 * and calls itself again. This repeats until the call stops failing, the token is a minute old, or
 * the sleep is interrupted.
 */
package com.adyen.adyenpos.transactionapi.emv.processing;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adyen.adyenpos.generic.DevicePreferences;
import com.adyen.adyenpos.generic.Preferences;
import com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.RegisterDeviceRequest;
import com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.RegisterDeviceResponse;
import com.adyen.library.DeviceInfo;
import com.adyen.library.util.LogDiagnose;
import com.adyen.library.util.Util;

/**
 * This class runs the Register Device Call.
 *                       
 */
public class RunRegisterDevice {

    private final static String tag = "adyen-lib-" + RunRegisterDevice.class.getSimpleName();
	/**
	 * Minimum token age in milliseconds (60000, one minute); a Failed registration below this age
	 * is retried.
	 */
	private static final long MINIMAL_TOKEN_AGE_BEFORE_UTILIZE = 60000;

    /**
     * Runs the registration of the POS-device. When it fails while the token is still young,
     * it waits and retries.
     *
     * @param mobileDeviceInfo device info of the physical device
     * @return Response from the register device xml call
     */
    public static RegisterDeviceResponse run(final Context context, final DeviceInfo mobileDeviceInfo) {
        Log.i(tag, "run RegisterDevice started");

        RegisterDeviceRequest xmlRegDevReq = createRegisterDeviceRequest(context, mobileDeviceInfo);


        RegisterDeviceResponse xmlRegDevResponse = new RegisterDeviceResponse();

        // Declared outside the try so the catch can read error text from any reply received; if
        // the exchange itself threw, it stays null.
        String soapMessage = null;
        try {
            soapMessage = (String) RunSoapRequest.exchangeWithPspRegister("registerDevice", xmlRegDevReq.getXmlMessage(), context, null);
            xmlRegDevResponse = RegisterDeviceResponse.parseXml(soapMessage);
        } catch (Exception e) {

            LogDiagnose.e(tag, "ERROR: ", e, false);

            String soapError = Util.getSoapError(soapMessage);
			if(TextUtils.isEmpty(soapError))
            	soapError = Util.getHtmlError(soapMessage);

            // Status is set to Failed here only when neither SOAP nor HTML error text is found;
            // otherwise it stays as the new response object holds it.
            if(soapError == null){
                xmlRegDevResponse.setRegisterDeviceStatus(com.adyen.services.posregistration.RegisterDeviceResponse.RegisterDeviceStatus.Failed);
				soapError = Util.extractExceptionMessage(e.getMessage());
            }

            xmlRegDevResponse.soaperror = soapError;
        }
        if(xmlRegDevResponse != null && xmlRegDevResponse.getRegisterDeviceStatus() == com.adyen.services.posregistration.RegisterDeviceResponse.RegisterDeviceStatus.Failed){
        	long tokenTime = new Preferences(context).getTokenTime();
        	long currentTime = System.currentTimeMillis();
        	// Current age of the stored token in milliseconds.
        	long differenceTime = currentTime - tokenTime;
        	if(differenceTime < MINIMAL_TOKEN_AGE_BEFORE_UTILIZE){
        		// Sleeps half the time left until the minimum age. Example: a token 20000 ms old
        		// gives (60000 − 20000) / 2 = 20000 ms; at about 40000 ms a failed retry then
        		// sleeps about 10000 ms.
        		long sleepTime = (MINIMAL_TOKEN_AGE_BEFORE_UTILIZE - differenceTime) / 2;
        		Log.i(tag, String.format("sleeping for %s milliseconds before use token", sleepTime));
        		try {
					Thread.sleep(sleepTime);
					// Builds and sends a new request; its result replaces this failed one.
					return RunRegisterDevice.run(context, mobileDeviceInfo);
				} catch (InterruptedException e) {
					// On interrupt the retry is dropped and the failed response below is returned.
					LogDiagnose.e(tag, "", e, false);
				}
        	}
        }

        Log.i(tag, "run RegisterDevice completed");

        return xmlRegDevResponse;
    }

    /**
     * Combines merchant account and app id from Preferences, terminal details from
     * DevicePreferences, and the store from the given device info.
     */
    private static RegisterDeviceRequest createRegisterDeviceRequest(final Context context, final DeviceInfo mobileDeviceInfo) {

        DevicePreferences devicePrefs = new DevicePreferences(context);
        RegisterDeviceRequest xmlRegDevReq = new RegisterDeviceRequest();
        xmlRegDevReq.setMerchantAccount(new Preferences(context).getMerchantAccount());
        xmlRegDevReq.setAppId(new Preferences(context).getAppId());
        xmlRegDevReq.setTerminalId(devicePrefs.getTerminalId());
        xmlRegDevReq.setTerminalSerialNumber(devicePrefs.getSerialNumber());
        xmlRegDevReq.setTerminalType(devicePrefs.getBrandModel());
        xmlRegDevReq.setTerminalApiVersion(devicePrefs.getApiVersion());
        xmlRegDevReq.setTerminalBrand(devicePrefs.getBrand());
        xmlRegDevReq.setStore(mobileDeviceInfo.getStore());

        return xmlRegDevReq;
    }
}
