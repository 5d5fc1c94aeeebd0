package com.fenvevo.merchant.reader.api;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.affiliate.AffiliateHelper;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.checkout.core.models.Transaction;
import com.fenvevo.checkout.core.models.TransactionInfo;

import javax.inject.Inject;

/**
 * Turns the outcome of an API-driven flow into an activity result and finishes the calling
 * activity.
 */
public class ReaderAffiliateHelper implements AffiliateHelper {
    private final AffiliateModel mAffiliateModel;
    private final ConfigProvider mConfigProvider;

    @Inject
    public ReaderAffiliateHelper(ConfigProvider configProvider,
                                 AffiliateModel affiliateModel) {
        mConfigProvider = configProvider;
        mAffiliateModel = affiliateModel;
    }

    /**
     * Always clears the order pad and the affiliate API information after setting the result.
     */
    public void cancelAffiliateCall(Activity activity, int responseStatusCode, String errorMessage) {
        cancelAffiliateCall(activity, responseStatusCode, errorMessage, true);
    }

    /**
     * Complete the payment. In the SDK the full response intent is set as result, the state is
     * cleared and the activity is finished. Otherwise a response intent for the app switch is set
     * as result and the activity is finished.
     *
     * @param receiptSent   indicates whether a receipt was sent
     * @param activity      the {@link Activity} calling this, sets the return code and finishes the activity
     * @param resultMessage a custom string that will be added to the result Intent as a String with identifier
     *                      {@link SumUpAPI.Response#MESSAGE}
     * @param resultCode    the result code for the intent
     */
    public void sendAffiliateResponse(Activity activity, int resultCode, String resultMessage,
            boolean receiptSent) {
        Log.dAndCrashTracker("CRAP.sendAffiliateResponse() called with: activity = ["
                + activity
                + "], responseStatusCode = [" + resultCode + "], message = [" + resultMessage
                + "], receiptSent = [" + receiptSent + "]");
        // In the SDK the result carries transaction details and the callback action. Otherwise it
        // carries only the result code, message and receipt flag.
        if (mConfigProvider.isSdk()) {
            // Build the intent before clearState(), which resets the API information and
            // transaction details this intent reads.
            Intent intent = createAffiliateResponseIntent(resultCode, resultMessage, receiptSent);
            activity.setResult(resultCode, intent);
            clearState();
            activity.finish();
        } else {
            Log.dAndCrashTracker("CRAP.sendAffiliateResponse - setting result");
            activity.setResult(resultCode, getResponseIntentForAppSwitch(resultCode, resultMessage,
                    receiptSent));
            Log.dAndCrashTracker("CRAP.sendAffiliateResponse - finishing activity");
            activity.finish();
            Log.dAndCrashTracker("CRAP.sendAffiliateResponse - activity finished called");
        }
    }

    /**
     * The result code here is 13 and the message is MIN_API_ERROR_MESSAGE.
     */
    @Override
    public void cancelAffiliateCallAPILevelTooLow(@NonNull Activity activity) {
        cancelAffiliateCall(activity, SumUpAPI.Response.ResultCode.ERROR_API_LEVEL_TOO_LOW, SumUpAPI
                .Response.ResultMessage.MIN_API_ERROR_MESSAGE);
    }

    /**
     * @param activity the {@link Activity} whose result is set and which is finished
     * @param message  the error message added to the result Intent
     */
    @Override
    public void cancelAffiliateCallNotLoggedIn(@NonNull Activity activity, @NonNull String message) {
        cancelAffiliateCall(activity, SumUpAPI.Response.ResultCode.ERROR_NOT_LOGGED_IN, message);
    }

    /**
     * With clearState false, the order pad and API information survive the cancel. The receipt
     * flag in the intent is always false.
     */
    public void cancelAffiliateCall(Activity activity, int responseStatusCode, String errorMessage, boolean clearState) {
        Log.dAndCrashTracker("CRAP.cancelAffiliateCall() called with: responseStatusCode = [" + responseStatusCode + "], errorMessage = [" + errorMessage + "]");
        Intent intent = createAffiliateResponseIntent(responseStatusCode, errorMessage, false);
        Log.dAndCrashTracker("CRAP.cancelAffiliateCall - setting result");
        // The same code is both the activity result code and the RESULT_CODE extra. For example, 8
        // for not logged in.
        activity.setResult(responseStatusCode, intent);
        if (clearState) {
            clearState();
        }
        Log.dAndCrashTracker("CRAP.cancelAffiliateCall - finishing activity");
        activity.finish();
        Log.dAndCrashTracker("CRAP.cancelAffiliateCall - activity finished called");
    }


    /**
     * Returns a plain intent with no action and no transaction code, transaction info or foreign
     * id.
     */
    public Intent getResponseIntentForAppSwitch(int responseStatusCode, String message,
            boolean receiptSentbool) {
        Log.dAndCrashTracker("CRAP.getResponseIntentForAppSwitch() called");
        Intent resultIntent = new Intent();
        resultIntent.putExtra(SumUpAPI.Response.RESULT_CODE, responseStatusCode);
        resultIntent.putExtra(SumUpAPI.Response.MESSAGE, message);
        resultIntent.putExtra(SumUpAPI.Response.RECEIPT_SENT, receiptSentbool);
        return resultIntent;
    }

    /**
     * Reads the callback activity and foreign id from the current API information. It must run
     * before clearState().
     */
    public Intent createAffiliateResponseIntent(int responseStatusCode, String resultMessage,
            boolean receiptSent) {
        AffiliateModel.APIInformation apiInformation = mAffiliateModel.APIInformation();
        Transaction transaction = OrderModel.Instance().getTransaction();
        // Without a current transaction, both the transaction code and the info stay null and
        // their extras are left out.
        String transactionCode = transaction != null ? OrderModel.Instance().getTransaction().getTxCode() : null;
        TransactionInfo transactionInfo = OrderModel.Instance().getTransaction() != null ?
                OrderModel.Instance().getTransaction().getTxInfo() : null;
        // The callback activity string is used as the intent action.
        Intent intent = new Intent(apiInformation.getCallbackActivity());
        intent.putExtra(SumUpAPI.Response.MESSAGE, resultMessage);
        intent.putExtra(SumUpAPI.Response.RESULT_CODE, responseStatusCode);
        intent.putExtra(SumUpAPI.Response.RECEIPT_SENT, receiptSent);
        // An empty or null code adds no TX_CODE extra, so receivers must treat that extra as
        // optional.
        if (!TextUtils.isEmpty(transactionCode)) {
            intent.putExtra(SumUpAPI.Response.TX_CODE, transactionCode);
        }
        if (transactionInfo != null) {
            intent.putExtra(SumUpAPI.Response.TX_INFO, transactionInfo);
        }
        // The foreign id is echoed back under the same key used in the request, and only when it
        // is non-empty.
        if (!TextUtils.isEmpty(apiInformation.getForeignTransactionId())) {
            intent.putExtra(SumUpAPI.Param.FOREIGN_TRANSACTION_ID,
                    apiInformation.getForeignTransactionId());
        }

        return intent;
    }

    /**
     * Clears the order pad, the affiliate API information and the server transaction details
     * of {@link com.fenvevo.merchant.reader.models.OrderModel}.
     */
    public void clearState() {
        Log.dAndCrashTracker("ReaderAffiliateHelper.clearState() called");
        OrderModel.Instance().clearOrderPad();
        mAffiliateModel.clearAPIInformation();
        OrderModel.Instance().resetServerTransactionDetails();
    }
}
