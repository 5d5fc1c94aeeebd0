/*
 * Builds a syncAction request describing this register and its locally stored sync items,
 * exchanges it with the PSP and acts on the reply. Both public run overloads go through the
 * private run, which parses the reply and calls processResults only when the reply carries no
 * error message. processResults first handles batch actions, then stores terminal updates, then
 * stores generic config. Batch actions either submit the requested batches and their transactions
 * through RunBatchSync and RunTransactionSync, or delete them locally. Failures are logged, and
 * the caller gets whatever response was parsed before the failure, possibly null.
 */
package com.adyen.adyenpos.transactionapi.emv.processing;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.adyen.adyenpos.DAO.SyncActionDAO;
import com.adyen.adyenpos.generic.DevicePreferences;
import com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.BatchSyncRequest;
import com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.SyncActionRequest;
import com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.SyncActionResponse;
import com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.TransactionSyncRequest;
import com.adyen.library.ApplicationVersionPaymentDevice;
import com.adyen.library.util.LogDiagnose;
import com.adyen.library.util.Util;
import com.adyen.services.posregistersync.BatchSync;
import com.adyen.services.posregistersync.DiagnoseSyncRequest;
import com.adyen.services.posregistersync.ExistingGenericConfigItem;
import com.adyen.services.posregistersync.GenericConfigData;
import com.adyen.services.posregistersync.SyncActionItem;
import com.adyen.services.posregistersync.TerminalUpdateItem;
import com.adyen.services.posregistersync.TransactionItem;
import com.adyen.util.Text;

import java.util.ArrayList;
import java.util.List;

/**
 * Handler for sync action requests.
 */

public class RunSyncAction {

    private static final String TAG = "adyen-lib-" + RunSyncAction.class.getSimpleName();


    /**
     * Terminal variant: the request carries this terminal id and leaves the merchant account null.
     * It is told apart from the other overload only by parameter order, Context first.
     */
    public static SyncActionResponse run(Context context, String terminalId) {
        SyncActionRequest request = createSyncActionRequest(context, terminalId, null);
        SyncActionResponse resultTerminalInfo = run(request, context);
        return resultTerminalInfo;
    }


    /**
     * Merchant variant: the request carries the merchant account and leaves the terminal id null.
     * Parameter order, String first, selects this overload.
     */
    public static SyncActionResponse run(String merchantAccount, Context context) {
        SyncActionRequest request = createSyncActionRequest(context, null, merchantAccount);
        SyncActionResponse response = run(request, context);
        return response;
    }

    /**
     * Exceptions from the exchange, the parse or the processing are caught together. If the
     * exchange or the parse fails, the result is null. If processing fails after a successful
     * parse, the parsed response is still returned.
     */
    private static SyncActionResponse run(SyncActionRequest syncActionRequest, Context context) {
        Log.i(TAG, "run SyncAction STARTED");
        SyncActionResponse syncActionResponse = null;
        try {
            String result = (String) RunSoapRequest.exchangeWithPspSync("syncAction", syncActionRequest.getXmlMessage(), context);
            syncActionResponse = SyncActionResponse.parseXml(result);
            // A reply with a non-empty error message is returned unprocessed, so no batch, update
            // or config action is applied.
            if (syncActionResponse != null && Text.isEmptyOrNull(syncActionResponse.getErrorMessage())) {
                processResults(syncActionResponse, context);
            }
        } catch (Exception e) {
            LogDiagnose.e(TAG, "", e, false);
        }

        Log.i(TAG, "run SyncAction COMPLETED");

        return syncActionResponse;
    }

    /**
     * Every request asks for all generic config and carries the sync items that SyncActionDAO has
     * stored. The register id is the configured device name.
     */
    private static SyncActionRequest createSyncActionRequest(Context context, String terminalId, String merchantAccount) {

        SyncActionRequest request = new SyncActionRequest();
        request.setPosRegisterId(new DevicePreferences(context).getConfiguredName());
        request.setTerminalId(terminalId);
        request.setMerchantAccount(merchantAccount);
        request.setIncludeGenericConfig("ALL");
        request.setContent(SyncActionDAO.getInstance().retrieveSyncItems());

        //existing config items are only sent for api version level 30 and up
        if (new ApplicationVersionPaymentDevice(new DevicePreferences(context).getApiVersion()).getVersionLevel2() >= 30) {
            // The level is taken from the API version stored in DevicePreferences, through
            // getVersionLevel2.
            List<ExistingGenericConfigItem> existingConfigItems = retrieveExistingConfigItems();
            request.setExistingConfigItems(existingConfigItems);
        }

        return request;
    }

    /**
     * Starts from the stored existing config items and appends one item per minimal terminal
     * version, carrying its brand model and API version. The list is created lazily: if the DAO
     * returns null and there are two minimal versions, the result is a new two-entry list. If the
     * DAO returns null and there are no versions, the result is null.
     */
    private static List<ExistingGenericConfigItem> retrieveExistingConfigItems() {
        List<ExistingGenericConfigItem> genericConfigItems = SyncActionDAO.getInstance().retrieveExistingGenericConfigItems();
        //retrieve the lowest installed version of all connected terminals
        List<ApplicationVersionPaymentDevice> minimalTerminalVersions = SyncActionDAO.getInstance().retrieveMinimalTerminalVersionsPerBrandModelPspIntegrator();

        if (minimalTerminalVersions != null && minimalTerminalVersions.size() > 0) {
            for (ApplicationVersionPaymentDevice minimalTerminalVersion : minimalTerminalVersions) {
                ExistingGenericConfigItem existingGenericConfigItem = new ExistingGenericConfigItem();
                existingGenericConfigItem.setBrandModel(minimalTerminalVersion.getBrandModel());
                existingGenericConfigItem.setVersion(minimalTerminalVersion.getApiVersion());
                if (genericConfigItems == null) {
                    genericConfigItems = new ArrayList<>();
                }
                genericConfigItems.add(existingGenericConfigItem);
                Log.i(TAG, String.format("added entry for brandModel=%s and version=%s",minimalTerminalVersion.getBrandModel(),minimalTerminalVersion.getApiVersion()));
            }
        }
        return genericConfigItems;
    }


    /**
     * Order matters here: batch handling makes its network calls synchronously before terminal
     * updates and config are stored.
     */
    private static void processResults(SyncActionResponse syncActionResponse, Context context) {
        processBatches(syncActionResponse, context);
        processTerminalUpdates(syncActionResponse);
        processConfigurationUpdates(syncActionResponse);
    }

    /**
     * SUBMIT items are gathered so that at most one batch sync and one transaction sync are sent
     * after the loop. DELETE items remove the local batch and its transactions at once. Any other
     * action value is ignored by the switch.
     */
    private static void processBatches(SyncActionResponse syncActionResponse, Context context) {
        Log.d(TAG, "process batches started");
        List<BatchSync> batchSyncList = new ArrayList<BatchSync>();
        List<TransactionItem> transactionItemList = new ArrayList<TransactionItem>();
        if (syncActionResponse != null && syncActionResponse.getBatchActionList() != null && syncActionResponse.getBatchActionList().size() > 0) {
            for (SyncActionItem syncActionItem : syncActionResponse.getBatchActionList()) {
                switch (syncActionItem.getAction()) {
                    case SUBMIT:
                        Log.i(TAG, "SUBMIT batch " + syncActionItem.getTerminalId() + "/" + syncActionItem.getBatchId());
                        // A batch that is not found locally is not submitted, but its transactions
                        // are still looked up and gathered below.
                        BatchSync batchSync = SyncActionDAO.getInstance().retrieveBatch(syncActionItem.getTerminalId(), syncActionItem.getBatchId());
                        if (batchSync != null) {
                            batchSyncList.add(batchSync);
                            Log.i(TAG, "batch[" + syncActionItem.getTerminalId() + "/" + syncActionItem.getBatchId() + "] added tot he list");
                        }
                        //Get from database the list of transaction for the batch
                        List<TransactionItem> transactionItemInBatchList = SyncActionDAO.getInstance().retrieveTransactions(
                                syncActionItem.getTerminalId(),
                                syncActionItem.getBatchId());
                        // Null entries in the batch's transaction list are skipped.
                        for (TransactionItem transactionItem : transactionItemInBatchList) {
                            if (transactionItem != null) {
                                transactionItemList.add(transactionItem);
                                Log.i(TAG, "transaction[" + syncActionItem.getTerminalId() + "/" + syncActionItem.getBatchId() + "/" + transactionItem.getTransactionId() + "] added tot he list");
                            }
                        }
                        break;
                    case DELETE:
                        Log.i(TAG, "DELETE batch " + syncActionItem.getTerminalId() + "/" + syncActionItem.getBatchId());
                        deleteBatches(syncActionItem.getTerminalId(), syncActionItem.getBatchId());
                        deleteTransactions(syncActionItem.getTerminalId(), syncActionItem.getBatchId());

                        break;

                }
            }
        }
        // For example, two SUBMIT items with 3 and 2 stored transactions yield one batch sync
        // holding 2 batches and one transaction sync holding 5 transactions. Batches are always
        // sent before transactions.
        if (batchSyncList.size() > 0) {
            submitBatches(batchSyncList, context);
        }
        if (transactionItemList.size() > 0) {
            submitTransactions(transactionItemList, context);
        }
        Log.d(TAG, "process batches completed");

    }

    /**
     * Each update is logged as a diagnose event and stored through SyncActionDAO. RunSyncDevice
     * later reads it back by terminal id and pushes it to the device.
     */
    private static void processTerminalUpdates(SyncActionResponse syncActionResponse) {
        Log.d(TAG, "process application updates started");
        if (syncActionResponse != null && syncActionResponse.getUpdateList() != null && syncActionResponse.getUpdateList().size() > 0) {
            for (TerminalUpdateItem terminalUpdateItem : syncActionResponse.getUpdateList()) {
                LogDiagnose.i(TAG,
                        String.format("terminal update received for terminal %s", terminalUpdateItem.getTerminalId()),
                        DiagnoseSyncRequest.EventType.TERMINAL_UPDATE_RECEIVED_FROM_PSP, false);
                SyncActionDAO.getInstance().storeTerminalUpdateItem(terminalUpdateItem);
            }
        }
        Log.d(TAG, "process application updates completed");

    }

    /**
     * Storing runs in an AsyncTask through Util.executeTask, so this method, and the "completed"
     * log, can finish before any config item is stored. The anonymous task reads the final
     * response parameter.
     */
    private static void processConfigurationUpdates(final SyncActionResponse syncActionResponse) {
        String tag = TAG;
        Log.d(tag, "process configuration updates started");
        if (syncActionResponse != null && syncActionResponse.getGenericConfigList() != null && syncActionResponse.getGenericConfigList().size() > 0) {
            LogDiagnose.d(tag, String.format("Received Generic Config List: %s items", syncActionResponse.getGenericConfigList().size()),
                    DiagnoseSyncRequest.EventType.SOFTWARE_UPGRADE_RECEIVED_FROM_PSP, false);
            Util.executeTask(new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    for (GenericConfigData genericConfigData : syncActionResponse.getGenericConfigList()) {
                        SyncActionDAO.getInstance().storeGenericConfig(genericConfigData);
                    }
                    return null;
                }
            });
        }
        Log.d(tag, "process configuration updates completed");
    }

    /**
     * The batches are wrapped with the configured register id. The response from RunBatchSync is
     * not inspected here.
     */
    private static void submitBatches(List<BatchSync> batchSyncList, Context context) {
        String tag = TAG;
        Log.d(tag, "submit batches started");
        BatchSyncRequest batchSyncRequest = new BatchSyncRequest();
        batchSyncRequest.setPosRegisterId(new DevicePreferences(context).getConfiguredName());
        batchSyncRequest.setBatchSyncList(batchSyncList);

        RunBatchSync.run(batchSyncRequest, context);
        Log.d(tag, "submit batches completed");
    }

    /**
     * RunTransactionSync removes the transactions from the local store itself when the PSP accepts
     * them, so nothing is cleaned up here.
     */
    private static void submitTransactions(List<TransactionItem> transactionItemList, Context context) {
        String tag = TAG;
        Log.d(tag, "submit transactions started");
        TransactionSyncRequest transactionSyncRequest = new TransactionSyncRequest();
        transactionSyncRequest.setPosRegisterId(new DevicePreferences(context).getConfiguredName());
        transactionSyncRequest.setTransactionList(transactionItemList);

        RunTransactionSync.run(transactionSyncRequest, context);
        Log.d(tag, "submit transactions completed");
    }

    private static void deleteBatches(String terminalId, String batchId) {
        String tag = TAG;
        Log.d(tag, "delete batches [" + terminalId + "/" + batchId + "] started");
        // The DAO takes the batch id first and the terminal id second, the reverse of this
        // method's parameters.
        SyncActionDAO.getInstance().deleteBatch(batchId, terminalId);
        Log.d(tag, "delete batches completed");
    }

    private static void deleteTransactions(String terminalId, String batchId) {
        String tag = TAG;
        Log.d(tag, "delete transactions [" + terminalId + "/" + batchId + "] started");
        // Same argument swap as deleteBatches: batch id first, then terminal id.
        SyncActionDAO.getInstance().deleteTransaction(batchId, terminalId);
        Log.d(tag, "delete transactions completed");
    }

}
