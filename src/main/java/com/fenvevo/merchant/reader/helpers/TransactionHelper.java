package com.fenvevo.merchant.reader.helpers;

import com.fenvevo.checkout.core.models.Transaction;
import com.fenvevo.checkout.core.models.TransactionInfo;
import com.fenvevo.checkout.core.models.TransactionInfoStatus;
import com.fenvevo.merchant.reader.models.OrderModel;

/**
 * Keeps the transaction that a payment answer carries on the order, as the checkout result hands
 * it back.
 */
public final class TransactionHelper {

    private TransactionHelper() {
    }

    /**
     * Stores the transaction info on the order, with the order's client transaction id; a missing
     * info leaves the order's transaction as it is.
     */
    public static void storeTransactionInfo(TransactionInfo transactionInfo) {
        if (transactionInfo == null) {
            return;
        }
        OrderModel order = OrderModel.Instance();
        boolean success = TransactionInfoStatus.SUCCESSFUL.getValue().equalsIgnoreCase(transactionInfo.getStatus());
        order.setTransaction(new Transaction(transactionInfo, success, order.getClientUniqueTransactionId()));
        if (transactionInfo.getTransactionCode() != null) {
            order.setTransactionCode(transactionInfo.getTransactionCode());
        }
    }
}
