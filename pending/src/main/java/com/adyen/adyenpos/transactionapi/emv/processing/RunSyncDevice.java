/*
 * Pushes pending configuration or terminal updates to a payment device and stores the batches the
 * device sends back. run always builds the XML request. Then, depending on the device's
 * JSON-support preference, it sends either a JSON "pushconfig" message or the XML "synchronise"
 * message, parses the reply and hands it to processResults. The terminal update items read here
 * are the ones RunSyncAction stored through SyncActionDAO. On a successful reply without generic
 * config, received batches are stored and the pushed terminal update item is deleted.
 */
package com.adyen.adyenpos.transactionapi.emv.processing;

import android.content.Context;
import android.util.Log;

import com.adyen.adyenpos.DAO.SyncActionDAO;
import com.adyen.adyenpos.generic.DevicePreferences;
import com.adyen.adyenpos.generic.Preferences;
import com.adyen.adyenpos.transactionapi.emv.xmlmessage.todevice.SyncDeviceRequest;
import com.adyen.adyenpos.transactionapi.emv.xmlmessage.todevice.SyncDeviceResponse;
import com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.GenericConfigData;
import com.adyen.library.DeviceInfo;
import com.adyen.library.util.LogDiagnose;
import com.adyen.library.util.Util;
import com.adyen.posregister.BatchSync;
import com.adyen.posregister.SynchroniseResponse;
import com.adyen.services.posregistersync.DiagnoseSyncRequest;
import com.adyen.services.posregistersync.TerminalUpdateItem;
import com.adyen.util.Text;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Handler for sync device requests.
 */

public class RunSyncDevice {

    private static final String TAG = "adyen-lib-" + RunSyncDevice.class.getSimpleName();

    /**
     * No generic config is passed, so on success the batches are processed and the stored terminal
     * update item is cleared.
     */
    public static SyncDeviceResponse run(DeviceInfo deviceInfo, Context context) {
        return run(deviceInfo, context, null);
    }

    /**
     * The JSON payload carries only the terminal id and any stored terminal update, so
     * genericConfigData reaches the device only on the XML path. On the JSON path it only switches
     * off batch processing.
     */
    public static SyncDeviceResponse run(DeviceInfo deviceInfo, Context context, GenericConfigData genericConfigData) {
        Log.i(TAG, "run SyncDevice STARTED");
        DevicePreferences devicePreferences = new DevicePreferences(context);
        SyncDeviceRequest syncDeviceRequest = createSyncDeviceRequest(deviceInfo, context, genericConfigData);
        SyncDeviceResponse syncDeviceResponse = null;
        try {
            String result;
            if (devicePreferences.getJsonSupport()) {
                JSONObject syncDeviceJSONRequest = createSyncDeviceJSONRequest(context);
                result = (String) RunJsonRequest.exchangeWithDevice("pushconfig", syncDeviceJSONRequest, deviceInfo,
                        context, false, 8);
                syncDeviceResponse = SyncDeviceResponse.parseJson(result);
            } else {
                result = (String) RunSoapRequest.exchangeWithDevice("synchronise", syncDeviceRequest.getXmlMessage(), deviceInfo,
                        context, false);
                syncDeviceResponse = SyncDeviceResponse.parseXml(result);
            }
            // Batches and the terminal update item are handled only for a plain sync. A call that
            // carries generic config leaves both untouched.
            processResults(context, syncDeviceResponse, (genericConfigData == null));
        } catch (Exception e) {
            LogDiagnose.e(TAG, "ERROR: ", e, true);
            // After any exception the caller gets a non-null response with status Error. If the
            // exception came after parsing, the parsed response is reused and its status is
            // overwritten.
            if (syncDeviceResponse == null) {
                syncDeviceResponse = new SyncDeviceResponse();
            }
            syncDeviceResponse.setStatus(SynchroniseResponse.SynchroniseStatus.Error);
            syncDeviceResponse.setErrorMessage(Util.extractExceptionMessage(e.getMessage()));
        }
        Log.i(TAG, "run SyncDevice COMPLETED");
        return syncDeviceResponse;
    }

    /**
     * process the results.
     * <p/>
     * - removes all related stored items that have been pushed
     * - store batches that have been received
     *
     * @param syncDeviceResponse
     * @param processBatches
     */
    private static void processResults(Context context, SyncDeviceResponse syncDeviceResponse, boolean processBatches) {
        // Only a Successful status triggers any storing or deleting.
        if (syncDeviceResponse != null && SynchroniseResponse.SynchroniseStatus.Successful == syncDeviceResponse.getStatus()) {
            LogDiagnose.d(TAG, "Device synced", DiagnoseSyncRequest.EventType.TERMINAL_UPDATE_PUSHED_TO_DEVICE, true);

            //store the received batches
            DevicePreferences devicePreferences = new DevicePreferences(context);
            String terminalId = devicePreferences.getTerminalId();
            // Processing is skipped if there is no configured terminal id, if this is a
            // generic-config push, or if the reply holds no batch list.
            if (Text.isEmptyOrNull(terminalId) || !processBatches || syncDeviceResponse.getBatchSyncList() == null) {
                Log.d(TAG, "Skipping batches processing or no batch no process");
            } else {
                List<BatchSync> batchSyncList = syncDeviceResponse.getBatchSyncList();
                for (BatchSync batchSync : batchSyncList) {
                    // Each batch is stored on its own, so one failure is logged and the remaining
                    // batches are still stored. The batch bytes are turned into a String with the
                    // platform default charset.
                    try {
                        SyncActionDAO.getInstance().storeBatch(terminalId, batchSync.getBatchId(),
                                new String(batchSync.getSyncToProcessorData()));
                    } catch (Exception e) {
                        Log.w(TAG, "could not store batch[" + terminalId + "/" + batchSync.getBatchId() + "]");
                        LogDiagnose.e(TAG, "ERROR: ", e, true);
                    }
                }
            }
            //remove the synctoterminal data
            if (processBatches) {
                // The update item is deleted even if some batches failed to store, and even when
                // the terminal id was empty.
                SyncActionDAO.getInstance().deleteTerminalUpdateItem(terminalId);
            }
        }
    }

    /**
     * The payload always holds terminalId. syncToTerminal is added only when a stored update item
     * has non-empty data. A JSONException is printed, and the object built so far is returned.
     */
    private static JSONObject createSyncDeviceJSONRequest(Context context) {
        JSONObject request = new JSONObject();

        DevicePreferences devicePreferences = new DevicePreferences(context);
        String terminalId = devicePreferences.getTerminalId();
        TerminalUpdateItem terminalUpdateItem = SyncActionDAO.getInstance().retrieveTerminalUpdateItem(terminalId);

        try {
            request.put("terminalId", terminalId);
            if (terminalUpdateItem != null && terminalUpdateItem.getSyncToTerminalData() != null && terminalUpdateItem.getSyncToTerminalData().length != 0) {
                Log.d(TAG, "terminalupdateitem found");
                request.put("syncToTerminal", new String(terminalUpdateItem.getSyncToTerminalData()));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Only one source is sent. Generic config with non-empty syncToTerminal data takes precedence;
     * otherwise any stored terminal update item for this terminal is used. If neither exists, the
     * request carries only the merchant account and terminal id.
     */
    private static SyncDeviceRequest createSyncDeviceRequest(DeviceInfo deviceInfo, Context context, GenericConfigData genericConfigData) {
        Preferences preferences = new Preferences(context);
        DevicePreferences devicePreferences = new DevicePreferences(context);
        String terminalId = devicePreferences.getTerminalId();
        SyncDeviceRequest request = new SyncDeviceRequest();
        request.setMerchantAccount(preferences.getMerchantAccount());
        request.setTerminalId(terminalId);

        //first check if there is genericConfigData stored
        if (genericConfigData != null && genericConfigData.getSyncToTerminal() != null && genericConfigData.getSyncToTerminal().length > 0) {
            Log.i(TAG, String.format("Sending genericconfigdata version:%s installOrder:%s", genericConfigData.getVersion(),genericConfigData.getInstallOrder()));
            request.setTerminalConfigUpdate(genericConfigData.getSyncToTerminal());
            request.setTerminalConfigUpdateInstallOrder(genericConfigData.getInstallOrder());
            request.setTerminalConfigUpdateTotalLength(genericConfigData.getUpdateTotalLength());
            request.setTerminalConfigUpdateVersion(genericConfigData.getVersion());
        } else {
            Log.d(TAG, "no genericconfigdata found");
            //else check if a terminalupdateItem is stored
            TerminalUpdateItem terminalUpdateItem = SyncActionDAO.getInstance().retrieveTerminalUpdateItem(terminalId);
            if (terminalUpdateItem != null && terminalUpdateItem.getSyncToTerminalData() != null && terminalUpdateItem.getSyncToTerminalData().length != 0) {
                Log.d(TAG, "terminalupdateitem found");
                request.setSyncToTerminal(terminalUpdateItem.getSyncToTerminalData());
            }
        }

        return request;
    }
}
