/*
 * Sends one LogEvent to the server as a diagnoseSync message and returns the parsed reply, or null
 * on failure. The request combines the event's own fields with device data: the Android ID as the
 * register name, the stored app id and a fixed Android platform value.
 */
package com.adyen.adyenpos.transactionapi.emv.processing;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.adyen.adyenpos.generic.Preferences;
import com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.DiagnoseSyncRequest;
import com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.DiagnoseSyncResponse;
import com.adyen.library.LogEvent;
import com.adyen.services.posregistersync.PaymentDevicePlatform;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RunDiagnoseSync{

    private static final String tag = "adyen-lib-" + RunDiagnoseSync.class.getSimpleName();

    public static DiagnoseSyncResponse run(LogEvent logEvent, Context context){
        DiagnoseSyncResponse response = null;
        Log.i(tag, "run DiagnoseSync started");
        try{
            // Building the request happens inside the try, so a failure while reading preferences
            // or settings is logged and also yields null.
            DiagnoseSyncRequest request = createDiagnoseSyncRequest(logEvent, context);
            String responseResult = (String) RunSoapRequest.exchangeWithPspSync("diagnoseSync", request.getXmlMessage(), context);
            response = DiagnoseSyncResponse.parseXml(responseResult);

            if (response == null){
                Log.i(tag, "response: NULL");
            }

        } catch (Exception exception){
            Log.e(tag, "ERROR: ", exception);
        }
        Log.i(tag, "run DiagnoseSync completed");
        return response;
    }

    private static DiagnoseSyncRequest createDiagnoseSyncRequest(LogEvent logEvent, Context context){
        DiagnoseSyncRequest request = new DiagnoseSyncRequest();
        request.setUniqueTerminalId(logEvent.getUniqueTerminalId());
        request.setData(logEvent.getData());
        // The epoch-millisecond timestamp is formatted in the device's default time zone with US
        // locale digits. For example, 0 in a UTC zone gives "1970-01-01 00:00:00.000".
        String formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(logEvent.getTimeStamp()));

        request.setTimeStamp(formattedDate);
        request.setPaymentDevicePlatform(PaymentDevicePlatform.Android);
        // ANDROID_ID is the per-device identifier from secure settings, and it is sent as the
        // register's configured name.
        request.setPosRegisterConfiguredName(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        request.setAppId(new Preferences(context).getAppId());
        request.setComponent(logEvent.getComponent());
        request.setComponentDetail(logEvent.getComponentDetail());
        request.setEventType(logEvent.getEventType());
        request.setKey1(logEvent.getKey1());
        request.setKey2(logEvent.getKey2());
        request.setKey3(logEvent.getKey3());

        return request;
    }


}
