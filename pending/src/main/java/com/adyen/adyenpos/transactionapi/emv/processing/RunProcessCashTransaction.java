/*
 * Runs a cash payment synchronously. It builds a JSON request from the amount, the stored merchant
 * account, the merchant reference and a fixed cash variant code, sends it to the PSP as a custom
 * payment, and maps the reply onto the transaction data and the listener. A reply with a
 * pspReference counts as approved, and any other reply counts as declined. Either way the
 * transaction is then stored, but an exception thrown before the store skips it.
 */
package com.adyen.adyenpos.transactionapi.emv.processing;

import android.content.Context;
import android.util.Log;

import com.adyen.adyenpos.DAO.InitiatedTransaction;
import com.adyen.adyenpos.DAO.InitiatedTransactionDAO;
import com.adyen.adyenpos.generic.Preferences;
import com.adyen.adyenpos.generic.StateMessageResult;
import com.adyen.adyenpos.transactionapi.TransactionData;
import com.adyen.library.CashTransactionListener;
import com.adyen.posregister.TenderStates;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process Cash TX Sync.
 */
public class RunProcessCashTransaction {
    private static final String tag = "adyen-lib-" + RunProcessCashTransaction.class.getSimpleName();
    /**
     * Sent as variantCode in every request, so the custom payment is booked as cash.
     */
    private static final String CASH_VARIANT_CODE = "c_cash";

    public static StateMessageResult processTransaction(TransactionData transactionData, final Context context, final CashTransactionListener transactionListener) {

        // Returned as is when an exception is thrown, so callers then see INITIAL rather than
        // APPROVED or DECLINED.
        StateMessageResult result = new StateMessageResult(TenderStates.INITIAL, "Starting tx");

        try {

            JSONObject request = RunJsonRequest.exchangeWithPspCustomPayment("beginCustomPayment",
                    createCashPaymentRequest(transactionData, context), context);

            Log.i(tag, "Cash Payment Response: " + request.toString());

            // Approval rests only on a non-null pspReference; no other field of the reply is
            // checked.
            if (!request.isNull("pspReference")) {
                // success
                transactionData.setTransactionReferenceNumber(request.getString("pspReference"));
                transactionData.setFinalState(TenderStates.APPROVED);
                result = new StateMessageResult(TenderStates.APPROVED, "Transaction was approved");
                transactionListener.onSuccess(result);
            } else {
                // error
                StringBuilder sb = new StringBuilder();
                // Example: errorCode "123" with message "Refused" gives "123 Refused"; with only a
                // message the text starts with a space, and with neither field it is empty.
                if (!request.isNull("errorCode")) {
                    sb.append(request.getString("errorCode"));
                }
                if (!request.isNull("message")) {
                    sb.append(" " + request.getString("message"));
                }
                transactionData.setFinalState(TenderStates.DECLINED);
                result = new StateMessageResult(TenderStates.DECLINED, sb.toString());
                transactionListener.onError(sb.toString());
            }
            // save
            saveCashPayment(transactionData, context);
        } catch (JSONException j) {
            Log.e(tag, j.getMessage(), j);
            // The listener is told of the error, but the returned result keeps its initial state.
            transactionListener.onError(j.getMessage());
        } catch (Exception e) {
            Log.e(tag, e.getMessage(), e);
            transactionListener.onError(e.getMessage());
        }
        return result;
    }

    private static JSONObject createCashPaymentRequest(TransactionData transactionData, final Context context) throws JSONException {
        JSONObject payment = new JSONObject();

        JSONObject amount = new JSONObject();
        amount.put("currency", transactionData.getAmount().getCurrency());
        // The value goes out as a string, not as a JSON number.
        amount.put("value", String.valueOf(transactionData.getAmount().getValue()));

        payment.put("amount", amount);
        payment.put("merchantAccount", new Preferences(context).getMerchantAccount());
        payment.put("reference", transactionData.getMerchantReference());
        payment.put("variantCode", CASH_VARIANT_CODE);

        return payment;
    }

    private static void saveCashPayment(TransactionData transactionData, final Context context) {
        InitiatedTransaction initiatedTransaction = InitiatedTransaction.getInitiatedTransaction(transactionData, context);
        InitiatedTransactionDAO.getInstance().storePayment(initiatedTransaction);
    }
}
