/*
 * Retries refunds that were stored as PENDING because they could not be sent earlier. When the
 * device is online and the POS URL answers, it loads each PENDING refund and finds the original
 * payment. It rebuilds the refund request from that payment and sends it through
 * RunCancelOrRefundPosPayment, storing the refund as SUBMITTED once a response arrives.
 */
package com.adyen.library.real.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.adyen.adyenpos.DAO.InitiatedTransactionDAO;
import com.adyen.adyenpos.DAO.RefundDAO;
import com.adyen.adyenpos.generic.Constants;
import com.adyen.adyenpos.modificationapi.ModificationResponse;
import com.adyen.adyenpos.modificationapi.RefundData;
import com.adyen.adyenpos.transactionapi.emv.processing.RunCancelOrRefundPosPayment;
import com.adyen.library.Payment;
import com.adyen.library.util.LogDiagnose;
import com.adyen.library.util.Util;
import com.adyen.services.posregistersync.DiagnoseSyncRequest;
import com.adyen.transport.UrlPostClient;
import com.adyen.util.Text;

import java.util.List;

public class RefundPedingPaymentTask extends AsyncTask<Void, Void, Void> {

    private static final String tag = "adyen-lib-" + RefundPedingPaymentTask.class.getSimpleName();

    private Context context;

    public RefundPedingPaymentTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        LogDiagnose.d(tag, "Refund PENDING payments task started", DiagnoseSyncRequest.EventType.BACKGROUND_PROCESS_STARTED, false);
        try {
            if (!UrlPostClient.isOnLine(context)) {
                return null;
            }

            String urlPOSServer = Constants.getPspPosUrl();
            if (!UrlPostClient.isReachable(context, urlPOSServer, false)) {
                return null;
            }

            // A null list is logged as no pending refunds; an empty list logs a count of 0 and
            // does nothing more.
            List<RefundData> refundDataList = RefundDAO.getInstance().retrieveRefundsByStatus(RefundData.Status.PENDING);
            if (refundDataList != null) {
                LogDiagnose.d(tag, String.format("pending refunds : %s", refundDataList.size()), false);
                for (RefundData refundData : refundDataList) {
                    Payment payment = null;
                    // The original PSP reference is tried first, and the tender reference only
                    // when that is empty. If neither is set or no payment matches, the refund is
                    // left untouched and stays PENDING.
                    if (!Text.isEmptyOrNull(refundData.getOriginalReference())) {
                        payment = InitiatedTransactionDAO.getInstance().retrievePaymentByPspReference(refundData.getOriginalReference());
                    } else if (!Text.isEmptyOrNull(refundData.getTenderReference())) {
                        payment = InitiatedTransactionDAO.getInstance().retrievePaymentByTenderReference(refundData.getTenderReference());
                    }
                    if (payment != null) {
                        // The request is built from the payment's data, then the stored id, amount
                        // and reference are copied over it, so those three values win over
                        // whatever Util.getRefundData filled in.
                        RefundData newRefundData = Util.getRefundData(payment);
                        newRefundData.setId(refundData.getId());
                        newRefundData.setModificationAmount(refundData.getModificationAmount());
                        newRefundData.setReference(refundData.getReference());
                        ModificationResponse responseObject = RunCancelOrRefundPosPayment.run(context, "scheduleRefund", newRefundData);
                        // Without a response the refund is not written back and stays PENDING for
                        // the next run.
                        if (responseObject != null && responseObject.getResponse() != null) {
                            newRefundData.setStatus(RefundData.Status.SUBMITTED);
                            RefundDAO.getInstance().storeRefund(newRefundData);
                        }
                    }
                }
            } else {
                LogDiagnose.d(tag, "no pending refunds", false);
            }
        } catch (Exception e) {
            LogDiagnose.e(tag, "", e, false);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        LogDiagnose.d(tag, "Refund PENDING payments task completed", DiagnoseSyncRequest.EventType.BACKGROUND_PROCESS_COMPLETED, false);
        super.onPostExecute(result);
    }

}
