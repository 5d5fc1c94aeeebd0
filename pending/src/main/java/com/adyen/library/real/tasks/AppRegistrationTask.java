/*
 * Registers the app with the payment service provider on a background thread and reports the
 * outcome to a listener on the UI thread. doInBackground checks connectivity and whether the
 * registration URL is reachable. It then writes the merchant account and a derived login name into
 * Preferences before calling RunRegisterApp. On a registered or already-registered reply it stores
 * the supported currencies, the token and the associated merchant list. onPostExecute builds an
 * AppInfo describing the device and maps the resulting CompletedStatus to a localized message for
 * the listener.
 */
package com.adyen.library.real.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.adyen.adyenpos.generic.Constants;
import com.adyen.adyenpos.generic.Preferences;
import com.adyen.adyenpos.registrationapi.RegisterAppResponse;
import com.adyen.adyenpos.registrationapi.RegistrationData;
import com.adyen.adyenpos.transactionapi.emv.processing.RunRegisterApp;
import com.adyen.library.AppInfo;
import com.adyen.library.R;
import com.adyen.library.RegistrationCompleteListener;
import com.adyen.library.RegistrationCompleteListener.CompletedStatus;
import com.adyen.library.exceptions.NotYetRegisteredException;
import com.adyen.library.real.LibraryReal;
import com.adyen.library.util.LogDiagnose;
import com.adyen.services.posregistersync.DiagnoseSyncRequest;
import com.adyen.services.posregistration.RegisterAppResponse.RegisterAppStatus;
import com.adyen.transport.UrlPostClient;

import java.util.List;

/**
 * Background task for registering the application
 * 
 * 
 */
public class AppRegistrationTask extends
		AsyncTask<RegistrationData, String, CompletedStatus> {

	
	/**
	 * Log tag shared by every log call in this task.
	 */
	private static final String tag = "adyen-lib-" + AppRegistrationTask.class.getSimpleName();

	/**
	 * May be null; onPostExecute then skips both the AppInfo construction and the callback.
	 */
	private RegistrationCompleteListener registrationCompleteListener;
	private Context context;

	/**
	 * @param context
	 * @param registrationCompleteListener
	 *            - notified when the registration has completed
	 */
	public AppRegistrationTask(Context context,
			RegistrationCompleteListener registrationCompleteListener) {
		this.registrationCompleteListener = registrationCompleteListener;
		this.context = context;
	}


	@Override
	protected CompletedStatus doInBackground(RegistrationData... params) {
		LogDiagnose.d(tag,"App registration task started", DiagnoseSyncRequest.EventType.BACKGROUND_PROCESS_STARTED, false);

		// The network checks run before any preference is written, so an offline or unreachable
		// result leaves stored settings untouched.
		if (!UrlPostClient.isOnLine(context)) {
			return CompletedStatus.ERROR_NONETWORK;
		}

		if (!UrlPostClient.isReachable(context, Constants.getPspRegisterUrl(), false)) {
			return CompletedStatus.ERROR_NOROUTE;
		}

		
		// Only the first argument is read, so execute must be given at least one RegistrationData.
		RegistrationData registrationData = params[0];

		
		Preferences preferences = new Preferences(context);
		// Defaults are reset before the merchant is written, so values left from an earlier
		// registration attempt do not carry into this one.
		preferences.setDefaults();
		preferences.setMerchantAccount(registrationData.getMerchant());	
		
		String username = String.format("%s@Company.MerchantAccount.%s",registrationData.getUser(),registrationData.getMerchant());
		preferences.setUrlUsername(username);

		RegisterAppResponse registerAppResponse = RunRegisterApp.run(context,
				registrationData.getPassword());

		// Starts as bad credentials. A null response, or a status other than Registered or
		// AlreadyRegistered, keeps this value; a SOAP error replaces it with ERROR.
		CompletedStatus completedStatus = CompletedStatus.ERROR_BADCREDENTIALS;
		if (registerAppResponse != null) {
			if (registerAppResponse.soaperror != null) {
				completedStatus = CompletedStatus.ERROR;
			} else {
				if (RegisterAppStatus.Registered == registerAppResponse
						.getRegisterAppStatus()
						|| RegisterAppStatus.AlreadyRegistered == registerAppResponse
								.getRegisterAppStatus()) {

					if (registerAppResponse.getSupportedCurrencies() != null) {
						List<String> currencies = registerAppResponse
								.getSupportedCurrencies();
						// Each currency code is stored as both key and value in the private
						// "currencies" preference file; keys written by earlier runs are not
						// cleared. commit writes synchronously, which is acceptable on this
						// background thread.
						SharedPreferences.Editor edt = context.getSharedPreferences("currencies",
								Context.MODE_PRIVATE).edit();
						for (String currency : currencies) {
							edt.putString(currency, currency);
						}
						edt.commit();
					}
					
					preferences.setToken(registerAppResponse.getToken());
					
					
					List<String> resultMerchants = registerAppResponse.getAssociatedMerchants();
					if (resultMerchants != null) {
						// Builds a comma-separated list with the current merchant first. Current
						// "A" with associated [B, C] gives "A,B,C". Current "A" with [A, B] skips
						// the prefix and yields ",A,B", which loses its leading comma to become
						// "A,B".
						StringBuffer mercList = new StringBuffer();
						// First put the current merchant
						if (!resultMerchants.contains(preferences.getMerchantAccount())) {
							mercList.append(preferences.getMerchantAccount());
						}
						
						// Other merchants
						for (String str : registerAppResponse.getAssociatedMerchants())
						{
							mercList.append(",");
							mercList.append(str);	
						}
												
						// remove the leading ","
						if (mercList.charAt(0)==',') {
							preferences.setAssociatedMerchants(mercList.substring(1));
						} else {
							preferences.setAssociatedMerchants(mercList.toString());
						}
					} else {
						// A null list clears any associated merchants stored earlier.
						preferences.setAssociatedMerchants(null);
					}
					
					completedStatus = CompletedStatus.OK;
				} 
			}
		}

		return completedStatus;
	}

	/**
	 * Runs on the UI thread with the status returned by doInBackground.
	 */
	@Override
	protected void onPostExecute(CompletedStatus completedStatus) {
		LogDiagnose.d(tag,"App registration task completed", DiagnoseSyncRequest.EventType.BACKGROUND_PROCESS_COMPLETED, false);

		if (registrationCompleteListener != null) {
			AppInfo appInfo = new AppInfo();
			appInfo.setDeviceName(android.os.Build.MODEL);
			appInfo.setDeviceVersion(Build.VERSION.RELEASE);
			appInfo.setDevicePlatform("Android");
			
			try {
				// Reads the app name from the library singleton. If that throws, the name stays
				// unset and only an error is logged.
				appInfo.setAppName(LibraryReal.getLib().getAppName());
			} catch (NotYetRegisteredException e) {
				// unlikely to get here
				Log.e(tag,"",e);
			}
			appInfo.setLibVersion("1.24.6");
			LogDiagnose.i(tag,String.format("registrationCompleteListener.onRegistrationComplete: %s, %s",completedStatus, appInfo), DiagnoseSyncRequest.EventType.BOARDING_APP, false);

			// Each known status gets its own message string. ERROR and any other value fall to the
			// last branch, which always reports ERROR with the generic failure text.
			if (CompletedStatus.ERROR_NONETWORK == completedStatus) {
				registrationCompleteListener.onRegistrationComplete(
						completedStatus, appInfo,
						context.getString(R.string.error_nonetwork));
			} else if (CompletedStatus.ERROR_BADCREDENTIALS == completedStatus) {
				registrationCompleteListener.onRegistrationComplete(
						completedStatus, appInfo,
						context.getString(R.string.error_bad_credentials));
			} else if (CompletedStatus.OK == completedStatus) {
				registrationCompleteListener
						.onRegistrationComplete(completedStatus, appInfo,
								context.getString(R.string.success));
			} else if (CompletedStatus.ERROR_NOROUTE == completedStatus) {
				registrationCompleteListener
						.onRegistrationComplete(completedStatus, appInfo,
								context.getString(R.string.error_noroute));
			} else {
				registrationCompleteListener.onRegistrationComplete(
						CompletedStatus.ERROR, appInfo,
						context.getString(R.string.fail));
			}
		}
		super.onPostExecute(completedStatus);
	}

}
