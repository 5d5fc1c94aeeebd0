/*
 * Submits one refund in the background and reports the outcome to an optional
 * RefundCompleteListener. The refund is sent only when the device is online and the POS URL
 * answers. Otherwise, or when the call gives no usable response, it is stored as PENDING for
 * RefundPedingPaymentTask to retry. A response body stores it as SUBMITTED, while an error text
 * returns an error status and stores nothing.
 */
package com.adyen.library.real.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.adyen.adyenpos.DAO.RefundDAO;
import com.adyen.adyenpos.generic.Constants;
import com.adyen.adyenpos.modificationapi.ModificationResponse;
import com.adyen.adyenpos.modificationapi.RefundData;
import com.adyen.adyenpos.transactionapi.emv.processing.RunCancelOrRefundPosPayment;
import com.adyen.library.R;
import com.adyen.library.RefundCompleteListener;
import com.adyen.library.util.LogDiagnose;
import com.adyen.services.posregistersync.DiagnoseSyncRequest;
import com.adyen.transport.UrlPostClient;
import com.adyen.util.Text;

public class RefundPosPaymentTask extends AsyncTask<Object, String, RefundCompleteListener.CompletedStatus> {

    private static final String tag = "adyen-lib-" + RefundPosPaymentTask.class.getSimpleName();

    private Context context;

    private RefundCompleteListener refundCompleteListener;

    public RefundPosPaymentTask(Context context, RefundCompleteListener refundCompleteListener) {
        this.refundCompleteListener = refundCompleteListener;
        this.context = context;
    }

    @Override
    protected RefundCompleteListener.CompletedStatus doInBackground(Object... params) {
        LogDiagnose.d(tag, "Refund payment task started", DiagnoseSyncRequest.EventType.BACKGROUND_PROCESS_STARTED, false);

        // The caller must pass the RefundData as the first execute argument; a missing argument or
        // one of another type throws here, and nothing in this method catches it.
        RefundData refundData = (RefundData) params[0];

        // Either connectivity failure skips the call entirely: the refund is stored as PENDING and
        // QUEUED is returned.
        if (!UrlPostClient.isOnLine(context) || !UrlPostClient.isReachable(context, Constants.getPspPosUrl(), false)) {
            refundData.setStatus(RefundData.Status.PENDING);
            RefundDAO.getInstance().storeRefund(refundData);
            LogDiagnose.d(tag, String.format("Refund queued: %s", refundData), DiagnoseSyncRequest.EventType.REFUND_SCHEDULED, false);
            return RefundCompleteListener.CompletedStatus.QUEUED;
        } else {
            ModificationResponse responseObject = RunCancelOrRefundPosPayment.run(context, "scheduleRefund", refundData);
            if (responseObject != null) {
                // An error text takes priority over any response body. Only the exact text HTTP
                // Status 401, ignoring case, maps to ERROR_BADCREDENTIALS; every other error maps
                // to ERROR, and in neither case is the refund stored.
                if (!Text.isEmptyOrNull(responseObject.getError())) {
                    LogDiagnose.d(tag, String.format("Refund failed: %s", refundData), DiagnoseSyncRequest.EventType.REFUND_NOT_SCHEDULED, false);
                    if ("HTTP Status 401".equalsIgnoreCase(responseObject.getError())) {
                        return RefundCompleteListener.CompletedStatus.ERROR_BADCREDENTIALS;
                    } else {
                        return RefundCompleteListener.CompletedStatus.ERROR;
                    }
                } else {
                    if (responseObject.getResponse() != null) {
                        refundData.setStatus(RefundData.Status.SUBMITTED);
                        RefundDAO.getInstance().storeRefund(refundData);
                        LogDiagnose.d(tag, String.format("Refund submitted: %s", refundData), DiagnoseSyncRequest.EventType.REFUND_SCHEDULED, false);
                        return RefundCompleteListener.CompletedStatus.OK;
                    }
                }
            }
            // This point is reached when the response is null or carries neither an error nor a
            // response body, and the refund is then queued exactly as in the offline case.
            refundData.setStatus(RefundData.Status.PENDING);
            RefundDAO.getInstance().storeRefund(refundData);
            LogDiagnose.d(tag, String.format("Refund queued: %s", refundData), DiagnoseSyncRequest.EventType.REFUND_SCHEDULED, false);
            return RefundCompleteListener.CompletedStatus.QUEUED;
        }
    }

    @Override
    protected void onPostExecute(RefundCompleteListener.CompletedStatus status) {
        LogDiagnose.d(tag, "Refund payment task completed", DiagnoseSyncRequest.EventType.BACKGROUND_PROCESS_COMPLETED, false);
        LogDiagnose.d(tag, String.format("refundCompleteListener.onRefundComplete: %s", status), false);

        if (refundCompleteListener != null) {
            // Each known status picks its own message. Any other value is reported to the listener
            // as ERROR with the generic failure message.
            if (RefundCompleteListener.CompletedStatus.QUEUED == status) {
                refundCompleteListener.onRefundComplete(status, context.getString(R.string.transaction_refund_queued));
            } else if (RefundCompleteListener.CompletedStatus.OK == status) {
                refundCompleteListener.onRefundComplete(status, context.getString(R.string.transaction_refund_submitted));
            } else if (RefundCompleteListener.CompletedStatus.ERROR_BADCREDENTIALS == status) {
                refundCompleteListener.onRefundComplete(status, context.getString(R.string.error_bad_credentials));
            } else {
                refundCompleteListener.onRefundComplete(RefundCompleteListener.CompletedStatus.ERROR, context.getString(R.string.transaction_refund_error_fail));
            }
        }

        super.onPostExecute(status);
    }

}
