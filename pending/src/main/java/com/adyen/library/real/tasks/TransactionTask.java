/*
 * Runs one payment transaction against the default payment device in the background and reports
 * the outcome to a TransactionListener. doInBackground fills app information into the
 * transaction's additional data and then connects the device. It calls identify on the device
 * until the device is ready for a tender, then hands the transaction to either the JSON or the XML
 * processor, chosen by a device preference. Progress is published as ProcessStatus values that
 * onProgressUpdate turns into listener callbacks. onPostExecute merges the request data, the
 * terminal data and the identify data into one map and makes exactly one onTransactionComplete
 * call.
 */
package com.adyen.library.real.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import com.adyen.adyenpos.generic.Constants;
import com.adyen.adyenpos.generic.DevicePreferences;
import com.adyen.adyenpos.generic.Preferences;
import com.adyen.adyenpos.generic.StateMessageResult;
import com.adyen.adyenpos.transactionapi.TransactionData;
import com.adyen.adyenpos.transactionapi.emv.processing.RunIdentifyPaymentDevice;
import com.adyen.adyenpos.transactionapi.emv.processing.RunProcessTransaction;
import com.adyen.adyenpos.transactionapi.emv.processing.RunProcessTransactionWJson;
import com.adyen.adyenpos.transactionapi.emv.xmlmessage.todevice.IdentifyPaymentDeviceResponse;
import com.adyen.library.AdyenLibraryInterface;
import com.adyen.library.R;
import com.adyen.library.TransactionFailure;
import com.adyen.library.TransactionListener;
import com.adyen.library.TransactionListener.CompletedStatus;
import com.adyen.library.TransactionListener.ProcessStatus;
import com.adyen.library.exceptions.NoDefaultDeviceException;
import com.adyen.library.real.CallbackListenerHolder;
import com.adyen.library.util.GenericMessageResolver;
import com.adyen.library.util.LogDiagnose;
import com.adyen.library.util.LogTransaction;
import com.adyen.library.util.Util;
import com.adyen.posregister.TenderStates;
import com.adyen.services.posregistersync.DiagnoseSyncRequest;
import com.adyen.transport.UrlPostClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Each instance processes a single TransactionData; the fields filled during doInBackground are
 * read later in onPostExecute and onProgressUpdate.
 */
public class TransactionTask extends AsyncTask<TransactionData, ProcessStatus, StateMessageResult> {
    private static final String TAG = "adyen-lib-" + TransactionTask.class.getSimpleName();

    private TransactionListener transactionListener;
    private Context context;
    private CallbackListenerHolder listenerHolder;
    /**
     * Set at the start of doInBackground; fillAppInfo, the logging calls and onPostExecute all
     * read it, so none of them may run before that point.
     */
    private TransactionData transactionData;

    /**
     * Holds the last identify response; onPostExecute adds the terminal id and versions from it
     * only when it is not null, so a task that ends before identify reports none of them.
     */
    private IdentifyPaymentDeviceResponse identifyPaymentDeviceResponse;

    private AdyenLibraryInterface lib;

    // wait between identify retries in ms
    private static final int RETRY_PERIOD_IN_MILLISECONDS = 3000;

    // number of retries until the terminal is ready for a tender
    private static final int MAX_RETRY_NUMBER = 5;
    /**
     * Prefixed to the localized message when connecting to the device throws an IOException.
     */
    private static final String ERROR_COMMUNICATING_WITH_PAYMENT_DEVICE_CODE = "300";

    /**
     * Keys under which onPostExecute reports values to the listener's additional data map.
     */
    private static final String ADDITIONAL_DATA_AUTH_CODE = "authCode";
    private static final String ADDITIONAL_DATA_TERMINAL_ID = "terminalId";
    private static final String ADDITIONAL_DATA_TERMINAL_API_VERSION = "terminalApiVersion";
    private static final String ADDITIONAL_DATA_TERMINAL_OS_VERSION = "terminalOsVersion";
    private static final String ADDITIONAL_DATA_PSP_REFERENCE = "pspReference";
    private static final String ADDITIONAL_DATA_CVM_RESULTS = "CVMResults";
    private static final String ADDITIONAL_DATA_CARD_HOLDER_VERIFICATION_METHOD_RESULTS = "cardHolderVerificationMethodResults";
    private static final String ADDITIONAL_DATA_MERCHANT_REFERENCE = "merchantReference";
    private static final String ADDITIONAL_DATA_TENDER_REFERENCE = "tenderReference";
    private static final String ADDITIONAL_DATA_SHOPPER_REFERENCE = "shopperReference";
    private static final String ADDITIONAL_DATA_SHOPPER_EMAIL = "shopperEmail";

    private static final String ADDITIONAL_DATA_CARDHOLDER_NAME = "cardholderName";
    private static final String ADDITIONAL_DATA_AMOUNT = "displayAmount";
    private static final String ADDITIONAL_DATA_POS_RESULT_CODE = "posResultCode";

    /**
     * Keys for the app information that fillAppInfo writes into the request's additional data
     * before the device is contacted.
     */
    private static final String ADDITIONAL_DATA_APP_INFO_MODEL = "appinfo.model";
    private static final String ADDITIONAL_DATA_APP_INFO_OS = "appinfo.os";
    private static final String ADDITIONAL_DATA_APP_INFO_APPNAME = "appinfo.appname";
    private static final String ADDITIONAL_DATA_APP_INFO_APPID = "appinfo.appid";
    private static final String ADDITIONAL_DATA_APP_INFO_POS_REGISTER_CONFIGURED_NAME = "appinfo.posregisterconfiguredname";
    private static final String ADDITIONAL_DATA_APP_INFO_LIB = "appinfo.lib";
    private static final String ADDITIONAL_DATA_APP_INFO_LIBIMPLEMENTATION = "appinfo.libimplementation";
    private static final String ADDITIONAL_DATA_APP_INFO_CASHREGISTER_AGENT = "appinfo.cashregisteragent";

    public TransactionTask(Context context, TransactionListener transactionListener, CallbackListenerHolder listenerHolder, AdyenLibraryInterface lib) {
        this.context = context;
        this.transactionListener = transactionListener;
        this.listenerHolder = listenerHolder;
        this.lib = lib;
    }

    @Override
    protected StateMessageResult doInBackground(TransactionData... transactionData) {
        // Only the first element of the varargs is used; the task expects exactly one
        // TransactionData.
        LogDiagnose.d(TAG, "Transaction task started", DiagnoseSyncRequest.EventType.BACKGROUND_PROCESS_STARTED, true);
        LogTransaction.i(TAG, "transaction started", transactionData[0].getTenderReference());
        LogDiagnose.i(TAG, "transaction started", DiagnoseSyncRequest.EventType.TRANSACTION_STARTED, true);
        this.transactionData = transactionData[0];
        LogTransaction.i(TAG, String.format("transaction data initial: %s", this.transactionData.toString()), this.transactionData.getTenderReference());

        publishProgress(ProcessStatus.CONNECTING);

        // This writes into the request's own map, so that map must not be null, and the app info
        // is sent with the transaction and also appears in the final listener data.
        fillAppInfo(transactionData[0].getAdditionalData());

        try {
            // Without eager connection, connectDevice is called once. With eager connection it is
            // called every second until the library reports a connection. The merchant can cancel
            // during that wait.
            if (!lib.isEagerConnectionEnabled()) {
                lib.connectDevice();
            } else {
                while (!lib.isConnected()) {
                    if (lib.isCancelTransactionRequested())
                        return new StateMessageResult(TenderStates.CANCELLED, context.getString(R.string.transaction_state_cancelled_merchant));
                    lib.connectDevice();
                    try {
                        // An interrupted sleep is only logged, and the loop keeps trying to
                        // connect.
                        Thread.sleep(1000l);
                    } catch (InterruptedException e) {
                        LogTransaction.e(TAG, "", e,  this.transactionData.getTenderReference());
                    }
                }
            }
        } catch (IOException e) {
            return new StateMessageResult(TenderStates.ERROR, ERROR_COMMUNICATING_WITH_PAYMENT_DEVICE_CODE + " " + context.getString(R.string.transaction_state_error_communicating_with_device));
        } catch (NoDefaultDeviceException e) {
            return new StateMessageResult(TenderStates.ERROR, context.getString(R.string.transaction_state_error_no_device_connected));
        }

        // These two checks only publish a status and do not stop the transaction. onProgressUpdate
        // has no case for NONETWORK or NOROUTE, so the listener is not notified of either.
        if (!UrlPostClient.isOnLine(context)) {
            publishProgress(ProcessStatus.NONETWORK);
        }
        if (!UrlPostClient.isReachable(context, Constants.getPspRegisterUrl(), false)) {
            publishProgress(ProcessStatus.NOROUTE);
        }

        publishProgress(ProcessStatus.IDENTIFYING);

        // check if cancel button was pressed
        if (lib.isCancelTransactionRequested())
            return new StateMessageResult(TenderStates.CANCELLED, context.getString(R.string.transaction_state_cancelled));

        try {
            identifyPaymentDeviceResponse = RunIdentifyPaymentDevice.run(lib.getDefaultDeviceInfo(), context, true);
        } catch (NoDefaultDeviceException e) {
            return new StateMessageResult(TenderStates.ERROR, context.getString(R.string.transaction_state_error_no_device_connected));
        }
        // Any identify response that is not IdentityProvided ends the task with ERROR at this
        // point, so the retry loop below only waits for a device that has identified itself but is
        // not yet ready.
        StateMessageResult result = checkForErrors(identifyPaymentDeviceResponse);
        if (result != null) return result;

        // Retry count: each pass sleeps 3000 ms before checking the count. For example, if the
        // device is never ready, identify is re-run with i equal to 0 through 4, which is five
        // retries. The sixth sleep then sees i equal to 5 and returns the not-ready error, after
        // about 18 seconds of waiting in total.
        int i = 0;
        while (!identifyPaymentDeviceResponse.isTerminalReadyForTender()) {
            try {
                //retry after sometime
                Thread.sleep(RETRY_PERIOD_IN_MILLISECONDS);
            } catch (InterruptedException e) {
                LogTransaction.e(TAG, "Unexpected interrupt", e, this.transactionData.getTenderReference());
            }

            // check number of retries until the terminal is ready
            if (i >= MAX_RETRY_NUMBER) {
                return new StateMessageResult(TenderStates.ERROR, context.getString(R.string.transaction_state_error_not_ready_for_tender));
            }

            try {
                identifyPaymentDeviceResponse = RunIdentifyPaymentDevice.run(lib.getDefaultDeviceInfo(), context, true);
            } catch (NoDefaultDeviceException e) {
                return new StateMessageResult(TenderStates.ERROR, context.getString(R.string.transaction_state_error_no_device_connected));
            }
            // A retry whose status drops out of IdentityProvided ends the task immediately with
            // that error rather than retrying again.
            result = checkForErrors(identifyPaymentDeviceResponse);
            if (result != null) return result;
            i++;
        }

        LogTransaction.i(TAG, "identify payment device established", this.transactionData.getTenderReference());

        if (lib.isCancelTransactionRequested())
            return new StateMessageResult(TenderStates.CANCELLED, context.getString(R.string.transaction_state_cancelled));

        publishProgress(ProcessStatus.PROCESSING);

        // process the transaction on the device
        StateMessageResult tenderResult = null;
        // The JSON processor is used when the device preferences report JSON support, and the XML
        // processor otherwise. Both receive the listener holder and listener, so they can call
        // back during processing. Their result is returned to onPostExecute unchanged.
        if (new DevicePreferences(context).getJsonSupport()) {
            tenderResult = RunProcessTransactionWJson.processTransaction(listenerHolder, this.transactionData, context, transactionListener);
        } else {
            tenderResult = RunProcessTransaction.run(this.transactionData, listenerHolder, context, transactionListener);
        }
        LogTransaction.i(TAG, String.format("final tender result: %s", tenderResult), this.transactionData.getTenderReference());
        LogTransaction.i(TAG, String.format("final transaction data: %s", this.transactionData), this.transactionData.getTenderReference());
        return tenderResult;
    }

    /**
     * Returns null only for a non-null response with status IdentityProvided. Otherwise it returns
     * an ERROR result. The message is the SOAP error when present, or else the message extracted
     * from the response's error message. A null response gets the localized identify error.
     */
    private StateMessageResult checkForErrors(IdentifyPaymentDeviceResponse identifyPaymentDeviceResponse) {
        if (identifyPaymentDeviceResponse == null) {
            LogTransaction.i(TAG, "identifyPaymentDeviceResponse = null", this.transactionData.getTenderReference());
            return new StateMessageResult(TenderStates.ERROR, context.getString(R.string.transaction_state_error_identify));
        }

        if ((identifyPaymentDeviceResponse.getStatus() != null) && com.adyen.posregister.IdentifyPaymentDeviceResponse.Status.IdentityProvided == identifyPaymentDeviceResponse.getStatus())
            return null;

        LogTransaction.i(TAG, "status returned by the identify payment device request was " + identifyPaymentDeviceResponse.getStatus(), this.transactionData.getTenderReference());

        String errorMessage = identifyPaymentDeviceResponse.soaperror;
        if (errorMessage == null)
            errorMessage = Util.extractExceptionMessage(identifyPaymentDeviceResponse.getErrorMessage());

        return new StateMessageResult(TenderStates.ERROR, errorMessage);
    }

    private void fillAppInfo(Map<String, String> additionalData) {
        additionalData.put(ADDITIONAL_DATA_APP_INFO_MODEL, Build.MODEL);
        additionalData.put(ADDITIONAL_DATA_APP_INFO_OS, Build.VERSION.RELEASE);
        additionalData.put(ADDITIONAL_DATA_APP_INFO_APPNAME, lib.getAppName());
        Preferences preferences = new Preferences(context);
        additionalData.put(ADDITIONAL_DATA_APP_INFO_APPID, preferences.getAppId());
        // The value stored under the configured-name key is the platform's
        // Settings.Secure.ANDROID_ID for this device.
        additionalData.put(ADDITIONAL_DATA_APP_INFO_POS_REGISTER_CONFIGURED_NAME, Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

        additionalData.put(ADDITIONAL_DATA_APP_INFO_LIB, lib.getVersion());
        additionalData.put(ADDITIONAL_DATA_APP_INFO_LIBIMPLEMENTATION, "Android");
        // Reads the instance field, which is why doInBackground assigns transactionData before
        // calling this method.
        additionalData.put(ADDITIONAL_DATA_APP_INFO_CASHREGISTER_AGENT, transactionData.getCashRegisterMember());
    }

    @Override
    protected void onPostExecute(StateMessageResult result) {
        LogDiagnose.d(TAG, "Transaction task completed", DiagnoseSyncRequest.EventType.BACKGROUND_PROCESS_COMPLETED, true);
        LogTransaction.i(TAG, String.format("result: %s, transaction data final: %s", result, transactionData), transactionData.getTenderReference());
        // A fresh map is built here, so the map returned to the listener is separate from the ones
        // held by transactionData.
        final Map<String, String> additionalData = new HashMap<String, String>();

        if (transactionData.getAdditionalData() != null)
            additionalData.putAll(transactionData.getAdditionalData());
        // Terminal data is merged after the request data, so on a duplicate key the terminal's
        // value wins.
        if (transactionData.getAdditionalDataFromTerminal() != null)
            additionalData.putAll(transactionData.getAdditionalDataFromTerminal());
        // The verification result is copied under a second key, so both names carry the same
        // value.
        if (additionalData.containsKey(ADDITIONAL_DATA_CARD_HOLDER_VERIFICATION_METHOD_RESULTS))
            additionalData.put(ADDITIONAL_DATA_CVM_RESULTS, additionalData.get(ADDITIONAL_DATA_CARD_HOLDER_VERIFICATION_METHOD_RESULTS));
        // The values added from here on overwrite any entry with the same key that came from the
        // request or the terminal, unless the value is null. For example, a null shopper email
        // leaves an earlier shopperEmail entry in place.
        addAdditionalData(additionalData, ADDITIONAL_DATA_AUTH_CODE, transactionData.getAuthCode());
        if (identifyPaymentDeviceResponse != null) {
            addAdditionalData(additionalData, ADDITIONAL_DATA_TERMINAL_ID, identifyPaymentDeviceResponse.getTerminalId());
            addAdditionalData(additionalData, ADDITIONAL_DATA_TERMINAL_API_VERSION, identifyPaymentDeviceResponse.getTerminalApiVersion());
            addAdditionalData(additionalData, ADDITIONAL_DATA_TERMINAL_OS_VERSION, identifyPaymentDeviceResponse.getTerminalOsVersion());
        }
        addAdditionalData(additionalData, ADDITIONAL_DATA_PSP_REFERENCE, transactionData.getTransactionReferenceNumber());
        addAdditionalData(additionalData, ADDITIONAL_DATA_MERCHANT_REFERENCE, transactionData.getMerchantReference());
        addAdditionalData(additionalData, ADDITIONAL_DATA_TENDER_REFERENCE, transactionData.getTenderReference());
        addAdditionalData(additionalData, ADDITIONAL_DATA_SHOPPER_REFERENCE, transactionData.getShopperReference());
        addAdditionalData(additionalData, ADDITIONAL_DATA_SHOPPER_EMAIL, transactionData.getShopperEmail());
        addAdditionalData(additionalData, ADDITIONAL_DATA_CARDHOLDER_NAME, transactionData.getCardHolderName());
        if (transactionData.getAmount() != null) {
            addAdditionalData(additionalData, ADDITIONAL_DATA_AMOUNT, transactionData.getAmount().toString());
        }
        if (transactionData.getResultCode() != null) {
            addAdditionalData(additionalData, ADDITIONAL_DATA_POS_RESULT_CODE, transactionData.getResultCode().toString());
        }
        // The failure code and raw message are derived from the result by the message resolver and
        // are passed to the listener for every outcome, including approved ones.
        TransactionFailure failure = GenericMessageResolver.stateMessageResultToCode(result);
        int code = failure.getFailureCode();
        String message = failure.getRawMessage();
        CompletedStatus status = result.getCompletedStatus();
        // Only the diagnose event type differs between these cases; the listener call after the
        // switch is the same for every tender state, and other states are not logged here.
        switch (result.getTenderStates()) {
            case ERROR:
                LogDiagnose.d(TAG, String.format("[completedStatus: %s, message: %s, code: %s, alladditionaldata:%s]", status, message, code, additionalData), DiagnoseSyncRequest.EventType.TRANSACTION_COMPLETED_ERROR, true);
                break;
            case CANCELLED:
                LogDiagnose.d(TAG, String.format("[completedStatus: %s, message: %s, code: %s, alladditionaldata:%s]", status, message, code, additionalData), DiagnoseSyncRequest.EventType.TRANSACTION_COMPLETED_CANCELLED, true);
                break;
            case APPROVED:
                LogDiagnose.d(TAG, String.format("[completedStatus: %s, message: %s, code: %s, alladditionaldata:%s]", status, message, code, additionalData), DiagnoseSyncRequest.EventType.TRANSACTION_COMPLETED_APPROVED, true);
                break;
            case DECLINED:
                LogDiagnose.d(TAG, String.format("[completedStatus: %s, message: %s, code: %s, alladditionaldata:%s]", status, message, code, additionalData), DiagnoseSyncRequest.EventType.TRANSACTION_COMPLETED_DECLINED, true);
                break;
            case UNKNOWN:
                LogDiagnose.d(TAG, String.format("[completedStatus: %s, message: %s, code: %s, alladditionaldata:%s]", status, message, code, additionalData), DiagnoseSyncRequest.EventType.VARIOUS, true);
                break;
            default:
                break;
        }

        LogTransaction.d(TAG, String.format("listener.onTransactionComplete [completedStatus: %s, message: %s, code: %s, alladditionaldata:%s]", status, message, code, additionalData), this.transactionData.getTenderReference());
        // This is the single completion callback for the transaction, made on the main thread with
        // the merged map.
        transactionListener.onTransactionComplete(status, message, code, additionalData);
    }

    /**
     * Skips the put when either the key or the value is null, so a missing value never replaces an
     * existing entry.
     */
    private void addAdditionalData(Map<String, String> additionalData, String key, String value) {
        if ((key != null) && (value != null))
            additionalData.put(key, value);
    }

    @Override
    protected void onProgressUpdate(ProcessStatus... values) {

        // Only the first value is read. CONNECTING, IDENTIFYING, PROCESSING and CANCELLING each
        // log a localized message and forward it to the listener, and any other status is dropped.
        switch (values[0]) {
            case CONNECTING:
                LogTransaction.i(TAG, String.format("transactionListener.onProgress [%s, %s]", values[0], context.getString(R.string.transaction_state_connecting)), this.transactionData.getTenderReference());
                transactionListener.onProgress(values[0], context.getString(R.string.transaction_state_connecting));break;
            case IDENTIFYING:
                LogTransaction.i(TAG, String.format("transactionListener.onProgress [%s, %s]", values[0], context.getString(R.string.transaction_state_identify)), this.transactionData.getTenderReference());
                transactionListener.onProgress(values[0], context.getString(R.string.transaction_state_identify));break;
            case PROCESSING:
                LogTransaction.i(TAG, String.format("transactionListener.onProgress [%s, %s]", values[0], context.getString(R.string.transaction_state_processing)), this.transactionData.getTenderReference());
                transactionListener.onProgress(values[0], context.getString(R.string.transaction_state_processing));break;
            case CANCELLING:
                LogTransaction.i(TAG, String.format("transactionListener.onProgress [%s, %s]", values[0], context.getString(R.string.transaction_state_cancelling)), this.transactionData.getTenderReference());
                transactionListener.onProgress(values[0], context.getString(R.string.transaction_state_cancelling));break;
            default:
                break;
        }
    }

    /**
     * Calls onProgressUpdate directly on the caller's thread rather than going through
     * publishProgress, so the listener runs on whichever thread calls this method.
     */
    public void notifyProgress(final ProcessStatus... values) {
        onProgressUpdate(values);
    }

}
