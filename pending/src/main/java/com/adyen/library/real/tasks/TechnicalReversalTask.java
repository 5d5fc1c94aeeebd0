/*
 * Refunds payments that were left in a technical reversal state, in a background pass run on an
 * AsyncTask. The pass does nothing unless the device is online and the PSP POS URL answers. It
 * then loads every payment whose processing state is one of the technical reversal states. Each
 * one gets a cancelOrRefund call. A scheduled refund is written back to the store as Reversed. The
 * first refund that returns an error ends the pass.
 */
package com.adyen.library.real.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.adyen.adyenpos.DAO.InitiatedTransaction;
import com.adyen.adyenpos.DAO.InitiatedTransactionDAO;
import com.adyen.adyenpos.generic.Constants;
import com.adyen.adyenpos.modificationapi.ModificationResponse;
import com.adyen.adyenpos.modificationapi.RefundData;
import com.adyen.adyenpos.transactionapi.emv.processing.RunCancelOrRefundPosPayment;
import com.adyen.library.Payment;
import com.adyen.library.ProcessingState;
import com.adyen.library.util.LogDiagnose;
import com.adyen.library.util.Util;
import com.adyen.posregister.TenderStates;
import com.adyen.services.posregistersync.DiagnoseSyncRequest;
import com.adyen.transport.UrlPostClient;
import com.adyen.util.Text;

import java.util.List;

/**
 * This asynchronous task submits refunds for payments left in a technical reversal state,
 * once the merchant app is online and the PSP is reachable.
 */
public class TechnicalReversalTask extends AsyncTask<Void, Void, Void> {
    private final static String tag = "adyen-lib-" + TechnicalReversalTask.class.getSimpleName();
    /**
     * Used for the network checks and passed to the refund call; it is held for the life of the
     * task.
     */
    private Context context;

    public TechnicalReversalTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        LogDiagnose.d(tag, "Technical reversal task started", DiagnoseSyncRequest.EventType.BACKGROUND_PROCESS_STARTED, false);
        try {
            // Both checks return before any payment is loaded, so an offline run changes nothing
            // and the next run retries the same payments.
            if (!UrlPostClient.isOnLine(context))
                return null;
            if (!UrlPostClient.isReachable(context, Constants.getPspPosUrl(), false))
                return null;

            InitiatedTransactionDAO initiatedTransactionDAO = InitiatedTransactionDAO.getInstance();
            // The second argument is passed as false to the DAO; a null list skips the loop
            // entirely.
            List<Payment> payments = initiatedTransactionDAO.retrievePaymentsByProcessingStates(Util.getTechnicalReversalStates(), false);
            if (payments != null) {
                for (Payment payment : payments) {
                    RefundData refundData = Util.getRefundData(payment);
                    refundData.setTechnicalReversal(true);
                    refundData.setRefundMessage("Refund due to technical reversal");
                    // The refund data comes from the stored payment and is flagged as a technical
                    // reversal with a fixed refund message before it is sent.
                    ModificationResponse modificationResponse = RunCancelOrRefundPosPayment.run(context, "cancelOrRefund", refundData);
                    // A null response matches neither branch, so that payment stays in its
                    // technical reversal state and the loop moves on to the next one.
                    if (modificationResponse != null) {
                        if (!Text.isEmptyOrNull(modificationResponse.getError())) {
                            LogDiagnose.d(tag, String.format("Refund failed: %s", refundData), DiagnoseSyncRequest.EventType.REFUND_NOT_SCHEDULED, false);
                            "HTTP Status 401".equalsIgnoreCase(modificationResponse.getError());
                            // any failed refund stops the remaining ones
                            return null;
                        } else if (modificationResponse.getResponse() != null) {
                            // The refund has been scheduled, update our initiated transaction to avoid unnecessary refunds
                            LogDiagnose.d(tag, String.format("Refund submitted: %s", refundData), DiagnoseSyncRequest.EventType.REFUND_SCHEDULED, false);
                            // The payment is marked with status ERROR and state Reversed, and the
                            // PSP reference of the refund is attached, before it is stored.
                            payment.setStatus(TenderStates.ERROR.name());
                            payment.setProcessingState(ProcessingState.Reversed.name());
                            InitiatedTransaction initiatedTransaction = InitiatedTransaction.getInitiatedTransaction(payment);
                            initiatedTransaction.setMerchantReference(initiatedTransaction.getMerchantReference());
                            initiatedTransaction.setPspReference(modificationResponse.getPspReference());
                            initiatedTransactionDAO.storePayment(initiatedTransaction);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, from the checks, the DAO or a refund call, ends the whole pass;
            // payments not yet reached are left for a later run.
            LogDiagnose.e(tag, "", e, false);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs on the main thread after doInBackground returns, including after an early return or
        // a caught exception.
        LogDiagnose.d(tag, "Technical reversal task completed", DiagnoseSyncRequest.EventType.BACKGROUND_PROCESS_COMPLETED, false);
        super.onPostExecute(aVoid);
    }
}
