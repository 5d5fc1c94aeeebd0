/*
 * Pairs a payment terminal as a background task: it checks network and server reach, connects to
 * the device, identifies it, registers it with the payment server, fetches pending actions, pushes
 * configuration, then polls until the device identifies itself again and stores it as the known
 * and default device. doInBackground returns a status and message pair at the first failing step
 * and publishes a progress pair before each stage. onProgressUpdate and onPostExecute pass these
 * to the AddDeviceListener on the UI thread. deviceData is filled on the worker thread and read at
 * completion.
 */
package com.adyen.library.real.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;

import com.adyen.adyenpos.DAO.KnownDevicesDAO;
import com.adyen.adyenpos.generic.Constants;
import com.adyen.adyenpos.generic.DevicePreferences;
import com.adyen.adyenpos.transactionapi.TransactionData;
import com.adyen.adyenpos.transactionapi.emv.processing.RunIdentifyPaymentDevice;
import com.adyen.adyenpos.transactionapi.emv.processing.RunRegisterDevice;
import com.adyen.adyenpos.transactionapi.emv.processing.RunSyncAction;
import com.adyen.adyenpos.transactionapi.emv.processing.RunSyncDevice;
import com.adyen.adyenpos.transactionapi.emv.xmlmessage.todevice.IdentifyPaymentDeviceResponse;
import com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.RegisterDeviceResponse;
import com.adyen.library.AddDeviceListener;
import com.adyen.library.AdyenLibraryInterface;
import com.adyen.library.DeviceData;
import com.adyen.library.DeviceInfo;
import com.adyen.library.R;
import com.adyen.library.ServerMode;
import com.adyen.library.exceptions.UnknownDeviceIdException;
import com.adyen.library.util.LogDiagnose;
import com.adyen.posregister.SynchroniseResponse;
import com.adyen.services.posregistersync.DiagnoseSyncRequest;
import com.adyen.services.posregistersync.SyncActionResponse;
import com.adyen.transport.UrlPostClient;
import com.adyen.util.Text;

import java.io.IOException;

/**
 * Run a full device registration cycle. This consists of:
 * - checking prerequisites
 * - communicating with the device
 * - communication with payments
 *
 */
public class DeviceRegistrationTask extends AsyncTask<TransactionData, Pair<AddDeviceListener.ProcessStatus, String>, Pair<AddDeviceListener.CompletedStatus, String>> {

    private static final String tag = "adyen-lib-" + DeviceRegistrationTask.class.getSimpleName();
    /**
     * Used for string resources, the network checks and every processing call for the lifetime of
     * the task.
     */
    private Context context;
    /**
     * Built from the first identify response only after it passed the status and server-mode
     * checks; it is read in onPostExecute, so it is null for any result returned before that
     * point.
     */
    private DeviceData deviceData;
    /**
     * May be null; the progress and completion callbacks then do nothing.
     */
    private AddDeviceListener addDeviceListener;
    /**
     * Must be non-null: connectDevice is called on it before any step that talks to the device.
     */
    private AdyenLibraryInterface lib;
    /**
     * The device being registered; its registered flag is cleared at the start and set after the
     * configuration sync step, and on success it is stored as a known device and made the default.
     */
    private DeviceInfo deviceInfo;

    public DeviceRegistrationTask(Context context, AddDeviceListener addDeviceListener,
                                  AdyenLibraryInterface lib, DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        this.context = context;
        this.addDeviceListener = addDeviceListener;
        this.lib = lib;
    }

    /**
     * Runs on the worker thread and returns at the first failing step; each return pairs a
     * CompletedStatus with either a localised message or an error text from the device or server.
     * Progress pairs are published so the listener sees PREPARING, IDENTIFY, REGISTER, SYNCACTION,
     * SYNCDEVICE and VERIFY in that order.
     */
    @Override
    protected Pair<AddDeviceListener.CompletedStatus, String> doInBackground(TransactionData... params) {
        LogDiagnose.d(tag, "Device registration task started", DiagnoseSyncRequest.EventType.BACKGROUND_PROCESS_STARTED, true);

        // Published before the prerequisite checks, so the listener sees PREPARING even when the
        // task fails at once for lack of network.
        publishProgress(new Pair<AddDeviceListener.ProcessStatus, String>(AddDeviceListener.ProcessStatus.PREPARING, context.getString(R.string.transaction_state_device_registration_preparing)));

        //check for prerequisites
        //internet access available ?
        if (!UrlPostClient.isOnLine(context)) {
            // No network connection at all is reported as ERROR_NONETWORK, distinct from a network
            // that cannot reach the registration server.
            return new Pair<AddDeviceListener.CompletedStatus, String>(AddDeviceListener.CompletedStatus.ERROR_NONETWORK, context.getString(R.string.transaction_state_device_registration_error_nonetwork));
        }
        //server reachable ?
        if (!UrlPostClient.isReachable(context, Constants.getPspRegisterUrl(), false)) {
            // Only the registration URL is probed here; the sync servers used by later steps are
            // not checked in advance.
            return new Pair<AddDeviceListener.CompletedStatus, String>(AddDeviceListener.CompletedStatus.ERROR_NOROUTE, context.getString(R.string.transaction_state_device_registration_error_noroute));
        }

        // The flag stays false through identification and registration and becomes true only after
        // the configuration sync step, whatever that step's outcome.
        if (deviceInfo != null) {
            deviceInfo.setRegistered(false);
        }

        // connect to the device
        try {
            // Only an IOException ends the task here, with a generic ERROR and a device
            // communication message.
            lib.connectDevice(deviceInfo, false, true);
        } catch (IOException ioe) {
            return new Pair<AddDeviceListener.CompletedStatus, String>(AddDeviceListener.CompletedStatus.ERROR, context.getString(R.string.transaction_state_error_communicating_with_device));
        }


        // identify the device
        publishProgress(new Pair<AddDeviceListener.ProcessStatus, String>(AddDeviceListener.ProcessStatus.IDENTIFY, context.getString(R.string.transaction_state_device_registration_identify)));
        // A null response means the device gave no usable answer and maps to ERROR_IDENTIFY.
        IdentifyPaymentDeviceResponse identifyPaymentDeviceResponse = RunIdentifyPaymentDevice.run(deviceInfo, context, false);

        if (identifyPaymentDeviceResponse == null) {
            LogDiagnose.i(tag, "identifyPaymentDeviceResponse = null", DiagnoseSyncRequest.EventType.BOARDING_DEVICE, true);
            return new Pair<AddDeviceListener.CompletedStatus, String>(AddDeviceListener.CompletedStatus.ERROR_IDENTIFY, context.getString(R.string.transaction_state_device_registration_error_identify));
        }

        // Any non-null SOAP error, even an empty string, ends the task with ERROR and passes the
        // raw error text as the message.
        if (identifyPaymentDeviceResponse.soaperror != null) {
            return new Pair<AddDeviceListener.CompletedStatus, String>(AddDeviceListener.CompletedStatus.ERROR, identifyPaymentDeviceResponse.soaperror);
        }

        // Any status other than IdentityProvided fails with ERROR_IDENTIFY, using the device's own
        // error message instead of a localised one.
        if (com.adyen.posregister.IdentifyPaymentDeviceResponse.Status.IdentityProvided != identifyPaymentDeviceResponse.getStatus()) {
            LogDiagnose.i(tag, "status returned by the identify payment device request was " + identifyPaymentDeviceResponse.getStatus(), DiagnoseSyncRequest.EventType.BOARDING_DEVICE, true);
            return new Pair<AddDeviceListener.CompletedStatus, String>(AddDeviceListener.CompletedStatus.ERROR_IDENTIFY, identifyPaymentDeviceResponse.getErrorMessage());
        }

        // Terminal and library must agree on live versus test. For example, a LIVE_TERMINAL with a
        // library in any mode other than LIVE fails, and a DEV_OR_TEST_TERMINAL with a LIVE
        // library fails; matching pairs continue.
        if ((com.adyen.posregister.IdentifyPaymentDeviceResponse.ServerMode.LIVE_TERMINAL == identifyPaymentDeviceResponse.getTerminalServerMode() && lib.getServerMode() != ServerMode.LIVE) ||
                (com.adyen.posregister.IdentifyPaymentDeviceResponse.ServerMode.DEV_OR_TEST_TERMINAL == identifyPaymentDeviceResponse.getTerminalServerMode() && lib.getServerMode() == ServerMode.LIVE)) {
            LogDiagnose.i(tag, "The server modes of the terminal and library conflict. Terminal: " + identifyPaymentDeviceResponse.getTerminalServerMode() + ", Library: " + lib.getServerMode(), DiagnoseSyncRequest.EventType.BOARDING_DEVICE, true);
            return new Pair<AddDeviceListener.CompletedStatus, String>(AddDeviceListener.CompletedStatus.ERROR_CONFLICTING_SERVER_MODE, context.getString(R.string.transaction_state_device_registration_error_conflicting_server_mode));
        }

        // Created only once identification has passed, so any later failure still hands this data
        // to the listener.
        deviceData = new DeviceData();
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

        // run register device request
        publishProgress(new Pair<AddDeviceListener.ProcessStatus, String>(AddDeviceListener.ProcessStatus.REGISTER, context.getString(R.string.transaction_state_device_registration_register)));
        // A null response maps to ERROR_REGISTER with a localised message.
        RegisterDeviceResponse registerDeviceResponse = RunRegisterDevice.run(context, deviceInfo);

        if (registerDeviceResponse == null) {
            LogDiagnose.i(tag, "registerDeviceResponse = null", DiagnoseSyncRequest.EventType.BOARDING_DEVICE, true);
            return new Pair<AddDeviceListener.CompletedStatus, String>(AddDeviceListener.CompletedStatus.ERROR_REGISTER, context.getString(R.string.transaction_state_device_registration_error_register));
        }

        // Unlike the identify check, an empty SOAP error string counts as no error here.
        if (!Text.isEmptyOrNull(registerDeviceResponse.soaperror)) {
            return new Pair<AddDeviceListener.CompletedStatus, String>(AddDeviceListener.CompletedStatus.ERROR, registerDeviceResponse.soaperror);
        }

        if (!Text.isEmptyOrNull(registerDeviceResponse.getErrorCode())) {
            // The server's error message is preferred; when it is empty or null the error code
            // itself becomes the message.
            return new Pair<AddDeviceListener.CompletedStatus, String>(AddDeviceListener.CompletedStatus.ERROR, (!Text.isEmptyOrNull(registerDeviceResponse.getErrorMessage()) ? registerDeviceResponse.getErrorMessage() : registerDeviceResponse.getErrorCode()));
        }

        // Both AlreadyRegistered and Registered count as success, so running the task again for a
        // device that is already registered still continues; every other status fails with
        // ERROR_REGISTER.
        if (com.adyen.services.posregistration.RegisterDeviceResponse.RegisterDeviceStatus.AlreadyRegistered != registerDeviceResponse.getRegisterDeviceStatus() &&
                com.adyen.services.posregistration.RegisterDeviceResponse.RegisterDeviceStatus.Registered != registerDeviceResponse.getRegisterDeviceStatus()) {
            LogDiagnose.i(tag, "status returned by the register device request was " + registerDeviceResponse.getRegisterDeviceStatus(), DiagnoseSyncRequest.EventType.BOARDING_DEVICE, true);
            return new Pair<AddDeviceListener.CompletedStatus, String>(AddDeviceListener.CompletedStatus.ERROR_REGISTER, context.getString(R.string.transaction_state_device_registration_error_register));
        }

        // Registration request OK, give the device some time before continuing
        try {
            // Eight-second pause; an interrupt during it ends the task with ERROR and the
            // registration failure message.
            Thread.sleep(8 * 1000);
        } catch (InterruptedException ie) {
            return new Pair<AddDeviceListener.CompletedStatus, String>(AddDeviceListener.CompletedStatus.ERROR, context.getString(R.string.transaction_state_device_registration_error_register));
        }


        //runSyncAction: request pending actions for the device
        publishProgress(new Pair<AddDeviceListener.ProcessStatus, String>(AddDeviceListener.ProcessStatus.SYNCACTION, context.getString(R.string.transaction_state_device_registration_sync_adyen)));

        // we get the terminalId from the preferences, so do not forget to store the terminal ID first.
        SyncActionResponse syncActionResponse = RunSyncAction.run(context, new DevicePreferences(context).getTerminalId());

        // A null response and a non-empty error message are treated alike, as ERROR_SYNCACTION.
        if (syncActionResponse == null || !Text.isEmptyOrNull(syncActionResponse.getErrorMessage())) {
            LogDiagnose.i(tag, "syncActionResponse has error code or is null", DiagnoseSyncRequest.EventType.BOARDING_DEVICE, true);
            return new Pair<AddDeviceListener.CompletedStatus, String>(AddDeviceListener.CompletedStatus.ERROR_SYNCACTION, context.getString(R.string.transaction_state_device_registration_error_syncaction));
        }

        //sync configuration to the device.
        publishProgress(new Pair<AddDeviceListener.ProcessStatus, String>(AddDeviceListener.ProcessStatus.SYNCDEVICE, context.getString(R.string.transaction_state_device_registration_sync_device)));

        // Failure of this step never ends the task: a non-successful status or any Throwable,
        // including a null response dereferenced in the log line, only switches the progress to
        // the VERIFY wait message before verification starts.
        try {
            SynchroniseResponse synchroniseResponse = RunSyncDevice.run(deviceInfo, context);
            LogDiagnose.i(tag, "sync payment device response status: " + synchroniseResponse.getStatus() + ", message: " + synchroniseResponse.getErrorMessage(), DiagnoseSyncRequest.EventType.BOARDING_DEVICE, true);

            if (SynchroniseResponse.SynchroniseStatus.Successful != synchroniseResponse.getStatus()) {
                //keep the restart message
                publishProgress(new Pair<AddDeviceListener.ProcessStatus, String>(AddDeviceListener.ProcessStatus.VERIFY, context.getString(R.string.transaction_state_device_registration_verify_wait)));
            }
        } catch (Throwable throwable) {
            //keep the restart message
            publishProgress(new Pair<AddDeviceListener.ProcessStatus, String>(AddDeviceListener.ProcessStatus.VERIFY, context.getString(R.string.transaction_state_device_registration_verify_wait)));
            LogDiagnose.e(tag, "error while searching for device, waiting for device restart ", throwable, true);
        }

        // Set before verification runs and not reset if verification later fails.
        deviceInfo.setRegistered(true);

        //verify the device is registered and can continue
        publishProgress(new Pair<AddDeviceListener.ProcessStatus, String>(AddDeviceListener.ProcessStatus.VERIFY, context.getString(R.string.transaction_state_device_registration_verify)));

        //search for the device. Try 15x.
        int maxDeviceSearchCursor = 15;
        // Holds the response of the last attempt that returned, null or not; an attempt that
        // throws leaves the previous value in place.
        IdentifyPaymentDeviceResponse identifyPaymentDeviceResponse2 = null;
        boolean deviceFound = false;
        // Up to 15 attempts. Each one that does not find the device publishes the wait message,
        // sleeps 10 seconds and reconnects, so if every attempt returns an unidentified answer the
        // loop waits at least 15 × 10 = 150 seconds; the sleep also follows the last attempt.
        for (int deviceSearchCount = 0; deviceSearchCount < maxDeviceSearchCursor; deviceSearchCount++) {
            LogDiagnose.i(tag, "identify payment device attempt: " + (deviceSearchCount + 1) + "/" + maxDeviceSearchCursor, DiagnoseSyncRequest.EventType.BOARDING_DEVICE, true);
            try {
                identifyPaymentDeviceResponse2 = RunIdentifyPaymentDevice.run(deviceInfo, context, false, false, true);

                // Success needs a non-null response with status IdentityProvided; anything else,
                // including a SOAP error, counts as not yet found and the loop goes on.
                if (identifyPaymentDeviceResponse2 != null && com.adyen.posregister.IdentifyPaymentDeviceResponse.Status.IdentityProvided == identifyPaymentDeviceResponse2.getStatus()) {
                    //device identified successfully, get out of the loop
                    deviceFound = true;
                    LogDiagnose.i(tag, "device has successfully restarted and has been found" + " status returned by the identify payment device request was " + identifyPaymentDeviceResponse.getStatus(), DiagnoseSyncRequest.EventType.BOARDING_DEVICE, true);
                    break;
                }

                //device not yet found, continue with the next attempt
                LogDiagnose.i(tag, "device has not yet been identified, waiting for device restart", DiagnoseSyncRequest.EventType.BOARDING_DEVICE, true);

                //reset wait message
                publishProgress(new Pair<AddDeviceListener.ProcessStatus, String>(AddDeviceListener.ProcessStatus.VERIFY, context.getString(R.string.transaction_state_device_registration_verify_wait)));

                // wait between the attempts until the next search
                Thread.sleep(10 * 1000);
                try {
                    // reconnect to the device
                    lib.connectDevice(deviceInfo, false, true);
                } catch (Exception e) {
                    // ignored, the next attempt tries again
                }
            } catch (Throwable t) {
                // ignore all other problems, we will try again to identify the device within the next iteration
                LogDiagnose.e(tag, "error while searching for device ", t, true);
            }
        }

        // After the loop the checks run in this order: no response, SOAP error, status not
        // IdentityProvided, then the found flag; the first that matches decides the returned
        // status.
        if (identifyPaymentDeviceResponse2 == null) {
            LogDiagnose.i(tag, "identifyPaymentDeviceResponse2 = null", DiagnoseSyncRequest.EventType.BOARDING_DEVICE, true);
            // Reached when the last attempt that returned gave null, or when every attempt threw.
            return new Pair<AddDeviceListener.CompletedStatus, String>(AddDeviceListener.CompletedStatus.ERROR_VERIFY, context.getString(R.string.transaction_state_device_registration_error_identify));
        }

        // process response
        if (identifyPaymentDeviceResponse2.soaperror != null) {
            return new Pair<AddDeviceListener.CompletedStatus, String>(AddDeviceListener.CompletedStatus.ERROR, identifyPaymentDeviceResponse2.soaperror);
        }

        if (com.adyen.posregister.IdentifyPaymentDeviceResponse.Status.IdentityProvided != identifyPaymentDeviceResponse2.getStatus()) {
            LogDiagnose.i(tag, "status returned by the identify payment device request was " + identifyPaymentDeviceResponse2.getStatus(), DiagnoseSyncRequest.EventType.BOARDING_DEVICE, true);
            // Reports the device's own error message from the last attempt rather than a localised
            // one.
            return new Pair<AddDeviceListener.CompletedStatus, String>(AddDeviceListener.CompletedStatus.ERROR_VERIFY, identifyPaymentDeviceResponse2.getErrorMessage());
        }

        // check if device id found
        if (!deviceFound) {
            LogDiagnose.i(tag, "device not found!", DiagnoseSyncRequest.EventType.BOARDING_DEVICE, true);
            return new Pair<AddDeviceListener.CompletedStatus, String>(AddDeviceListener.CompletedStatus.ERROR_VERIFY, context.getString(R.string.transaction_state_device_registration_error_verify));
        }

        // The configuration update check happens before the device is stored.
        if (lib != null) {
            lib.checkConfigUpdateAvailable();
        }

        // store device
        try {
            // If storing throws UnknownDeviceIdException, the connected flag and default device
            // are not set, yet the task still falls through to OK.
            KnownDevicesDAO.getInstance().storeDevice(deviceInfo, deviceData.getTerminalBrandModel());
            deviceInfo.setConnected(true);
            lib.setDefaultDeviceInfo(deviceInfo);
        } catch (UnknownDeviceIdException udie) {
            LogDiagnose.e(tag, "Should not have gotten here", udie, true);
        }

        // all fine
        return new Pair<AddDeviceListener.CompletedStatus, String>(AddDeviceListener.CompletedStatus.OK, context.getString(R.string.transaction_state_device_registration_ok));
    }

    /**
     * Called when the task has completed. The final result is a status and message.
     *
     * @param result
     */
    @Override
    protected void onPostExecute(Pair<AddDeviceListener.CompletedStatus, String> result) {
        LogDiagnose.d(tag, "Device registration task completed", DiagnoseSyncRequest.EventType.BACKGROUND_PROCESS_COMPLETED, true);
        LogDiagnose.d(tag, String.format("addDeviceListener.onAddDeviceComplete: %s, %s, %s", result.first, result.second, deviceData), DiagnoseSyncRequest.EventType.BOARDING_DEVICE, true);
        // Runs on the UI thread. For OK the listener gets the localised success text again instead
        // of result.second; every other status forwards the pair unchanged, and deviceData is
        // passed in both cases.
        switch (result.first) {
            case OK:
                if (addDeviceListener != null) {
                    addDeviceListener.onAddDeviceComplete(AddDeviceListener.CompletedStatus.OK, context.getString(R.string.transaction_state_device_registration_ok), deviceData);
                }
                break;
            default:
                if (addDeviceListener != null) {
                    addDeviceListener.onAddDeviceComplete(result.first, result.second, deviceData);
                }
        }
    }

    /**
     * Each publishProgress call in this task passes a single pair, so only the first value is
     * forwarded.
     */
    @Override
    protected void onProgressUpdate(Pair<AddDeviceListener.ProcessStatus, String>... values) {
        if (addDeviceListener != null) {
            addDeviceListener.onProgress(values[0].first, values[0].second);
        }
    }
}
