/*
 * Asks a connected payment terminal to identify itself and records what it reports. The public run
 * overloads build a request from the stored merchant account, MAC address and configured name. The
 * five-argument overload can also add synchronise or update options. The private run sends the
 * request over SOAP and, if the terminal answers that SOAP is unsupported, resends over JSON. A
 * parsed response that has a status is copied into DeviceInfo and DevicePreferences by
 * processResults; otherwise checkErrors adds error details. The static
 * identifyPaymentDeviceRequestJson is shared across calls, is assigned only on the update path,
 * and is the body the JSON fallback sends.
 */
package com.adyen.adyenpos.transactionapi.emv.processing;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adyen.adyenpos.DAO.SyncActionDAO;
import com.adyen.adyenpos.generic.DevicePreferences;
import com.adyen.adyenpos.generic.Preferences;
import com.adyen.adyenpos.transactionapi.emv.xmlmessage.todevice.IdentifyPaymentDeviceRequest;
import com.adyen.adyenpos.transactionapi.emv.xmlmessage.todevice.IdentifyPaymentDeviceResponse;
import com.adyen.library.ApplicationVersionPaymentDevice;
import com.adyen.library.DeviceInfo;
import com.adyen.library.util.LogDiagnose;
import com.adyen.library.util.Util;
import com.adyen.posregister.PaymentDeviceOption;
import com.adyen.util.Text;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RunIdentifyPaymentDevice {

    private static final String tag = "adyen-lib-" + RunIdentifyPaymentDevice.class.getSimpleName();
    /**
     * Body for the JSON "identify" fallback. It is shared by all calls and assigned only when an
     * update install is requested, so a later call reuses whatever the last update request left
     * here.
     */
    private static JSONObject identifyPaymentDeviceRequestJson = null;

    /**
     * Identifies the terminal with no extra options. Unlike the five-argument overload, it never
     * stores the terminal version through SyncActionDAO.
     */
    public static IdentifyPaymentDeviceResponse run(final DeviceInfo connectedDevice, final Context context, boolean includeSyncToken) {
        final IdentifyPaymentDeviceRequest identifyPaymentDeviceRequest = createIdentifyPaymentDeviceRequest(context);
        return run(identifyPaymentDeviceRequest, connectedDevice, context, includeSyncToken);
    }

    public static IdentifyPaymentDeviceResponse run(final DeviceInfo connectedDevice, final Context context,
                                                    boolean synchroniseNow, boolean installUpdate, boolean includeSyncToken) {
        final IdentifyPaymentDeviceRequest identifyPaymentDeviceRequest = createIdentifyPaymentDeviceRequest(context);

        // Options are set only when at least one flag is true; with both false the request keeps
        // whatever options it was created with.
        if (synchroniseNow || installUpdate) {
            List<PaymentDeviceOption> options = new ArrayList<>();
            if (synchroniseNow) {
                options.add(PaymentDeviceOption.SynchroniseNow);
            }
            if (installUpdate) {
                Log.i(tag, "We have update available");
                options.add(PaymentDeviceOption.InstallUpdateWhenAvailable);
                // A fresh object replaces the previous one on every update request, so the JSON
                // fallback body becomes {"runUpdate":true}.
                identifyPaymentDeviceRequestJson = new JSONObject();
                try {
                    identifyPaymentDeviceRequestJson.put("runUpdate", true);
                } catch (JSONException je) {
                    je.printStackTrace();
                }
                Log.i(tag, "update trigger JSON: " + identifyPaymentDeviceRequestJson);
            }
            identifyPaymentDeviceRequest.setOptions(options);
        }
        IdentifyPaymentDeviceResponse response = run(identifyPaymentDeviceRequest, connectedDevice, context, includeSyncToken);

        // The version is stored only when the terminal reported an API version. The brand model
        // joins brand and type with no separator, so brand "X" and type "Y" give "XY", and a null
        // brand formats as "null".
        if (response != null && response.getTerminalApiVersion() != null) {
            ApplicationVersionPaymentDevice terminalVersion =
                    new ApplicationVersionPaymentDevice(response.getTerminalApiVersion());
            terminalVersion.setBrandModel(String.format("%s%s", response.getTerminalBrand(), response.getTerminalType()));
            terminalVersion.setTerminalId(response.getTerminalId());
            SyncActionDAO.getInstance().storeTerminalVersion(terminalVersion);
        }

        return response;
    }

    private static IdentifyPaymentDeviceResponse run(final IdentifyPaymentDeviceRequest identifyPaymentDeviceRequest,
                                                     final DeviceInfo connectedDevice, final Context context, boolean includeSyncToken) {

        Log.i(tag, "run IdentifyPaymentDevice STARTED");
        String responseString = null;
        DevicePreferences devicePreferences = new DevicePreferences(context);
        IdentifyPaymentDeviceResponse identifyPaymentDeviceResponse = new IdentifyPaymentDeviceResponse();
        try {
            // Connection type 1 always uses SOAP and records that JSON is not supported. An
            // unregistered device first blocks the calling thread for 5 seconds while the terminal
            // restarts.
            if (connectedDevice.getConnectionType() == 1) {
                if (!connectedDevice.isRegistered()) {
                    Log.i(tag, "Sleep for 5 seconds until terminal restarts");
                    Thread.sleep(5 * 1000);
                }
                devicePreferences.setJsonSupport(false);
                responseString = (String) RunSoapRequest.exchangeWithDevice(
                        "identifyPaymentDevice", identifyPaymentDeviceRequest.getXmlMessage(context),
                        connectedDevice, context, includeSyncToken);
            } else {
                responseString = (String) RunSoapRequest.exchangeWithDevice(
                        "identifyPaymentDevice", identifyPaymentDeviceRequest.getXmlMessage(context),
                        connectedDevice, context, includeSyncToken);
                // For other connection types, the SOAP reply is parsed here only to read
                // soaperror; it is parsed again further down once the protocol is known.
                identifyPaymentDeviceResponse = IdentifyPaymentDeviceResponse.parseXml(responseString);
                // if soap not supported, fallback to json API
                if (!Text.isEmptyOrNull(identifyPaymentDeviceResponse.soaperror)
                        && identifyPaymentDeviceResponse.soaperror.indexOf("Soap not supported. Use JSON") >= 0) {
                    // The fallback matches by substring on the terminal's error text, so any
                    // change to that wording disables the JSON path.
                    responseString = (String) RunJsonRequest.exchangeWithDevice("identify", identifyPaymentDeviceRequestJson,
                            connectedDevice, context, includeSyncToken);
                    devicePreferences.setJsonSupport(true);
                } else {
                    devicePreferences.setJsonSupport(false);
                }
            }

            // The JSON-support flag written in either branch above picks the parser, so it must be
            // stored before this read.
            if (devicePreferences.getJsonSupport())
                identifyPaymentDeviceResponse = IdentifyPaymentDeviceResponse.parseJSON(responseString);
            else
                identifyPaymentDeviceResponse = IdentifyPaymentDeviceResponse.parseXml(responseString);
            // A response with no status counts as a failure even if parsing succeeded.
            if (identifyPaymentDeviceResponse != null && identifyPaymentDeviceResponse.getStatus() != null) {
                processResults(connectedDevice, identifyPaymentDeviceResponse, context);
            } else {
                if (identifyPaymentDeviceResponse == null)
                    identifyPaymentDeviceResponse = new IdentifyPaymentDeviceResponse();
                checkErrors(identifyPaymentDeviceResponse, responseString, null);
            }
        } catch (Exception e) {
            // Any exception lands here, including an interrupted sleep, a transport failure or a
            // NumberFormatException from processResults. The response returned is the last one
            // assigned, so an earlier parsed object can come back with error fields added.
            LogDiagnose.e(tag, "ERROR: ", e, true);
            if (identifyPaymentDeviceResponse == null)
                identifyPaymentDeviceResponse = new IdentifyPaymentDeviceResponse();
            // e.getMessage() may be null, in which case checkErrors gets no message to extract.
            checkErrors(identifyPaymentDeviceResponse, responseString, e.getMessage());
        }
        Log.i(tag, "run IdentifyPaymentDevice COMPLETED");
        return identifyPaymentDeviceResponse;
    }

    /**
     * Reads the merchant account from Preferences and the register's MAC address and configured
     * name from DevicePreferences; the other request fields keep their defaults.
     */
    private static IdentifyPaymentDeviceRequest createIdentifyPaymentDeviceRequest(Context context) {
        final DevicePreferences devicePreferences = new DevicePreferences(context);
        final IdentifyPaymentDeviceRequest identifyPaymentDeviceRequest = new IdentifyPaymentDeviceRequest();
        identifyPaymentDeviceRequest.setMerchantAccount(new Preferences(context).getMerchantAccount());
        identifyPaymentDeviceRequest.setPosRegisterMacAddress(devicePreferences.getMacAddress());
        identifyPaymentDeviceRequest.setPosRegisterConfiguredName(devicePreferences.getConfiguredName());
        return identifyPaymentDeviceRequest;
    }

    /**
     * First looks for a SOAP fault in the raw reply, then for an HTML error page if that is empty.
     * Only a null result from both sets status Error with a message taken from the exception text.
     * Any non-null result, even an empty one, is stored as soaperror with the status left
     * unchanged.
     */
    private static void checkErrors(IdentifyPaymentDeviceResponse response, String responseString, String message) {
        // check if there was soap error
        String soapError = Util.getSoapError(responseString);
        if (TextUtils.isEmpty(soapError)) {
            soapError = Util.getHtmlError(responseString);
        }
        if (soapError == null) {
            String errorMessage = Util.extractExceptionMessage(message);
            response.setErrorMessage(errorMessage);
            response.setStatus(com.adyen.posregister.IdentifyPaymentDeviceResponse.Status.Error);
        } else {
            response.soaperror = soapError;
        }
    }

    /**
     * Copies the terminal's identity into the DeviceInfo object, then into persistent preferences.
     * This runs only for responses that have a status.
     */
    private static void processResults(final DeviceInfo connectedDevice, final IdentifyPaymentDeviceResponse response, final Context context) {
        connectedDevice.setFriendlyName(response.getTerminalId());
        connectedDevice.setApiVersion(response.getTerminalApiVersion());
        connectedDevice.setOsVersion(response.getTerminalOsVersion());
        final DevicePreferences devicePreferences = new DevicePreferences(context);

        // Each text field is stored only when non-empty, so a field the terminal omits keeps its
        // previously stored value.
        if (!Text.isEmptyOrNull(response.getTerminalConfiguredName()))
            devicePreferences.setConfiguredName(response.getTerminalConfiguredName());

        if (!Text.isEmptyOrNull(response.getTerminalMacAddress()))
            devicePreferences.setMacAddress(response.getTerminalMacAddress());

        if (!Text.isEmptyOrNull(response.getTerminalId()))
            devicePreferences.setTerminalId(response.getTerminalId());

        if (!Text.isEmptyOrNull(response.getTerminalBrand()))
            devicePreferences.setBrand(response.getTerminalBrand());

        if (!Text.isEmptyOrNull(response.getTerminalType()))
            devicePreferences.setBrandModel(response.getTerminalType());

        if (!Text.isEmptyOrNull(response.getTerminalSerialNumber()))
            devicePreferences.setSerialNumber(response.getTerminalSerialNumber());

        if (!Text.isEmptyOrNull(response.getTerminalApiVersion()))
            devicePreferences.setApiVersion(response.getTerminalApiVersion());

        if (!Text.isEmptyOrNull(response.getTerminalApiVersionUpgrade()))
            devicePreferences.setApiVersionUpgrade(response.getTerminalApiVersionUpgrade());

        // Zero is treated as "not reported", so a stored byte count is never reset to 0 here.
        if (response.getUpgradeBytesReceived() != 0)
            devicePreferences.setUpgradeBytesReceived(response.getUpgradeBytesReceived());

        // A new install order received from the terminal resets the last-sent install order and
        // the silent failure count to 0.
        if (response.getUpgradeLastReceivedInstallOrder() != 0) {
            devicePreferences.setUpgradeLastReceivedInstallOrder(response.getUpgradeLastReceivedInstallOrder());
            devicePreferences.setUpgradeLastSentInstallOrder(0);
            devicePreferences.setSilentProcessFailureCount(0);
        }

        if (!Text.isEmptyOrNull(response.getTerminalOsVersion()))
            devicePreferences.setOsVersion(response.getTerminalOsVersion());

        if (!Text.isEmptyOrNull(response.getTerminalHardwareVersion()))
            devicePreferences.setHardwareVersion(response.getTerminalHardwareVersion());

        // additionalData values are cast to String, so a non-String value throws
        // ClassCastException into run's catch block, after the earlier preferences have already
        // been written.
        if (response.getAdditionalData() != null) {
            if (response.getAdditionalData().containsKey("UnconfirmedBatches"))
                devicePreferences.setUnconfirmedBatches(Integer.parseInt((String) response.getAdditionalData().get("UnconfirmedBatches")));

            if (response.getAdditionalData().containsKey("SoapVersion"))
                devicePreferences.setSoapVersion((String) response.getAdditionalData().get("SoapVersion"));

            if (response.getAdditionalData().containsKey("UpdateAvailable"))
                devicePreferences.setPreference("DEVICE_UPDATE_AVAILABLE_KEY",
                        (String) response.getAdditionalData().get("UpdateAvailable"));

            if (response.getAdditionalData().containsKey("PrinterWidthInPixels"))
                devicePreferences.setPreference("DEVICE_PRINTER_WIDTH_KEY",
                        (String) response.getAdditionalData().get("PrinterWidthInPixels"));

            if (response.getAdditionalData().containsKey("DeviceAllowedMerchantAccounts"))
                devicePreferences.setPreference("DEVICE_TERMINAL_MERCHANT_ACCOUNTS",
                        (String) response.getAdditionalData().get("DeviceAllowedMerchantAccounts"));
        }
    }
}
