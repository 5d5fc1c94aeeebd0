/*
 * Uploads locally stored batches with a batchSync call and deletes them from storage once the
 * server accepts them. run keeps the request in a static field so that processResults can walk the
 * same batch list after the response is parsed, which means run must set it first. Any exception
 * is logged and null is returned.
 */
package com.adyen.adyenpos.transactionapi.emv.processing;

import android.content.Context;
import android.util.Log;

import com.adyen.adyenpos.DAO.SyncActionDAO;
import com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.BatchSyncRequest;
import com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.BatchSyncResponse;
import com.adyen.library.util.LogDiagnose;
import com.adyen.services.posregistersync.BatchSync;

public class RunBatchSync{

    private static final String tag = "adyen-lib-" + RunBatchSync.class.getSimpleName();
    private static BatchSyncRequest request;

    public static BatchSyncResponse run(com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.BatchSyncRequest request, Context context){
        BatchSyncResponse response = null;
        // Stored for processResults. Each call replaces it, so it holds the request of the most
        // recent run.
        RunBatchSync.request = request;
        Log.i(tag, "run BatchSync started");

        try{
            String responseStr = (String) RunSoapRequest.exchangeWithPspSync("batchSync", request.getXmlMessage(), context);
            response = BatchSyncResponse.parseXml(responseStr);
            if (response != null){
                processResults(response);
            } else{
                Log.i(tag, "response: NULL");
            }

        } catch (Exception exception){
            LogDiagnose.e(tag, "ERROR: ", exception, false);
        }
        Log.i(tag, "run BatchSync completed");
        return response;
    }

    // Once the batches are accepted they are removed from local storage
    private static void processResults(com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.BatchSyncResponse response){
        // Calling equals on the constant means a null status counts as not accepted. On any status
        // other than ACCEPTED, every batch stays stored for a later sync.
        if (com.adyen.services.posregistersync.BatchSyncResponse.BatchSyncStatus.ACCEPTED.equals(response.getStatus())){
            for (BatchSync batchSync : request.getBatchSyncList()){
                SyncActionDAO.getInstance().deleteBatch(batchSync.getBatchId(), batchSync.getTerminalId());
            }
        }
    }


}
