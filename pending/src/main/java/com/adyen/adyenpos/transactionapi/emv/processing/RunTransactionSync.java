/*
 * Sends a transactionSync request to the PSP and, when the PSP answers ACCEPTED, deletes each sent
 * transaction from the local store. run saves its request in a static field before the exchange,
 * and processResults reads it back from there to know which items to delete. A null parse result
 * is logged, and an exception is logged and leads to a null result.
 */
package com.adyen.adyenpos.transactionapi.emv.processing;

import android.content.Context;
import android.util.Log;

import com.adyen.adyenpos.DAO.SyncActionDAO;
import com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.TransactionSyncRequest;
import com.adyen.adyenpos.transactionapi.emv.xmlmessage.topsp.TransactionSyncResponse;
import com.adyen.library.util.LogDiagnose;
import com.adyen.services.posregistersync.TransactionItem;

/**
 * Handler for transactions sync requests.
 */

public class RunTransactionSync {

    private static final String tag = "adyen-lib-" + RunTransactionSync.class.getSimpleName();

    /**
     * store for retrieving the request from the result handling. (to remove the items from the db)
     */
    private static TransactionSyncRequest request;

    /**
     * The static field must be set before processResults runs, because deletion reads the
     * transaction list from it rather than from the response.
     */
    public static TransactionSyncResponse run(TransactionSyncRequest aRequest, Context context) {
        request = aRequest;
        Log.i(tag, "run TransactionSync started");
        TransactionSyncResponse transactionSyncResponse = null;
        try {
            String result = (String) RunSoapRequest.exchangeWithPspSync("transactionSync", aRequest.getXmlMessage(),context);
            transactionSyncResponse = TransactionSyncResponse.parseXml(result);
            if (transactionSyncResponse != null) {
                processResults(transactionSyncResponse);
            } else {
                Log.i(tag, "response: NULL");
            }
        } catch (Exception e) {
            LogDiagnose.e(tag, "ERROR: ", e, false);
        }

        Log.i(tag, "run TransactionSync completed");
        return transactionSyncResponse;
    }

    private static void processResults(TransactionSyncResponse transactionSyncResponse) {
        // The constant is on the left of equals, so a null status simply means nothing is deleted.
        // Each transaction is deleted by batch id, terminal id and transaction id.
        if (com.adyen.services.posregistersync.TransactionSyncResponse.TransactionSyncStatus.ACCEPTED.equals(transactionSyncResponse.getStatus())) {
            //if accepted remove all items from the store
            for (TransactionItem transactionItem : request.getTransactionList()) {
                SyncActionDAO.getInstance().deleteTransaction(transactionItem.getBatchId(), transactionItem.getTerminalId(), transactionItem.getTransactionId());
            }
        }
    }
}
