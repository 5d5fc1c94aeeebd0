/*
 * Builds a log-sync request from one log event and a back-office PSP reference, sends it as XML to
 * the PSP sync service under the "logSync" method, and parses the XML reply. createLogSyncRequest
 * copies the event fields and formats its timestamp, while run wraps the exchange so the caller
 * gets either a parsed response or null.
 */
package com.adyen.adyenpos.transactionapi.emv.processing;

import android.content.Context;
import android.util.Log;

import com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.LogSyncRequest;
import com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.LogSyncResponse;
import com.adyen.library.LogEvent;
import com.adyen.library.util.LogDiagnose;
import com.adyen.services.posregistersync.PaymentDevicePlatform;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RunLogSync {

	private static final String tag = "adyen-lib-" + RunLogSync.class.getSimpleName();

	/**
	 * Sends one log event to the PSP sync service. Any failure, including a null timestamp, is
	 * logged and gives null.
	 */
	public static LogSyncResponse run(LogEvent logEvent, String backOfficePspReference, Context context) {
		Log.i(tag, "run LogSync started");

		LogSyncResponse searchOrdersResponse = null;
		try {
			LogSyncRequest searchOrdersRequest = createLogSyncRequest(logEvent, backOfficePspReference);
			String xmlMessage = searchOrdersRequest.getXmlMessage();
			final Object response = RunSoapRequest.exchangeWithPspSync("logSync", xmlMessage, context);
			searchOrdersResponse = LogSyncResponse.parseXml((String) response);
			// parseXml can itself return null. That case is only logged here, and the null is
			// returned as it is.
			if(searchOrdersResponse == null) {
				Log.i(tag, "response: NULL");
			}
		} catch (Exception e) {
			LogDiagnose.e(tag, "ERROR: ", e, false);
		}
		Log.i(tag, "run LogSync completed");
		return searchOrdersResponse;
	}

	private static LogSyncRequest createLogSyncRequest(LogEvent logEvent, String backOfficePspReference) {
		final LogSyncRequest logSyncRequest = new LogSyncRequest();

		// The PSP reference comes from the caller rather than from the event. The remaining fields
		// are copied from the event unchanged.
		logSyncRequest.setPspReference(backOfficePspReference);
		logSyncRequest.setTenderReference(logEvent.getTenderReference());
		logSyncRequest.setUniqueTerminalId(logEvent.getUniqueTerminalId());
		logSyncRequest.setLogData(logEvent.getData());
		// The timestamp is formatted with millisecond precision in the device's default time zone,
		// with no zone marker.
		logSyncRequest.setTimeStamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(logEvent.getTimeStamp().longValue())));
		logSyncRequest.setPaymentDevicePlatform(PaymentDevicePlatform.Android);


		return logSyncRequest;
	}
}
