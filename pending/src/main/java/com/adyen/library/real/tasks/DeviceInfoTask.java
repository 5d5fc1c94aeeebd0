/*
 * Connects to a payment device, identifies it and records what it reports, publishing progress and
 * a final status to an AddDeviceListener. doInBackground reports PREPARING, connects through the
 * library, reports IDENTIFY, then runs RunIdentifyPaymentDevice. A failed connection, a missing
 * response, a SOAP error, a non-identified status or a missing merchant list each end the task
 * early with an error pair. On success it copies the response into the DeviceData field, stores
 * the device, updates the DeviceInfo and makes it the library's default device. onProgressUpdate
 * and onPostExecute run on the UI thread and forward each status and message, plus the DeviceData,
 * to the listener.
 */
package com.adyen.library.real.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;

import com.adyen.adyenpos.DAO.KnownDevicesDAO;
import com.adyen.adyenpos.transactionapi.TransactionData;
import com.adyen.adyenpos.transactionapi.emv.processing.RunIdentifyPaymentDevice;
import com.adyen.adyenpos.transactionapi.emv.xmlmessage.todevice.IdentifyPaymentDeviceResponse;
import com.adyen.library.AddDeviceListener;
import com.adyen.library.AddDeviceListener.CompletedStatus;
import com.adyen.library.AddDeviceListener.ProcessStatus;
import com.adyen.library.AdyenLibraryInterface;
import com.adyen.library.DeviceData;
import com.adyen.library.DeviceInfo;
import com.adyen.library.R;
import com.adyen.library.exceptions.UnknownDeviceIdException;
import com.adyen.library.util.LogDiagnose;
import com.adyen.services.posregistersync.DiagnoseSyncRequest;

import java.io.IOException;

/**
 * Background task to retrieve information from the payment device
 *
 *
 */
public class DeviceInfoTask extends AsyncTask<TransactionData, Pair<ProcessStatus, String>,
Pair<CompletedStatus, String>> {

	private static final String TAG = "adyen-lib-" + DeviceInfoTask.class.getSimpleName();
	/**
	 * Library used to connect the device and to record it as the default device.
	 */
	private AdyenLibraryInterface lib;
	private Context context;
	private AddDeviceListener addDeviceListener;
	/**
	 * The DeviceInfo passed in is mutated in place: its connection state, battery level, update
	 * flag and configuration version, and on a not-boarded error its registration flag.
	 */
	private DeviceInfo deviceInfo;
	/**
	 * Stays null on every error path, so the listener then receives null DeviceData.
	 */
	private DeviceData deviceData;
	/**
	 * Passed inverted to connectDevice and passed as is to the identify request.
	 */
	private boolean synchroniseNow;
	private boolean forceAuth;
	private boolean installUpdateWhenAvailable;

	/**
	 *
	 * @param context
	 * @param addDeviceListener
	 * @param lib
	 * @param deviceInfo
	 * @param synchroniseNow
	 * @param installUpdateWhenAvailable
	 * @param forceAuth
	 */
	public DeviceInfoTask(Context context, AddDeviceListener addDeviceListener, AdyenLibraryInterface lib, DeviceInfo deviceInfo, boolean synchroniseNow, boolean installUpdateWhenAvailable, boolean forceAuth) {
		this.deviceInfo = deviceInfo;
		this.context = context;
		this.addDeviceListener = addDeviceListener;
		this.lib = lib;
		this.installUpdateWhenAvailable = installUpdateWhenAvailable;
		this.synchroniseNow = synchroniseNow;
		this.forceAuth = forceAuth;
	}

	@Override
	protected Pair<CompletedStatus, String> doInBackground(TransactionData... params) {
		LogDiagnose.d(TAG,"Device info task started", DiagnoseSyncRequest.EventType.BACKGROUND_PROCESS_STARTED, true);

		// Progress is sent as (ProcessStatus, message) pairs, which AsyncTask delivers on the UI
		// thread through onProgressUpdate.
		publishProgress(new Pair<ProcessStatus, String>(ProcessStatus.PREPARING, context.getString(R.string.transaction_state_device_connect)));

		try {
			// An IOException while connecting ends the task with ERROR and the communication-error
			// message; identification is not attempted.
			lib.connectDevice(deviceInfo, !synchroniseNow, false);
		} catch (IOException e) {
			return new Pair<CompletedStatus, String>(CompletedStatus.ERROR, context.getString(R.string.transaction_state_error_communicating_with_device));
		}

		publishProgress(new Pair<ProcessStatus, String>(ProcessStatus.IDENTIFY, context.getString(R.string.transaction_state_device_identify)));

		IdentifyPaymentDeviceResponse identifyPaymentDeviceResponse = RunIdentifyPaymentDevice.run(deviceInfo, context, synchroniseNow, installUpdateWhenAvailable, forceAuth);

		if (identifyPaymentDeviceResponse == null) {
            // no response, report error identifying
            Log.d(TAG,"identifyPaymentDeviceResponse = null");
            return new Pair<CompletedStatus, String>(CompletedStatus.ERROR_IDENTIFY, context.getString(R.string.transaction_state_error_identify));
        }
		// A SOAP error is reported as plain ERROR with the error text itself as the message;
		// onPostExecute checks that text for the not-boarded case.
		if (identifyPaymentDeviceResponse.soaperror != null) {
		    // report error message
            return new Pair<CompletedStatus, String>(CompletedStatus.ERROR, identifyPaymentDeviceResponse.soaperror);
        }

		// A null status passes both checks below and continues to the success path. Any status
		// other than IdentityProvided fails with the device's own error message.
		if (identifyPaymentDeviceResponse.getStatus() != null &&
                identifyPaymentDeviceResponse.getStatus() != com.adyen.posregister.IdentifyPaymentDeviceResponse.Status.IdentityProvided ) {
		    Log.d(TAG,"status returned by the identify payment device request was " + identifyPaymentDeviceResponse.getStatus().name());
		    return new Pair<CompletedStatus, String>(CompletedStatus.ERROR_IDENTIFY, identifyPaymentDeviceResponse.getErrorMessage());
        }

        if (identifyPaymentDeviceResponse.getStatus() != null &&
                identifyPaymentDeviceResponse.getStatus() == com.adyen.posregister.IdentifyPaymentDeviceResponse.Status.IdentityProvided) {
		    // Even an identified device fails with "Not Authorized" when it reports no allowed
		    // merchant accounts.
		    if (identifyPaymentDeviceResponse.getDeviceAllowedMerchantAccounts() == null) {
		        return new Pair<CompletedStatus, String>(CompletedStatus.ERROR_IDENTIFY, "Not Authorized");
            }

        }

        Log.d(TAG,"identify payment device established");

		deviceData = new DeviceData();

		deviceData.setTerminalUpgradeBytesReceived(identifyPaymentDeviceResponse.getUpgradeBytesReceived());
		deviceData.setSupportedCurrencies(identifyPaymentDeviceResponse.getCurrencies());
		deviceData.setTerminalId(identifyPaymentDeviceResponse.getTerminalId());
		deviceData.setTerminalApiVersion(identifyPaymentDeviceResponse.getTerminalApiVersion());
		deviceData.setTerminalBrandModel(identifyPaymentDeviceResponse.getTerminalType());
		deviceData.setTerminalBrand(identifyPaymentDeviceResponse.getTerminalBrand());
		deviceData.setTerminalConfiguredName(identifyPaymentDeviceResponse.getTerminalConfiguredName());
		deviceData.setTerminalMacAddress(identifyPaymentDeviceResponse.getTerminalMacAddress());
		deviceData.setTerminalSerialNumber(identifyPaymentDeviceResponse.getTerminalSerialNumber());
		deviceData.setTerminalApiVersionUpgrade(identifyPaymentDeviceResponse.getTerminalApiVersionUpgrade());
		deviceData.setTerminalUpgradeBytesReceived(identifyPaymentDeviceResponse.getUpgradeBytesReceived());
		deviceData.setTerminalUpgradeLastReceivedInstallOrder(identifyPaymentDeviceResponse.getUpgradeLastReceivedInstallOrder());
		deviceData.setTerminalOsVersion(identifyPaymentDeviceResponse.getTerminalOsVersion());
		deviceData.setTerminalHardwareVersion(identifyPaymentDeviceResponse.getTerminalHardwareVersion());
		deviceData.setSupportedCurrencies(identifyPaymentDeviceResponse.getCurrencies());
		deviceData.setUnconfirmedBatches(identifyPaymentDeviceResponse.getUnconfirmedBatches());
		deviceData.setTerminalMerchantAccounts(identifyPaymentDeviceResponse.getDeviceAllowedMerchantAccounts());

		// The config update check is skipped when lib is null.
		if (lib != null) {
			lib.checkConfigUpdateAvailable();
		}

		try {
			// The device is stored with the reported terminal model as its type, then marked
			// connected and made the library's default device.
			KnownDevicesDAO.getInstance().storeDevice(deviceInfo,
					deviceData.getTerminalBrandModel());
			deviceInfo.setConnected(true);
			deviceInfo.setBatteryPercentage(identifyPaymentDeviceResponse.getBatteryPercentage());
			deviceInfo.setUpdateAvailable(identifyPaymentDeviceResponse.isUpdateAvailable());
			deviceInfo.setConfigurationVersion(identifyPaymentDeviceResponse.getConfigurationVersion());
			lib.setDefaultDeviceInfo(deviceInfo);
		} catch (UnknownDeviceIdException e) {
			// should never get here
			LogDiagnose.e(TAG, "Should not have gotten here",e, true);
		}

		// Success carries no message; onPostExecute supplies fixed text instead.
		return new Pair<CompletedStatus, String>(CompletedStatus.OK, null);

	}

	@Override
	protected void onPostExecute(Pair<CompletedStatus, String> statusCodeMessage) {
		LogDiagnose.d(TAG,"Device info task completed", DiagnoseSyncRequest.EventType.BACKGROUND_PROCESS_COMPLETED, true);
		LogDiagnose.d(TAG, String.format("addDeviceListener.onAddDeviceComplete: %s, %s, %s", statusCodeMessage.first, statusCodeMessage.second, deviceData),true);

		// ERROR has no break. After the not-boarded handling it falls through to default, so the
		// listener is still told of the error with the original status and message.
		switch (statusCodeMessage.first) {
		case OK:
            if (addDeviceListener != null) {
                addDeviceListener.onAddDeviceComplete(CompletedStatus.OK,
                        "Completed successfully", deviceData);
            }
            break;
            case ERROR:
                // A "Terminal is not boarded" error marks the device unregistered, saves it under
                // its existing type and keeps it as the library's default device.
                if ("Terminal is not boarded".equals(statusCodeMessage.second)) {
                    deviceInfo.setRegistered(false);
                    KnownDevicesDAO.getInstance().storeDevice(
                            deviceInfo, deviceInfo.getType());
                    try {
                        lib.setDefaultDeviceInfo(deviceInfo);
                    } catch (UnknownDeviceIdException ex) {
                        ex.printStackTrace();
                    }
                }
            default:
                if (addDeviceListener != null) {
                    addDeviceListener.onAddDeviceComplete(statusCodeMessage.first,
                            statusCodeMessage.second, deviceData);
                }
                break;
		}
	}

	@Override
	protected void onProgressUpdate(
			Pair<ProcessStatus, String>... statusCodeMessage) {
		if (addDeviceListener != null) {
			// Only the first pair of each batch is forwarded; every publishProgress call here
			// sends exactly one pair.
			addDeviceListener.onProgress(statusCodeMessage[0].first,
					statusCodeMessage[0].second);
		}
	}


}
